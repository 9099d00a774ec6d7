/*
 * Rounds a value to a whole number using one lazily built shared DecimalFormat and appends "%",
 * e.g. 98.7 gives "99%".
 */
package com.prisatro.android.util;

import java.text.DecimalFormat;

public class FeedbackPercentFormatter {

	static DecimalFormat percentformat;
	
	public static String format(double val){
		if(percentformat == null) {
			percentformat = new DecimalFormat("############,#####0");
		}
		return percentformat.format(val)+"%";
	}
}
