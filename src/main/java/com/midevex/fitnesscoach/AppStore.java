/*
 * Process-wide lists of apps and labels, shared through static fields.
 */
package com.midevex.fitnesscoach;

import java.util.ArrayList;

public class AppStore {

	public static ArrayList<AppItem> apps = new ArrayList<AppItem>();
	public static ArrayList<String> labels = new ArrayList<String>();


}
