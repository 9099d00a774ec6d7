/*
 * Appends the given distance as the radius query parameter to a URL and returns the rebuilt
 * string, keeping any existing parameters.
 */
package com.prisatro.android.api;

import android.net.Uri;

import com.prisatro.android.api.url.FflSearchParameter;

public class FflDistanceManager {

	public static String addDistance(String url, int distance) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter(FflSearchParameter.Radius, String.valueOf(distance));
		return builder.build().toString();
	}
}
