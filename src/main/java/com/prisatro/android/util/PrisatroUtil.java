/*
 * Treats an id as valid only when Integer.parseInt accepts it, so null, blank, non-numeric and
 * out-of-range values all fail.
 */
package com.prisatro.android.util;

public class PrisatroUtil {

	public static boolean isValidItemId(String id) {
		boolean isValid = false;
		try {
			int intId = Integer.parseInt(id);
			isValid = true;
		} catch (NumberFormatException e) {
			// guess it wasn't a number
		}
		return isValid;
	}

}
