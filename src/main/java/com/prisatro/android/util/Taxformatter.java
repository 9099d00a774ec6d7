/*
 * Formats a value as a percentage with two to six decimals using a lazily built shared
 * DecimalFormat, e.g. 8.875 gives "8.875%".
 */
package com.prisatro.android.util;

import java.text.DecimalFormat;

public class Taxformatter {

	static DecimalFormat taxFormat;
	
	public static String format(double val){
		if(taxFormat == null) {
			taxFormat = new DecimalFormat("############,#####0.00####");
		}
		return taxFormat.format(val)+"%";
	}
	
}
