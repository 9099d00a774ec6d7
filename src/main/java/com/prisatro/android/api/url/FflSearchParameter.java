/*
 * Query parameter names for an FFL search by coordinates, state and radius.
 */
package com.prisatro.android.api.url;

public class FflSearchParameter {

	public static String Latitude = "Latitude";
	public static String Longitude = "Longitude";
	public static String State = "State";
	public static String Radius = "Radius";
}
