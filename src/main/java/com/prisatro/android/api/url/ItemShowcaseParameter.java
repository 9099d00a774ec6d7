/*
 * Holds the Count query parameter name used for showcase item requests.
 */
package com.prisatro.android.api.url;

public class ItemShowcaseParameter {

	public static String Count = "Count";
}
