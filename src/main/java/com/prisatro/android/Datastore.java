/*
 * Wraps one app-private SharedPreferences file with typed getters and setters, and keeps the
 * recent-search list there as JSON through the injected Gson. Each write is a single edit followed
 * by apply(), so the value is visible to readers at once and reaches disk in the background. The
 * login checks combine the stored user name, password and token with the last-login time, the
 * keep-logged-in flag and the moment this object was built. getOneSignalTagForUserId builds on the
 * same check. The time-based checks read only what persistLastLogin stored, so an entered password
 * counts as recent only after that call.
 */
package com.prisatro.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.persistence.RecentSearches2;

/**
 * Preferences store for the login, the user's settings, recent searches and the rater counters.
 *
 * A login is the stored user name, password and token. It is valid for secure non-purchase calls
 * when all three are stored and either "keep me logged in" is on (the default) or the password was
 * entered since this store was created, that is during this run of the app. Purchases also need
 * the password to have been entered within the last PURCHASE_LOGIN_WINDOW_MS.
 */
public class Datastore {

    /**
     * Renaming this file or any key below leaves the values already saved on a device under the
     * old name, where nothing reads them.
     */
    private static final String PREFS_NAME = "prisatro_datastore";

    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LAST_LOGIN = "last_login";
    private static final String KEY_KEEP_LOGGED_IN = "keep_logged_in";
    private static final String KEY_CAN_USE_LOCATION = "can_use_location";
    private static final String KEY_COLUMN_PREFERENCE = "multi_column";
    private static final String KEY_BUYER_EXPAND = "buyer_expand_preference";
    private static final String KEY_SELLER_EXPAND = "seller_expand_preference";
    private static final String KEY_RECENT_SEARCHES = "recent_searches";
    private static final String KEY_HAS_RATED = "has_rated";
    private static final String KEY_FIRST_LAUNCHED = "first_launched";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    /**
     * 15 × 60 × 1000 = 900,000 ms. The product fits in an int before it is widened to long.
     */
    private static final long PURCHASE_LOGIN_WINDOW_MS = 15 * 60 * 1000;

    /**
     * Prepended to the stored user id, so an id of 42 yields the tag user_42.
     */
    private static final String ONE_SIGNAL_TAG_PREFIX = "user_";

    /**
     * Every getter reads straight from here, with no cache of its own, so a value written through
     * any instance on the same file is seen on the next call.
     */
    private final SharedPreferences mPrefs;
    private final Gson mGson;

    /**
     * The store is an app-wide singleton, so its creation time marks the start of this run.
     */
    private final long mCreatedAt = System.currentTimeMillis();

    public Datastore(Context context, Gson gson) {
        // MODE_PRIVATE limits the file to this app. Within one process the platform returns the
        // same preferences object for the same name.
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mGson = gson;
    }

    public String getUserName() {
        return mPrefs.getString(KEY_USER_NAME, null);
    }

