/*
 * String helpers: a null-or-empty check, and a builder that shows a number in bold before a label.
 */
package com.prisatro.android.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

public class StringUtil {
	public static boolean notNullOrEmpty(String value) {
		return value != null && !value.isEmpty();		 
	}
	
	public static CharSequence boldNumberPrefix(int number, String rest) {
		CharSequence text = rest;
		// A negative number skips the prefix and returns rest unchanged. Otherwise, for example, 3
		// and "items" give a bold "3" followed by " items".
		if(number >= 0) {
			SpannableStringBuilder numberPlusString = new SpannableStringBuilder(number + "");
			numberPlusString.setSpan(new StyleSpan(Typeface.BOLD), 0, numberPlusString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			text = numberPlusString.append(' ').append(rest);
		}
		return text;
	}
}
