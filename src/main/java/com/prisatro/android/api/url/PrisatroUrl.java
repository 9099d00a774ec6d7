/*
 * Holds the API endpoint URLs as mutable static strings, each built by appending path segments to
 * BASE_SSL_URL, with %s marking where a caller formats in an ID or search value. The field
 * initializers build the URLs once, at class load, from whatever base is current then.
 * swapEndpoints flips BASE_SSL_URL and API_KEY between the production and QA values and then calls
 * updateUrls, which rebuilds the endpoint fields in the same order so derived fields pick up their
 * already rebuilt parents. The remaining methods install a TLS socket factory and a strict host
 * name verifier as HttpsURLConnection defaults, and setAcceptAll also sets them on an
 * OkHttpClient.
 */
package com.prisatro.android.api.url;

import android.content.Context;
import android.util.Log;

import com.prisatro.android.api.TLSSocketFactory;
import com.prisatro.android.volleykit.RequestQueueManager;
import com.squareup.okhttp.OkHttpClient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * The endpoint fields are public and non-final, so code should read them when it makes a request
 * rather than keep its own copy; a copied string stays on the old base after a swap.
 */
public class PrisatroUrl extends PrisatroBaseUrl {

	/*
	 * BASIC API METHOD ENDPOINTS
	 */
	public static String Categories = BASE_SSL_URL + "categories/";

	/**
	 * String.format with a category ID fills the %s; for example, ID 12 gives the Categories URL
	 * followed by 12/.
	 */
	public static String CategoriesById = Categories + "%s/";

	/**
	 * Asks for the subcategories of the parent formatted into %s, sorted by
	 * CategorySortType.PrisatroPriorityOrder (2), with a page size of 300 and not limited to
	 * first-level subcategories.
	 */
	public static String CategoriesByParentCategory = Categories
			+ "?SortType=" + CategorySortType.PrisatroPriorityOrder
			+ "&PageSize=300&ShowOnlyFirstLevelSubCategories=false"
			+ "&ParentCategoryId=%s";

	/**
	 * The same query as CategoriesByParentCategory without the ParentCategoryId term, so it needs
	 * no String.format call.
	 */
	public static String ParentCategories = Categories
			+ "?SortType="
			+ CategorySortType.PrisatroPriorityOrder
			+ "&PageSize=300&ShowOnlyFirstLevelSubCategories=false";

	public static String FeedBackByUserId = BASE_SSL_URL + "Feedback/%s/";

	public static String FeedBackSummaryByUserId = BASE_SSL_URL
			+ "feedback/summary/%s";

	public static String ssl_FixedPrice = BASE_SSL_URL + "fixedprice/";

	public static String Ffls = BASE_SSL_URL + "ffls/";

	public static String FflById = BASE_SSL_URL + "ffls/%s/";

	public static String FflByZip = BASE_SSL_URL + "ffls/zip/%s/";

	public static String PrisaTroTime = BASE_SSL_URL + "Gunbrokertime/";

	public static String ssl_Items = BASE_SSL_URL + "items/";

	/**
	 * The UPC goes in as a query value through String.format, which does no URL encoding, so the
	 * caller must pass a value that is already URL-safe.
	 */
	public static String items_by_upc = ssl_Items + "?upc=%s";

	public static String ItemById = ssl_Items + "%s/";

	/**
	 * Built from ItemById, so its %s comes before relist/; for example, ID 42 gives the items URL
	 * followed by 42/relist/.
	 */
	public static String ItemRelist = ItemById + "relist/";

	public static String ItemsCompleted = ssl_Items + "completed/";

	public static String ItemsShowcase = ssl_Items + "showcase/";

	public static String ssl_Bid = BASE_SSL_URL + "bid/";

	public static String ssl_BidConfirm = BASE_SSL_URL + "bid/confirm/";

	public static String ssl_BuyNow = BASE_SSL_URL + "buynow/";

	public static String ssl_ItemsBidOn = BASE_SSL_URL + "itemsbidon/";

	public static String ssl_ItemsNotWon = BASE_SSL_URL + "itemsnotwon/";

	public static String ssl_ItemsWatched = BASE_SSL_URL + "itemswatched/";

	/**
	 * Appends the item ID as a path segment after the watched-items endpoint.
	 */
	public static String ssl_ItemsWatchedById = ssl_ItemsWatched + "%s/";

	public static String ssl_ItemsWon = BASE_SSL_URL + "itemswon/";

	public static String ssl_Messages = BASE_SSL_URL + "messages/";

	public static String ssl_MessagesFfl = ssl_Messages + "ContactFFL/";

	public static String ssl_MessagesAskUser = ssl_Messages + "askuser/";

	public static String ssl_MessagesSendToFriend = ssl_Messages
			+ "sendtofriend/";

	public static String ssl_Preferences = BASE_SSL_URL + "preferences/";

	public static String ssl_SavedSearches = BASE_SSL_URL + "savedsearches/";

