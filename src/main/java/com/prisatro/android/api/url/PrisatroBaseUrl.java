package com.prisatro.android.api.url;

/**
 * BASE_SSL_URL and API_KEY are mutable statics that PrisatroUrl.swapEndpoints switches between
 * the production and QA values.
 */
public abstract class PrisatroBaseUrl {

	/*
	 * DEFAULT BASE URLS SHOULD POINT TO PROD
	 */
	public final static String PROD_SSL = "https://api.shop.example/v1/";

	public final static String QA_SSL = "https://api.sandbox.shop.example/v1/";

	/*
	 * BASE URL SWAPPED BETWEEN PROD AND QA ENDPOINTS; the system property prisatro.baseUrl points it
	 * elsewhere (the API stand-in)
	 */
	public static String BASE_SSL_URL = System.getProperty("prisatro.baseUrl", PROD_SSL);

	/*
	 * API KEYS
	 */
	public static String API_KEY = PrisatroBaseUrl.LIVE_API_KEY;
	/**
	 * Compile-time constant, so API_KEY above already holds it when the class is initialised.
	 */
	public static final String LIVE_API_KEY = "YOUR_LIVE_API_KEY";
	public static final String DEV_API_KEY = "YOUR_DEV_API_KEY";

}
