/*
 * Robolectric tests of signing in and out, driven through the real screens by clicks and typed
 * text. After each step they check what the app stored by reading a new Datastore, the OneSignal
 * tags, and call counts on TestSupport.server(). Launched screens are followed through their
 * started intents with buildNext, and returning to a screen is simulated with returnTo. Static
 * helpers such as click, dialogView and datastore live at the end of the class; click is also used
 * by BidBuyTest.
 */
package com.prisatro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SignOutActivity;
import com.prisatro.android.fragment.LoginDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, sign out, the register and forgot-password links and the Home header, as buyer_one and frozen_account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Milliseconds in a minute, used to age the stored last-login time; 16 * MINUTE is 960000 ms.
	 */
	private static final long MINUTE = 60 * 1000;

	@Test
	public void signInFromTheHomeHeaderStoresTheLoginAndShowsTheWelcomeName() throws Exception {
		Activity home = TestSupport.launch();
		// The header buttons appear only once the home screen has loaded, so the test polls before
		// clicking.
		assertTrue(TestSupport.waitUntil(() -> home.findViewById(R.id.home_button_left) != null
				&& home.findViewById(R.id.home_button_left).isShown()));
		home.findViewById(R.id.home_button_left).performClick();
		// Fails unless the header button started SignInActivity, then builds that screen from the
		// very intent home sent.
		SignInActivity signIn = buildNext(home, SignInActivity.class);
		// Counted before submitting, so the later check proves the sign-in made exactly one more
		// call to that path.
		int channels = TestSupport.server().calls("pushnotificationchannels");

		submit(signIn, "buyer_one", "buyer123");
		assertTrue(TestSupport.waitUntil(signIn::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
		Datastore datastore = datastore();
		assertEquals("buyer_one", datastore.getUserName());
		assertEquals("2001", datastore.getUserId());
		assertNotNull(datastore.getToken());
		assertTrue(datastore.isLoginValidForPurchase());
		// The tag name joins "user_" with the stored id, here 2001.
		assertTrue(tags().has("user_2001"));
		assertEquals(channels + 1, TestSupport.server().calls("pushnotificationchannels"));

		// Home refreshes its header only when it comes back to the front, so the welcome name is
		// checked after returnTo.
		returnTo(home);
		assertTrue(TestSupport.shows(home.getWindow().getDecorView(), "buyer_one"));
		assertFalse(home.findViewById(R.id.home_header_sign_in).isShown());
	}

	@Test
	public void aWrongPasswordShowsTheMessageAndASuspendedAccountTheServersDialog() throws Exception {
		TestSupport.server();
		// setup() runs create, start and resume, giving a visible form without a launching intent.
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		submit(signIn, "buyer_one", "wrong");
		TextView error = signIn.findViewById(R.id.sign_in_error);
		assertTrue(TestSupport.waitUntil(error::isShown));
		assertEquals(signIn.getString(R.string.error_invalid_username_password), error.getText().toString());
		assertFalse(signIn.isFinishing());
		// A rejected password must leave no token behind.
		assertNull(datastore().getToken());

		// The error TextView found above stays in use, so the next assertion can see it hidden
		// again.
		submit(signIn, "frozen_account", "frozen123");
		assertTrue(TestSupport.waitUntil(() -> signIn.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) != null));
		DialogFragment dialog = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
		// The result is not asserted; the view-text check below fails on its own if the view never
		// appears.
		TestSupport.waitUntil(() -> dialog.getView() != null);
		assertTrue(text(dialog.getView()).contains("This account is suspended."));
		assertFalse(error.isShown());
		assertNull(datastore().getToken());
		click(dialog.getView(), signIn.getString(R.string.dialog_ok));
		// Pressing OK must remove the fragment, not just hide it.
		assertTrue(TestSupport.waitUntil(() -> signIn.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) == null));

		signIn.findViewById(R.id.cancel_button).performClick();
		assertTrue(signIn.isFinishing());
		// Cancel finishes with RESULT_CANCELED, unlike the RESULT_OK of a successful sign-in.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn).getResultCode());
	}

	@Test
	public void theModesKeepTheirFreshnessRules() throws Exception {
		// A fresh login for user 2001: purchase mode accepts it at once, while standard mode still
		// shows the form.
		Datastore login = TestSupport.signIn("buyer_one", "buyer123", 2001);
		assertTrue(finishesAtOnce(SignInActivity.ENUM_LOGIN_FOR_PURCHASE));
		assertFalse(finishesAtOnce(SignInActivity.ENUM_LOGIN_STANDARD));

		// A login 16 minutes old is too old for purchase mode but still accepted by secure
		// non-purchase mode.
		login.persistLastLogin(System.currentTimeMillis() - 16 * MINUTE);
		assertFalse(finishesAtOnce(SignInActivity.ENUM_LOGIN_FOR_PURCHASE));
		assertTrue(finishesAtOnce(SignInActivity.ENUM_LOGIN_FOR_SECURE_NONPURCHASE));

		// Turning off keep-logged-in makes secure non-purchase mode ask again even for that same
		// login time.
		login.persistShouldKeepLoggedIn(false);
		assertFalse(finishesAtOnce(SignInActivity.ENUM_LOGIN_FOR_SECURE_NONPURCHASE));
	}

	@Test
	public void registerAndForgotPasswordOpenTheirPages() throws Exception {
		TestSupport.server();
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.sign_in_register).performClick();
		// Each link must start an ACTION_VIEW intent whose data is the URL from the string
		// resource.
		assertView(shadowOf(signIn).getNextStartedActivity(), signIn.getString(R.string.registration_link));
		signIn.findViewById(R.id.sign_in_forgot).performClick();
		assertView(shadowOf(signIn).getNextStartedActivity(), signIn.getString(R.string.forgot_password_link));

		// The home screen has its own register and forgot-password buttons, checked against the
		// same two URLs.
		Activity home = TestSupport.launch();
		assertTrue(TestSupport.waitUntil(() -> home.findViewById(R.id.home_button_right) != null));
		home.findViewById(R.id.home_button_right).performClick();
		assertView(shadowOf(home).getNextStartedActivity(), home.getString(R.string.registration_link));
		home.findViewById(R.id.forgot_password_button).performClick();
		assertView(shadowOf(home).getNextStartedActivity(), home.getString(R.string.forgot_password_link));
	}

	@Test
	public void theHeaderMenuOffersFeedbackMyAccountAndSignOut() throws Exception {
		TestSupport.signIn("buyer_one", "buyer123", 2001);
		// Set beforehand so the sign-out check below can see the tag removed.
		OneSignal.sendTag("user_2001", "true");
		// The cast gives access to home.vp, the pager read after the My Account item.
		StartupActivity home = (StartupActivity) TestSupport.launch();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(home.getWindow().getDecorView(), "buyer_one")));

		AlertDialog menu = openHeaderMenu(home);
		// The menu items are used by position: 0 is feedback, 1 My Account, 2 sign out.
		shadowOf(menu).clickOnItem(0);
		Activity feedback = buildNext(home, FragmentHostActivity.class);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(feedback.getWindow().getDecorView(), "buyer_one")));

		shadowOf(openHeaderMenu(home)).clickOnItem(1);
		TestSupport.waitUntil(() -> true);
		// My Account is expected on pager page index 2.
		assertEquals(2, home.vp.getCurrentItem());

		shadowOf(openHeaderMenu(home)).clickOnItem(2);
		SignOutActivity signOut = buildNext(home, SignOutActivity.class);
		View prompt = dialogView(signOut);
		assertTrue(TestSupport.shows(prompt, signOut.getString(R.string.sign_out_message)));
		// The sign-out prompt's confirm button carries the dialog_bid_confirm label.
		click(prompt, signOut.getString(R.string.dialog_bid_confirm));
		assertTrue(signOut.isFinishing());
		Datastore datastore = datastore();
		assertNull(datastore.getToken());
		assertNull(datastore.getUserName());
		assertNull(datastore.getUserId());
		// With the token gone, even the least strict login check must fail.
		assertFalse(datastore.isLoginValidForSecureNonPurchase());
		assertFalse(tags().has("user_2001"));

		returnTo(home);
		// After sign-out, home shows the sign-in entry again and no longer the user name.
		assertTrue(home.findViewById(R.id.home_header_sign_in).isShown());
		assertFalse(TestSupport.shows(home.getWindow().getDecorView(), "buyer_one"));
	}

	// helpers

	static Datastore datastore() {
		// Built over the application context, so it reads whatever the app stored during the test.
		return new Datastore(RuntimeEnvironment.getApplication(), new Gson());
	}

	/** Builds the activity that the given one started last, as Android would. */
	static <T extends Activity> T buildNext(Activity from, Class<T> type) {
		// Robolectric removes the intent it returns, so a second call yields the next started
		// activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The caller comes back to the front after the screen it opened went away. */
	static void returnTo(Activity activity) {
		// Pausing and then resuming drives home through onPause and onResume, as when a screen
		// above it closes.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		TestSupport.waitUntil(() -> true);
	}

	static void submit(SignInActivity signIn, String user, String password) {
		// The field values are set only once the submit button is shown, i.e. after the form is on
		// screen.
		assertTrue(TestSupport.waitUntil(() -> signIn.findViewById(R.id.sign_in_submit).isShown()));
		((EditText) signIn.findViewById(R.id.sign_in_name)).setText(user);
		((EditText) signIn.findViewById(R.id.sign_in_password)).setText(password);
		signIn.findViewById(R.id.sign_in_submit).performClick();
	}

	private static boolean finishesAtOnce(int mode) {
		// The mode goes in EXTRA_LOGIN_FOR; true means the screen finished during setup, accepting
		// the stored login without showing the form.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class).putExtra(SignInActivity.EXTRA_LOGIN_FOR, mode);
		return Robolectric.buildActivity(SignInActivity.class, intent).setup().get().isFinishing();
	}

	private static AlertDialog openHeaderMenu(Activity home) {
		home.findViewById(R.id.home_header_welcome_button).performClick();
		// Robolectric keeps the most recently shown AlertDialog, which is the menu the click just
		// opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void assertView(Intent intent, String url) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	static JSONObject tags() {
		JSONObject[] tags = new JSONObject[1];
		// The one-slot array lets the callback hand back its value; the result is whatever the
		// callback stored before getTags returned, or null otherwise.
		OneSignal.getTags(t -> tags[0] = t);
		return tags[0];
	}

	/** The content of the styled dialog the activity shows. */
	static View dialogView(FragmentActivity activity) {
		TestSupport.waitUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
		// The first fragment is taken to be the dialog, so the activity must show no other
		// fragment first.
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
		TestSupport.waitUntil(() -> dialog.getView() != null);
		return dialog.getView();
	}

	/** Clicks the shown button that reads the text; it must be laid out on screen, where a finger reaches it. */
	static void click(View root, String label) {
		View button = find(root, label);
		assertNotNull("no button " + label, button);
		// A button that was never laid out has zero width or no visible rectangle and fails here
		// even if it exists.
		assertTrue(label + " is off screen", button.getWidth() > 0 && button.getGlobalVisibleRect(new Rect()));
		button.performClick();
		TestSupport.waitUntil(() -> true);
	}

	private static View find(View root, String label) {
		// Depth-first in child order, returning the first Button whose text matches exactly.
		if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String text(View root) {
		StringBuilder text = new StringBuilder();
		if (root instanceof TextView) {
			// Buttons are TextViews too, so their labels are part of the collected text, one per
			// line.
			text.append(((TextView) root).getText()).append('\n');
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				text.append(text(((ViewGroup) root).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