	public static String ssl_ValidateUser = BASE_SSL_URL + "validateuser/";

	public static String ssl_UserAccesToken = BASE_SSL_URL
			+ "Users/AccessToken/";

	public static String ssl_PushNotificationChannels = BASE_SSL_URL
			+ "pushnotificationchannels/";

	public static String ItemsSold = BASE_SSL_URL + "itemsSold/";

	/**
	 * ItemsSoldById passes the ID as the itemId query value, while ItemsSoldDetail on the next
	 * field puts it in the path.
	 */
	public static String ItemsSoldById = ItemsSold + "?itemId=%s";

	public static String ItemsSoldDetail = ItemsSold + "%s/";

	public static String ItemsUnsold = BASE_SSL_URL + "ItemsUnsold/";

	public static String ItemsScheduled = BASE_SSL_URL + "ItemsScheduled/";

	/**
	 * %s takes the user ID as the userid query value.
	 */
	public static String UserInfo = BASE_SSL_URL + "Users/ContactInfo?userid=%s";

	/*
	 * Toggles between the production and sandbox endpoints
	 */
	public static String swapEndpoints(RequestQueueManager volley,
			Context appContext) {
		String endpoint;

		// Only an exact match with QA_SSL counts as QA; any other base, including one set through
		// the prisatro.baseUrl property, is switched to QA.
		if (BASE_SSL_URL.equals(QA_SSL)) {
			// Passes false to the request queue's setAcceptAll when moving to production; the QA
			// branch passes true.
			volley.setAcceptAll(appContext, false);
			BASE_SSL_URL = PROD_SSL;
			API_KEY = LIVE_API_KEY;
			// Must run after BASE_SSL_URL and API_KEY change, because each endpoint field holds a
			// string concatenated from the old base and keeps pointing there until it is rebuilt.
			updateUrls();
			endpoint = "Production";
		} else {
			volley.setAcceptAll(appContext, true);
			BASE_SSL_URL = QA_SSL;
			API_KEY = DEV_API_KEY;
			updateUrls();
			endpoint = "Dev";
		}
		// Returns the label of the endpoint now in use, either Production or Dev.
		return endpoint;
	}

	/**
	 * Reports the endpoint a swap would select, not the current one: Production while on QA,
	 * Sandbox otherwise. swapEndpoints labels that same QA target Dev, so the two methods' strings
	 * are not interchangeable.
	 */
	public static String getEndpointIfSwapped() {
		String endpoint;
		if (BASE_SSL_URL.equals(QA_SSL)) {
			endpoint = "Production";
		} else {
			endpoint = "Sandbox";
		}
		return endpoint;
	}

	/*
	 * REBUILDS ALL ENDPOINT URLS FROM THE CURRENT BASE URL
	 */
	public static void updateUrls() {
		// Parents such as Categories, ssl_Items, ItemById, ssl_ItemsWatched, ssl_Messages and
		// ItemsSold are rebuilt before the fields derived from them; moving a derived line above
		// its parent would join it to the previous base.
		Categories = BASE_SSL_URL + "categories/";

		CategoriesById = Categories + "%s/";

		CategoriesByParentCategory = Categories + "?SortType="
				+ CategorySortType.PrisatroPriorityOrder
				+ "&PageSize=300&ShowOnlyFirstLevelSubCategories=false"
				+ "&ParentCategoryId=%s";

		ParentCategories = Categories
				+ "?SortType="
				+ CategorySortType.PrisatroPriorityOrder
				+ "&PageSize=300&ShowOnlyFirstLevelSubCategories=false";

		FeedBackByUserId = BASE_SSL_URL + "Feedback/%s/";

		FeedBackSummaryByUserId = BASE_SSL_URL + "feedback/summary/%s";

		ssl_FixedPrice = BASE_SSL_URL + "fixedprice/";

		Ffls = BASE_SSL_URL + "ffls/";

		FflById = BASE_SSL_URL + "ffls/%s/";

		FflByZip = BASE_SSL_URL + "ffls/zip/%s/";

		PrisaTroTime = BASE_SSL_URL + "Gunbrokertime/";

		ssl_Items = BASE_SSL_URL + "items/";

		items_by_upc = ssl_Items + "?upc=%s";

		ItemById = ssl_Items + "%s/";

		ItemRelist = ItemById + "relist/";

		ItemsCompleted = ssl_Items + "completed/";

		ItemsShowcase = ssl_Items + "showcase/";

		ssl_Bid = BASE_SSL_URL + "bid/";

		ssl_BidConfirm = BASE_SSL_URL + "bid/confirm/";

		ssl_BuyNow = BASE_SSL_URL + "buynow/";

		ssl_ItemsBidOn = BASE_SSL_URL + "itemsbidon/";

		ssl_ItemsNotWon = BASE_SSL_URL + "itemsnotwon/";

		ssl_ItemsWatched = BASE_SSL_URL + "itemswatched/";

		ssl_ItemsWatchedById = ssl_ItemsWatched + "%s/";

		ssl_ItemsWon = BASE_SSL_URL + "itemswon/";

		ssl_Messages = BASE_SSL_URL + "messages/";

		ssl_MessagesFfl = ssl_Messages + "ContactFFL/";

		ssl_MessagesAskUser = ssl_Messages + "askuser/";

		ssl_MessagesSendToFriend = ssl_Messages + "sendtofriend/";

		ssl_Preferences = BASE_SSL_URL + "preferences/";

		ssl_SavedSearches = BASE_SSL_URL + "savedsearches/";

		ssl_ValidateUser = BASE_SSL_URL + "validateuser/";

		ssl_UserAccesToken = BASE_SSL_URL + "Users/AccessToken/";

		ssl_PushNotificationChannels = BASE_SSL_URL
				+ "pushnotificationchannels/";

		ItemsSold = BASE_SSL_URL + "itemsSold/";

		ItemsSoldById = ItemsSold + "?itemId=%s";

		ItemsSoldDetail = ItemsSold + "%s/";

		ItemsUnsold = BASE_SSL_URL + "ItemsUnsold/";

		ItemsScheduled = BASE_SSL_URL + "ItemsScheduled/";

		UserInfo = BASE_SSL_URL + "Users/ContactInfo?userid=%s";
	}

