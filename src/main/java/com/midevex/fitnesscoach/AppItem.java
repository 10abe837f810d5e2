/*
 * Mutable record for one listed app: its name, a link opened to install it, an icon image address
 * and a label, each read and written through plain getters and setters.
 */
package com.midevex.fitnesscoach;

public class AppItem {


    private String appName;
	private String appUrl;
	private String imgUrl;
    private String label;


	public String getAppName() {
		return appName;
	}
	public String getAppUrl() {
		return appUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLabel() {
		return label;
	}


	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
