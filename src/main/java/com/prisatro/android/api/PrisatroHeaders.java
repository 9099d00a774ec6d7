/*
 * Builds the HTTP header map for API requests. It holds the JSON accept and content types, the
 * developer key taken from PrisatroUrl.API_KEY, and a User-Agent. The User-Agent joins a fixed
 * prefix, the app's version name and the system http.agent property. If the version lookup fails,
 * the version is left out.
 */
package com.prisatro.android.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prisatro.android.api.url.PrisatroUrl;

import java.util.HashMap;

public class PrisatroHeaders extends HashMap<String, String> implements HeadersConfig {


	private static final String AUTH_KEY = "Authorization";
	private static final String AUTH_HEADER = "%s:%s";
	public PrisatroHeaders(Context c) {
		put("accept", "application/json");
		put("Content-Type", "application/json");
		put("X-DevKey", PrisatroUrl.API_KEY);
		String userAgent = "PrisaTro.com Android app ";
		try {
			String version = c.getPackageManager().getPackageInfo(c.getPackageName(),
					0).versionName;
			userAgent += version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		userAgent += System.getProperty("http.agent");

		put("User-Agent", userAgent);
	}

	/**
	 * Works on a shallow copy, so the base map never gains the token, and a null token returns a
	 * plain copy.
	 */
	public PrisatroHeaders withCredentials(String accessToken) {
		PrisatroHeaders ret = (PrisatroHeaders) clone();
		if (accessToken != null) {
			ret.put("X-AccessToken", accessToken);
		}
		return ret;
	}


}