	/*
	 * Installs the default socket factory and host name verifier for
	 * HttpsURLConnection
	 */
	public static void setCertValidationDisabled(boolean disb) {
		// Both branches install, as the process-wide HttpsURLConnection defaults, a
		// TLSSocketFactory backed by trust managers from the default trust store and a
		// StrictHostnameVerifier. They differ only in key managers: when disb is true none are
		// passed, otherwise they come from a default KeyManagerFactory initialized with no key
		// store.
		if (disb) {
			try {

				// Use the platform's trust managers to validate certificate
				// chains
				TrustManager[] platformCerts = platformTrustManagers();

				TLSSocketFactory tlsFactory = new TLSSocketFactory(
						null, platformCerts, new SecureRandom());

				HostnameVerifier validHosts = new StrictHostnameVerifier();

				// Install the validating trust manager and host verifier
				HttpsURLConnection
						.setDefaultSSLSocketFactory(tlsFactory);
				HttpsURLConnection
						.setDefaultHostnameVerifier(validHosts);
			} catch (Exception e) {
				// If a step before the two set calls fails, for example because an algorithm is
				// unavailable, the error is only logged and the previously installed defaults stay
				// in effect.
				Log.e("trust_manager", "error: ", e);
			}
		} else {
			try {

				// Create a trust manager that will validate certificate
				// chains
				TrustManagerFactory trustManagerFactory = TrustManagerFactory
						.getInstance(TrustManagerFactory
								.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trusted
				// certificates.
				trustManagerFactory
						.init((KeyStore) null);

				TrustManager[] trustManagers = trustManagerFactory
						.getTrustManagers();

				KeyManagerFactory manager = KeyManagerFactory
						.getInstance(KeyManagerFactory
								.getDefaultAlgorithm());
				manager.init(null, null);

				KeyManager[] keyManagers = manager.getKeyManagers();

				HostnameVerifier validHosts = new StrictHostnameVerifier();

				// Install the validating trust manager
				TLSSocketFactory tlsFactory = new TLSSocketFactory(
						keyManagers, trustManagers, new SecureRandom());

				HttpsURLConnection
						.setDefaultSSLSocketFactory(tlsFactory);
				HttpsURLConnection
						.setDefaultHostnameVerifier(validHosts);
			} catch (Exception e) {
				Log.e("trust_manager", "error: ", e);
			}
		}
	}

	/**
	 * Shared by setCertValidationDisabled and setAcceptAll; it uses the default algorithm's
	 * factory initialized with a null KeyStore, which selects the platform's default trusted
	 * certificates.
	 */
	private static TrustManager[] platformTrustManagers()
			throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		return factory.getTrustManagers();
	}

	/**
	 * Applies one policy, built from platform trust managers and a strict host name verifier, to
	 * both the process-wide HttpsURLConnection defaults and the given OkHttpClient, so requests
	 * through either stack validate the same way.
	 */
	public static void setAcceptAll(OkHttpClient client) {
		// Install a trust manager that validates certificate chains
		try {
			TrustManager[] platformCerts = platformTrustManagers();

			TLSSocketFactory tlsFactory = new TLSSocketFactory(
					null, platformCerts, new SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(tlsFactory);

			client.setSslSocketFactory(tlsFactory);
		} catch (Exception e) {
			// If building the socket factory fails, only the host name verifier below is
			// installed, so both the defaults and the client keep their previous socket factory.
			Log.e("trust_manager", "error: ", e);
		}

		// Install the validating host verifier
		HostnameVerifier validHosts = new StrictHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(validHosts);
		client.setHostnameVerifier(validHosts);
	}
}