    public void persistUserName(String userName) {
        mPrefs.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getPassword() {
        return mPrefs.getString(KEY_PASSWORD, null);
    }

    public void persistPassword(String password) {
        mPrefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getUserId() {
        return mPrefs.getString(KEY_USER_ID, null);
    }

    public void persistUserId(String userId) {
        mPrefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, null);
    }

    public void persistToken(String token) {
        mPrefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Takes epoch milliseconds, the same clock as System.currentTimeMillis, which the validity
     * checks compare it with.
     */
    public void persistLastLogin(long lastLogin) {
        mPrefs.edit().putLong(KEY_LAST_LOGIN, lastLogin).apply();
    }

    /**
     * Ends the login: the password, token and login time go. The user name and id stay, so the
     * sign-in form can offer the name again; sign-out clears those separately.
     */
    public void clearLogin() {
        // All three removals go in one edit, so no reader sees the token gone while the password
        // is still kept.
        mPrefs.edit().remove(KEY_PASSWORD).remove(KEY_TOKEN).remove(KEY_LAST_LOGIN).apply();
    }

    public void clearUsername() {
        mPrefs.edit().remove(KEY_USER_NAME).apply();
    }

    public void clearToken() {
        mPrefs.edit().remove(KEY_TOKEN).apply();
    }

    public void clearUserId() {
        mPrefs.edit().remove(KEY_USER_ID).apply();
    }

    public boolean isLoginValidForSecureNonPurchase() {
        // An empty string fails like null, so a blank value that was saved still makes the login
        // invalid.
        if (isEmpty(getUserName()) || isEmpty(getPassword()) || isEmpty(getToken())) {
            return false;
        }
        // Example with keep-logged-in off: last login saved at t=1000 and the store created at
        // t=2000 after a restart gives 1000 >= 2000, which is false, so the login is invalid. A
        // missing last login reads as 0 and always fails this half.
        return shouldKeepLoggedIn() || getLastLogin() >= mCreatedAt;
    }

    public boolean isLoginValidForPurchase() {
        // The window is inclusive. A login 10 minutes ago gives 600,000 <= 900,000 and passes; one
        // 16 minutes ago gives 960,000 and fails.
        return isLoginValidForSecureNonPurchase()
                && System.currentTimeMillis() - getLastLogin() <= PURCHASE_LOGIN_WINDOW_MS;
    }

    private long getLastLogin() {
        // Returns 0 when no login time was ever stored or clearLogin removed it.
        return mPrefs.getLong(KEY_LAST_LOGIN, 0);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public boolean shouldKeepLoggedIn() {
        // An unset flag counts as on, so only an explicit false makes the login depend on this
        // run.
        return mPrefs.getBoolean(KEY_KEEP_LOGGED_IN, true);
    }

    public void persistShouldKeepLoggedIn(boolean keepLoggedIn) {
        mPrefs.edit().putBoolean(KEY_KEEP_LOGGED_IN, keepLoggedIn).apply();
    }

    public boolean canUseLocation() {
        return mPrefs.getBoolean(KEY_CAN_USE_LOCATION, false);
    }

    public void setCanUseLocation(boolean canUseLocation) {
        mPrefs.edit().putBoolean(KEY_CAN_USE_LOCATION, canUseLocation).apply();
    }

    public void setColumnPreference(boolean multiColumn) {
        mPrefs.edit().putBoolean(KEY_COLUMN_PREFERENCE, multiColumn).apply();
    }

    public boolean hasBuyerExpandPreference() {
        // contains() tells "never chosen" apart from a stored false, which
        // getBuyerExpandPreference alone cannot do.
        return mPrefs.contains(KEY_BUYER_EXPAND);
    }

    public boolean getBuyerExpandPreference() {
        return mPrefs.getBoolean(KEY_BUYER_EXPAND, false);
    }

    public void persistBuyerExpandPreference(boolean collapsed) {
        mPrefs.edit().putBoolean(KEY_BUYER_EXPAND, collapsed).apply();
    }

    public boolean hasSellerExpandPreference() {
        return mPrefs.contains(KEY_SELLER_EXPAND);
    }

    public boolean getSellerExpandPreference() {
        return mPrefs.getBoolean(KEY_SELLER_EXPAND, false);
    }

    public void persistSellerExpandPreference(boolean collapsed) {
        mPrefs.edit().putBoolean(KEY_SELLER_EXPAND, collapsed).apply();
    }

    /**
     * Never null: an empty list when nothing (or nothing readable) is stored.
     */
    public RecentSearches2 getRecentSearches() {
        RecentSearches2 searches = null;
        String json = mPrefs.getString(KEY_RECENT_SEARCHES, null);
        if (json != null) {
            try {
                // Gson fills a new RecentSearches2 from the stored text. JSON that does not match
                // the type is caught below instead of reaching the caller.
                searches = mGson.fromJson(json, RecentSearches2.class);
            } catch (JsonSyntaxException e) {
                searches = null;
            }
        }
        // Covers three cases: no key, a parse that failed, and a parse that yielded null.
        if (searches == null) {
            searches = new RecentSearches2();
        }
        return searches;
    }

    public void persistRecentSearches(RecentSearches2 searches) {
        // Serializes and replaces the whole list each time; there is no per-entry update.
        mPrefs.edit().putString(KEY_RECENT_SEARCHES, mGson.toJson(searches)).apply();
    }

    public void clearRecentSearches() {
        mPrefs.edit().remove(KEY_RECENT_SEARCHES).apply();
    }

    public String getOneSignalTagForUserId() {
        String userId = getUserId();
        // The tag exists only while a non-purchase login is valid, so it follows sign-in and
        // sign-out without storing its own state.
        if (isEmpty(userId) || !isLoginValidForSecureNonPurchase()) {
            return null;
        }
        return ONE_SIGNAL_TAG_PREFIX + userId;
    }

    public boolean getHasRated() {
        return mPrefs.getBoolean(KEY_HAS_RATED, false);
    }

    public void persistHasRated(boolean hasRated) {
        mPrefs.edit().putBoolean(KEY_HAS_RATED, hasRated).apply();
    }

    public long getFirstLaunchedTimestamp() {
        return mPrefs.getLong(KEY_FIRST_LAUNCHED, 0);
    }

    public void persistFirstLaunchedTimestamp(long timestamp) {
        mPrefs.edit().putLong(KEY_FIRST_LAUNCHED, timestamp).apply();
    }

    public int getLaunchCount() {
        // Starts at 0. The stored count changes only through persistLaunchCount, so the caller
        // does the increment.
        return mPrefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void persistLaunchCount(int launchCount) {
        mPrefs.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }
}
