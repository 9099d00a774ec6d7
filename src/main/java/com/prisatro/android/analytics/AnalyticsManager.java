/*
 * Turns named user actions into analytics events and sends each one to two trackers at once. Every
 * public method passes a fixed category, an action and, for some, a label into the logEvent
 * overloads, which all lead into the five-argument form. That form sends a structured event
 * through the EasyTracker obtained from the given Context and a flat event to QuantcastClient. No
 * state is kept here, so the methods may be called in any order.
 */
package com.prisatro.android.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.quantcast.measurement.service.QuantcastClient;

public class AnalyticsManager {

	/**
	 * Sends one event to both trackers. For QuantcastClient the category and action are joined
	 * into one name, so navigateHome yields the name "Navigation - Tab Switched" with the label
	 * "Home". Because value is a boxed Long, String.valueOf takes the Object overload, and a null
	 * value is passed on as the string "null".
	 */
	private static void logEvent(Context c, String category, String action, String label, Long value) {
		EasyTracker easyTracker = EasyTracker.getInstance(c);
		easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
		QuantcastClient.logEvent(category + " - " + action, label, String.valueOf(value));
	}

	/**
	 * Label-only form, which passes a null value on to the full form.
	 */
	private static void logEvent(Context c, String category, String action, String label) {
		logEvent(c, category, action, label, null);
	}

	/**
	 * Category-and-action form, which leaves both the label and the value null in the full form.
	 */
	private static void logEvent(Context c, String category, String action) {
		logEvent(c, category, action, null);
	}

	/**
	 * The four tab methods share their category and action and differ only in the label.
	 */
	public static void navigateHome(Context c) {
		logEvent(c, "Navigation", "Tab Switched", "Home");
	}

	public static void navigateSearch(Context c) {
		logEvent(c, "Navigation", "Tab Switched", "Search");
	}

	public static void navigateMyPrisatro(Context c) {
		logEvent(c, "Navigation", "Tab Switched", "My PrisaTro");
	}

	public static void navigateSettings(Context c) {
		logEvent(c, "Navigation", "Tab Switched", "Settings");
	}

	/**
	 * From here on, every method except the two layout-change ones sends no label, so only
	 * category and action tell these events apart.
	 */
	public static void signInPresented(Context c) {
		logEvent(c, "Sign In", "Presented");
	}

	public static void signInForgotPassword(Context c) {
		logEvent(c, "Sign In", "Forgot Password");
	}

	public static void signInRegister(Context c) {
		logEvent(c, "Sign In", "Register");
	}

	public static void userOptionsMyPrisatro(Context c) {
		logEvent(c, "User Options", "My Prisatro");
	}

	public static void userOptionsMyFeedback(Context c) {
		logEvent(c, "User Options", "My Feedback");
	}

	public static void userOptionsLogout(Context c) {
		logEvent(c, "User Options", "Log out");
	}

	public static void itemListTapped(Context c) {
		logEvent(c, "Item List", "Item Tapped");
	}

	/**
	 * Category and action are both "Search Started", so the QuantcastClient name becomes "Search
	 * Started - Search Started".
	 */
	public static void searchStarted(Context c) {
		logEvent(c, "Search Started", "Search Started");
	}

	public static void searchResultsSave(Context c) {
		logEvent(c, "SearchResults", "Save");
	}

	/**
	 * The grid and list layout changes share one action and are told apart by the label, as the
	 * tab methods are.
	 */
	public static void searchResultsLayoutChangeGrid(Context c) {
		logEvent(c, "SearchResults", "Layout Changed", "Grid");
	}

	public static void searchResultsLayoutChangeList(Context c) {
		logEvent(c, "SearchResults", "Layout Changed", "List");
	}

	public static void searchResultsRefineSearchCanceled(Context c) {
		logEvent(c, "SearchResults", "Refine Search Cancelled");
	}

	public static void searchResultsRefineSearchCompleted(Context c) {
		logEvent(c, "SearchResults", "Refine Search Completed");
	}

	public static void itemDetailPresented(Context c) {
		logEvent(c, "Item Detail", "Presented");
	}

	public static void itemDetailImageTapped(Context c) {
		logEvent(c, "Item Detail", "Image Tapped");
	}

