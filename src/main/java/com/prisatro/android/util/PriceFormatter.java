/*
 * Formats a value with thousands grouping and exactly two decimals using one lazily created
 * DecimalFormat, e.g. 1234.5 gives "1,234.50" in an English locale.
 */
package com.prisatro.android.util;

import java.text.DecimalFormat;

public class PriceFormatter {
	
	static DecimalFormat priceFormat;
	
	public static String formatPrice(double val) {
		if(priceFormat == null) {
			priceFormat = new DecimalFormat("###,###,###,###,###,##0.00");
		}
		return priceFormat.format(val);
	}

}
