/*
 * Holds the query parameter name used to pass an FFL identifier.
 */
package com.prisatro.android.api.url;

public class FflByIdParameter {

	public static String fflID = "fflID";
}
