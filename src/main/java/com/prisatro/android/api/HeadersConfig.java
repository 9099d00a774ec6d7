package com.prisatro.android.api;

public interface HeadersConfig {
	/**
	 * Classes implementing this interface, including PrisatroHeaders, inherit this constant.
	 */
	public static final String DEV_KEY = "YOUR_DEV_KEY";
}
