/*
 * Builds URLs for lists of items bid on by appending ItemStatus=1 (WINNING) or ItemStatus=2
 * (NOT_WINNING) to a given URL, whose existing parameters are kept.
 */
package com.prisatro.android.api;

import android.net.Uri;

public class ItemsBidOnParameters {
	public static final String ITEM_STATUS = "ItemStatus";
	public static final int WINNING = 1;
	public static final int NOT_WINNING = 2;
	
	public static String getWinning(String pagedUrlBuilder) {
		 Uri.Builder builder = Uri.parse(pagedUrlBuilder).buildUpon();
		 builder.appendQueryParameter(ITEM_STATUS, String.valueOf(WINNING));
		 return builder.build().toString();
	}
	
	public static String getNotWinning(String pagedUrlBuilder) {
		 Uri.Builder builder = Uri.parse(pagedUrlBuilder).buildUpon();
		 builder.appendQueryParameter(ITEM_STATUS, String.valueOf(NOT_WINNING));
		 return builder.build().toString();
	}
}