	public static void itemDetailDeviceRotated(Context c) {
		logEvent(c, "Item Detail", "Device Rotated");
	}

	public static void itemDetailDescription(Context c) {
		logEvent(c, "Item Detail", "Description");
	}

	public static void itemDetailSellerOverview(Context c) {
		logEvent(c, "Item Detail", "Seller Overview");
	}

	public static void itemDetailSellerFeedbackDetail(Context c) {
		logEvent(c, "Item Detail", "Seller Feedback Detail");
	}

	public static void itemDetailWatchItem(Context c) {
		logEvent(c, "Item Detail", "Watch Item");
	}

	public static void itemDetailAskSeller(Context c) {
		logEvent(c, "Item Detail", "Ask Seller");
	}

	public static void itemDetailBid(Context c) {
		logEvent(c, "Item Detail", "Bid");
	}

	public static void itemDetailBuyNow(Context c) {
		logEvent(c, "Item Detail", "Buy Now");
	}

	public static void itemDetailViewOtherItems(Context c) {
		logEvent(c, "Item Detail", "View Other Items");
	}

	/**
	 * Events under "Search" form a separate category from the "SearchResults" events above,
	 * because the strings are sent exactly as written.
	 */
	public static void searchResultsItemSelected(Context c) {
		logEvent(c, "Search", "Search Results Item Selected");
	}

	public static void searchBrowseCategories(Context c) {
		logEvent(c, "Search", "Browse Categories");
	}

	public static void searchBrowseCategoriesResultsList(Context c) {
		logEvent(c, "Search", "Browse Categories Results List");
	}

	public static void searchSavedSearchesList(Context c) {
		logEvent(c, "Search", "Saved Searches List");
	}

	public static void searchSavedSearchSelected(Context c) {
		logEvent(c, "Search", "Saved Search Selected");
	}

	public static void searchRecentSearchesList(Context c) {
		logEvent(c, "Search", "Recent Searches List");
	}

	public static void searchRecentSearchSelected(Context c) {
		logEvent(c, "Search", "Recent Search Selected");
	}

	public static void searchRecentSearchDeleted(Context c) {
		logEvent(c, "Search", "Recent Search Deleted");
	}

	public static void fflZipCodeSearch(Context c) {
		logEvent(c, "FFL", "Zip Code Search");
	}

	public static void fflLocateMe(Context c) {
		logEvent(c, "FFL", "Locate me");
	}

	public static void fflWhatIs(Context c) {
		logEvent(c, "FFL", "What is an FFL?");
	}

	public static void fflRadiusChanged(Context c) {
		logEvent(c, "FFL", "Radius Changed");
	}

	public static void fflListViewEntered(Context c) {
		logEvent(c, "FFL", "List View Entered");
	}

	public static void fflMapPinSelected(Context c) {
		logEvent(c, "FFL", "Map Pin Selected");
	}

	public static void fflListLocationSelected(Context c) {
		logEvent(c, "FFL", "List Location Selected");
	}

	public static void fflCall(Context c) {
		logEvent(c, "FFL", "Call");
	}

	public static void fflEmailed(Context c) {
		logEvent(c, "FFL", "Email");
	}

	/**
	 * The "My Prisatro" category here differs in case from the "My PrisaTro" label that
	 * navigateMyPrisatro sends, and both strings are sent unchanged.
	 */
	public static void myPrisatroWatching(Context c) {
		logEvent(c, "My Prisatro", "Watching");
	}

	public static void myPrisatroBidding(Context c) {
		logEvent(c, "My Prisatro", "Bidding");
	}

	public static void myPrisatroWon(Context c) {
		logEvent(c, "My Prisatro", "Won");
	}

	public static void myPrisatroDidntWin(Context c) {
		logEvent(c, "My Prisatro", "Didn't Win");
	}

	public static void settingsNotificationsChanged(Context c) {
		logEvent(c, "Settings", "Notifications changed");
	}

	public static void settingsAbout(Context c) {
		logEvent(c, "Settings", "About");
	}

	public static void settingsSignOut(Context c) {
		logEvent(c, "Settings", "Sign Out");
	}

}
