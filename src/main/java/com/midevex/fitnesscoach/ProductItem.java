/*
 * Pairs a title with a drawable resource id, exposed both as public fields and through getters.
 */
package com.midevex.fitnesscoach;

public final class ProductItem {

	private int spare;
	public String title;
	public int image;
	


	public ProductItem(String title, int image) {
	
		this.title = title;
		this.image = image;
		
	}

	public int getImage() {
		return image;
	}


	public String getTitle() {
		return title;
	}

}
