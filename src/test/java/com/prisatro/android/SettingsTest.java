/*
 * Exercises the Settings tab and the screens it leads to, reusing AccountTest's helpers for
 * sign-in, dialogs and activity hand-offs. settingsTab launches home and selects tab index 3. The
 * notification screen is opened from that tab or hosted directly in FragmentHostActivity, and
 * states() reads its switches in SWITCHES order. Login, keep-logged-in, launch count and
 * first-launch time go through the Datastore, which the rater tests set before each launch. The
 * API switcher test changes static URL and key fields and restores them in finally.
 */
package com.prisatro.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SignOutActivity;
import com.prisatro.android.api.url.PrisatroBaseUrl;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.NotificationsSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.prisatro.android.AccountTest.buildNext;
import static com.prisatro.android.AccountTest.click;
import static com.prisatro.android.AccountTest.datastore;
import static com.prisatro.android.AccountTest.dialogView;
import static com.prisatro.android.AccountTest.returnTo;
import static com.prisatro.android.AccountTest.submit;
import static com.prisatro.android.AccountTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Settings tab, notification preferences, About and the rate prompt, as buyer_one. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86 400 000.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000;
	/**
	 * The order states() reads the switches in; index 0 is outbid and index 8 is item listed, the
	 * two the preference test flips.
	 */
	private static final int[] SWITCHES = {R.id.notifications_outbid, R.id.notifications_ending_not_winning,
			R.id.notifications_ending_soon, R.id.notifications_won, R.id.notifications_fixed_price_ended,
			R.id.notifications_fixed_price_sold_out, R.id.notifications_item_closed, R.id.notifications_item_sold,
			R.id.notifications_item_listed};

	@Test
	public void theSettingsTabFollowsTheLogin() throws Exception {
		StartupActivity home = settingsTab();
		// Signed out, only Sign In shows, among these four rows.
		assertTrue(home.findViewById(R.id.settings_sign_in).isShown());
		assertFalse(home.findViewById(R.id.settings_notifications).isShown());
		assertFalse(home.findViewById(R.id.settings_log_in).isShown());
		assertFalse(home.findViewById(R.id.settings_sign_out).isShown());

		home.findViewById(R.id.settings_sign_in).performClick();
		SignInActivity signIn = buildNext(home, SignInActivity.class);
		submit(signIn, "buyer_one", "buyer123");
		assertTrue(TestSupport.waitUntil(signIn::isFinishing));
		// Brings home back after sign-in, so the tab shows the signed-in rows.
		returnTo(home);

		assertFalse(home.findViewById(R.id.settings_sign_in).isShown());
		assertTrue(home.findViewById(R.id.settings_notifications).isShown());
		assertTrue(home.findViewById(R.id.settings_sign_out).isShown());
		Switch keep = home.findViewById(R.id.settings_log_in);
		// Keep logged in starts checked after sign-in; one click stores false.
		assertTrue(keep.isShown() && keep.isChecked());
		keep.performClick();
		assertFalse(datastore().shouldKeepLoggedIn());

		home.findViewById(R.id.settings_sign_out).performClick();
		SignOutActivity signOut = buildNext(home, SignOutActivity.class);
		// Cancelling the sign-out dialog finishes it and keeps both the user name and the token.
		click(dialogView(signOut), signOut.getString(R.string.dialog_bid_cancel));
		assertTrue(signOut.isFinishing());
		assertEquals("buyer_one", datastore().getUserName());
		assertNotNull(datastore().getToken());

		home.findViewById(R.id.settings_about).performClick();
		assertEquals("com.prisatro.android.fragment.AboutFragment",
				shadowOf(home).getNextStartedActivity().getStringExtra(FragmentHostActivity.FRAGMENT_CLASS_NAME));
	}

	@Test
	public void notificationPreferencesAreSavedAndReloaded() throws Exception {
		TestSupport.signIn("buyer_one", "buyer123", 2001);
		StartupActivity home = settingsTab();
		Activity first = openNotifications(home);
		boolean[] before = states(first);
		CompoundButton outbid = first.findViewById(R.id.notifications_outbid);
		CompoundButton listed = first.findViewById(R.id.notifications_item_listed);
		outbid.performClick();
		listed.performClick();
		// Counted after the clicks, so only the confirm's request is measured.
		int puts = TestSupport.server().calls("preferences");
		assertTrue(shadowOf(first).getOptionsMenu().findItem(R.id.menu_confirm).isVisible());
		shadowOf(first).clickMenuItem(R.id.menu_confirm);
		assertTrue(TestSupport.waitUntil(first::isFinishing));
		assertEquals(puts + 1, TestSupport.server().calls("preferences"));

		boolean[] after = states(openNotifications(home));
		// Only the two tapped switches differ on reopening, which shows the change was sent and
		// loaded back.
		before[0] = !before[0];
		before[8] = !before[8];
		assertArrayEquals(before, after);
	}

	@Test
	public void notificationsRefreshAStaleTokenOnceAndOtherwiseAskForSignIn() throws Exception {
		Datastore login = TestSupport.signIn("buyer_one", "buyer123", 2001);
		login.persistToken("stale");
		// A stale token is renewed once with a new one, and the switches then enable.
		Activity refreshed = hostNotifications();
		assertTrue(TestSupport.waitUntil(() -> refreshed.findViewById(R.id.notifications_outbid).isEnabled()));
		assertNotNull(datastore().getToken());
		assertFalse("stale".equals(datastore().getToken()));

		login.persistToken("stale");
		// With the stored password also changed, renewal fails: the token is cleared, Sign In is
		// started and the switches stay disabled.
		login.persistPassword("changed elsewhere");
		Activity refused = hostNotifications();
		assertTrue(TestSupport.waitUntil(() -> datastore().getToken() == null));
		Intent signIn = shadowOf(refused).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
		assertFalse(refused.findViewById(R.id.notifications_outbid).isEnabled());
	}

	@Test
	public void signedOutTheNotificationsCannotBeConfirmed() throws Exception {
		int gets = TestSupport.server().calls("preferences");
		Activity notifications = hostNotifications();
		// Waits for the options menu to exist before reading its confirm item.
		TestSupport.waitUntil(() -> shadowOf(notifications).getOptionsMenu() != null);
		assertFalse(shadowOf(notifications).getOptionsMenu().findItem(R.id.menu_confirm).isVisible());
		// Signed out, the screen sends no preferences request.
		assertEquals(gets, TestSupport.server().calls("preferences"));
	}

	@Test
	public void aboutShowsVersionLicencesPolicyAndTheHiddenApiSwitch() throws Exception {
		StartupActivity home = settingsTab();
		home.findViewById(R.id.settings_about).performClick();
		FragmentHostActivity about = buildNext(home, FragmentHostActivity.class);
		TestSupport.waitUntil(() -> about.findViewById(R.id.about_version) != null);
		View root = about.getWindow().getDecorView();
		assertTrue(TestSupport.shows(root, "Version 1.0"));
		String licences = text(about.findViewById(R.id.about_attribution));
		assertTrue(licences.contains(about.getString(R.string.apache2_name)));
		assertTrue(licences.contains("Volley"));
		assertTrue(licences.contains("TERMS AND CONDITIONS FOR USE, REPRODUCTION, AND DISTRIBUTION"));
		assertTrue(licences.contains(about.getString(R.string.mit_name)));

		about.findViewById(R.id.about_ua_and_privacy).performClick();
		FragmentHostActivity policy = buildNext(about, FragmentHostActivity.class);
		TestSupport.waitUntil(() -> policy.findViewById(R.id.user_agreement_text) != null);
		assertTrue(text(policy.findViewById(R.id.user_agreement_text)).contains("Privacy Policy"));

		View secret = about.findViewById(R.id.about_api_switcher_secret_button);
		String stub = PrisatroBaseUrl.BASE_SSL_URL;
		try {
			// The secret button acts only on its 20th tap. Nineteen taps leave the base URL as it
			// was; the 20th moves to QA with the dev key and rebuilt URLs, and twenty more return
			// to production.
			for (int i = 0; i < 19; i++) {
				secret.performClick();
			}
			assertEquals(stub, PrisatroBaseUrl.BASE_SSL_URL);
			secret.performClick();
			assertEquals("Switched to Sandbox", ShadowToast.getTextOfLatestToast());
			assertEquals(PrisatroBaseUrl.QA_SSL, PrisatroBaseUrl.BASE_SSL_URL);
			assertTrue(PrisatroUrl.ssl_Preferences.startsWith(PrisatroBaseUrl.QA_SSL));
			assertEquals(PrisatroBaseUrl.DEV_API_KEY, PrisatroBaseUrl.API_KEY);
			for (int i = 0; i < 20; i++) {
				secret.performClick();
			}
			assertEquals("Switched to Production", ShadowToast.getTextOfLatestToast());
			assertEquals(PrisatroBaseUrl.PROD_SSL, PrisatroBaseUrl.BASE_SSL_URL);
		} finally {
			// Restored even when an assertion fails, because these static fields outlive the test.
			PrisatroBaseUrl.BASE_SSL_URL = stub;
			PrisatroBaseUrl.API_KEY = PrisatroBaseUrl.LIVE_API_KEY;
			PrisatroUrl.updateUrls();
		}
	}

	@Test
	public void theRaterAsksOnTheSeventhLaunchAndLaterStartsCountingAgain() throws Exception {
		Datastore datastore = datastore();
		datastore.persistFirstLaunchedTimestamp(System.currentTimeMillis());
		// With the count at 5, the next launch does not prompt and the one after it, the seventh,
		// does.
		datastore.persistLaunchCount(5);
		assertNull(rater(TestSupport.launch()));
		View prompt = rater(TestSupport.launch());
		assertNotNull(prompt);

		click(prompt, RuntimeEnvironment.getApplication().getString(R.string.rater_later));
		// Later resets the count to 0; the following launch counts 1 and does not prompt.
		assertEquals(0, datastore.getLaunchCount());
		assertNull(rater(TestSupport.launch()));
		assertEquals(1, datastore.getLaunchCount());
	}

	@Test
	public void theRaterAsksAfterThreeDaysAndNoStopsIt() throws Exception {
		Datastore datastore = datastore();
		// One minute short of three days since first launch does not prompt; exactly three days
		// does.
		datastore.persistFirstLaunchedTimestamp(System.currentTimeMillis() - 3 * DAY + 60 * 1000);
		assertNull(rater(TestSupport.launch()));
		datastore.persistFirstLaunchedTimestamp(System.currentTimeMillis() - 3 * DAY);
		View prompt = rater(TestSupport.launch());
		assertNotNull(prompt);

		click(prompt, RuntimeEnvironment.getApplication().getString(R.string.rater_no));
		// No stops later prompts, while launches go on being counted.
		assertNull(rater(TestSupport.launch()));
		assertEquals(2, datastore.getLaunchCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rateNowOpensTheStorePage() throws Exception {
		Datastore datastore = datastore();
		datastore.persistFirstLaunchedTimestamp(System.currentTimeMillis() - 3 * DAY);
		Activity home = TestSupport.launch();
		// Yes opens the store page for the package through a market: link and records that the
		// user rated.
		click(rater(home), home.getString(R.string.rater_yes));
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.prisatro.android", store.getDataString());
		assertTrue(datastore.getHasRated());
	}

	// helpers

	private static StartupActivity settingsTab() throws Exception {
		StartupActivity home = (StartupActivity) TestSupport.launch();
		// Tab index 3 is Settings. Waits for the view pager to reach it and for its About row to
		// exist.
		home.getActionBar().selectTab(home.getActionBar().getTabAt(3));
		assertTrue(TestSupport.waitUntil(() -> home.vp.getCurrentItem() == 3 && home.findViewById(R.id.settings_about) != null));
		return home;
	}

	/** From the Settings tab's Notifications row; waits until the switches are loaded. */
	private static Activity openNotifications(StartupActivity home) {
		home.findViewById(R.id.settings_notifications).performClick();
		Activity notifications = buildNext(home, FragmentHostActivity.class);
		assertTrue(TestSupport.waitUntil(() -> notifications.findViewById(R.id.notifications_outbid) != null
				&& notifications.findViewById(R.id.notifications_outbid).isEnabled()));
		return notifications;
	}

	private static Activity hostNotifications() {
		// Builds the host Intent directly, opening the notifications screen without going through
		// the Settings tab.
		Intent intent = FragmentHostActivity.getIntent(RuntimeEnvironment.getApplication(), true, "Notifications",
				NotificationsSettingsFragment.class.getName(), null);
		Activity notifications = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
		TestSupport.waitUntil(() -> true);
		return notifications;
	}

	private static boolean[] states(Activity notifications) {
		boolean[] states = new boolean[SWITCHES.length];
		for (int i = 0; i < SWITCHES.length; i++) {
			states[i] = ((CompoundButton) notifications.findViewById(SWITCHES[i])).isChecked();
		}
		return states;
	}

	/** The rate prompt's content, or null when the launch did not ask. */
	private static View rater(Activity home) {
		TestSupport.waitUntil(() -> true);
		// The prompt is found by the fragment tag "rater dialog"; null means this launch did not
		// show it.
		DialogFragment dialog = (DialogFragment) ((StartupActivity) home).getSupportFragmentManager().findFragmentByTag("rater dialog");
		return dialog == null ? null : dialog.getView();
	}
}
