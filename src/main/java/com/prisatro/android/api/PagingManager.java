/*
 * Adds paging to a URL by appending PageSize and then PageIndex. pagify uses 30 per page,
 * pagifyMax uses 300, and pagifyZero asks for page 1 with size 1. Existing parameters are appended
 * to, not replaced.
 */
package com.prisatro.android.api;

import android.net.Uri;

public class PagingManager {

	private static String pagify(String url, int index, int pageSize) {
		Uri.Builder builder =  Uri.parse(url).buildUpon();
		builder.appendQueryParameter("PageSize", String.valueOf(pageSize));
		builder.appendQueryParameter("PageIndex", String.valueOf(index));
		return builder.build().toString();
	}
	
	public static String pagify(String url, int index) {
		return pagify(url, index, 30);
	}
	
	public static String pagifyMax(String url, int index) {
		return pagify(url, index, 300);
	}
	
	public static String pagifyZero(String url) {
		return pagify(url, 1, 1);
	}
}
