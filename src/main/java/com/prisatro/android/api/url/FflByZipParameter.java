/*
 * Query parameter names for an FFL lookup by zip code, state and radius.
 */
package com.prisatro.android.api.url;

public class FflByZipParameter {

	public static String Zip = "zip";
	public static String State = "State";
	public static String Radius = "Radius";
}
