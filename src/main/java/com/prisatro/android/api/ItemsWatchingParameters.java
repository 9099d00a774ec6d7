/*
 * Builds URLs for lists of watched items by appending ItemStatus=1 (ACTIVE) or ItemStatus=2
 * (ENDED) to a given URL, whose existing parameters are kept.
 */
package com.prisatro.android.api;

import android.net.Uri;

public class ItemsWatchingParameters {
	public static final String ITEM_STATUS = "ItemStatus";
	public static final int ACTIVE = 1;
	public static final int ENDED = 2;
	
	public static String getActive(String pagedUrlBuilder) {
		 Uri.Builder builder = Uri.parse(pagedUrlBuilder).buildUpon();
		 builder.appendQueryParameter(ITEM_STATUS, String.valueOf(ACTIVE));
		 return builder.build().toString();
	}
	
	public static String getEnded(String pagedUrlBuilder) {
		 Uri.Builder builder = Uri.parse(pagedUrlBuilder).buildUpon();
		 builder.appendQueryParameter(ITEM_STATUS, String.valueOf(ENDED));
		 return builder.build().toString();
	}
}
