/*
 * Drives the Search tab of the launched app under Robolectric: saving a search from its results,
 * opening saved searches, browsing categories two levels down, and searching by a UPC that is
 * either scanned or typed. Screens are chained by taking the next started intent, or intent for
 * result, from the shadow activity and building it; replies from sign-in and UPC entry are fed
 * back with receiveResult. The scanner needs a back camera registered in ShadowCamera before it
 * opens, and codes reach it through the scanner view's own result runnable instead of a decoded
 * frame. get and post reach the test server directly to set up or check saved searches.
 */
package com.prisatro.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.prisatro.android.activity.BarcodeScannerActivity;
import com.prisatro.android.activity.BrowseCategoryActivity;
import com.prisatro.android.activity.DialogFragmentHostActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.fragment.EnterUpcFragment;
import com.prisatro.android.fragment.SaveSearchFragment;
import com.prisatro.android.fragment.SavedSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved searches, browsing categories and UPC search, as buyer_two, from the Search tab on. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchBrowseUpcTest {

	/**
	 * Signed out, the grey star starts SignInActivity for a result instead of opening the save
	 * dialog.
	 */
	@Test
	public void signedOutUserSignsInFirstThenSavesTheSearchFromTheResults() throws Exception {
		SearchActivity search = keywordSearch("revolver");
		ImageView star = search.findViewById(R.id.search_save);
		assertEquals(R.drawable.icon_search_star_grey, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		ShadowActivity.IntentForResult signIn = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
		assertEquals(SignInActivity.ENUM_LOGIN_FOR_SECURE_NONPURCHASE, signIn.intent.getIntExtra(SignInActivity.EXTRA_LOGIN_FOR, -1));
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		// After signIn stores the credentials, building SignInActivity from the requested intent
		// finishes with RESULT_OK; handing that result back to the search screen opens the save
		// dialog.
		Activity signedIn = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(signedIn).getResultCode());
		shadowOf(search).receiveResult(signIn.intent, Activity.RESULT_OK, null);

		View dialog = saveDialog(search).getView();
		((EditText) dialog.findViewById(R.id.save_search_name)).setText("Revolvers I like");
		dialog.findViewById(R.id.save_search_button).performClick();
		// The dialog disappears only after a successful save; the star then turns yellow and the
		// server's list holds the new name.
		assertTrue(TestSupport.waitUntil(() -> saveDialog(search) == null));
		assertEquals(R.drawable.icon_search_star_yellow, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertTrue(get("savedsearches/?PageSize=300&PageIndex=1").contains("\"name\":\"Revolvers I like\""));
	}

	@Test
	public void saveSearchRefusesAnEmptyOrTooLongName() throws Exception {
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		SearchActivity search = keywordSearch("pistol");
		search.findViewById(R.id.search_save).performClick();
		View dialog = saveDialog(search).getView();
		EditText name = dialog.findViewById(R.id.save_search_name);
		int calls = TestSupport.server().calls("savedsearches");

		dialog.findViewById(R.id.save_search_button).performClick();
		assertEquals(search.getString(R.string.save_search_invalid_input), ShadowToast.getTextOfLatestToast());
		// Replacing the NUL chars of a new char[101] gives a string of 101 x characters.
		name.setText(new String(new char[101]).replace('\0', 'x'));
		dialog.findViewById(R.id.save_search_button).performClick();
		assertEquals(search.getString(R.string.save_search_100_chars), ShadowToast.getTextOfLatestToast());
		assertEquals(calls, TestSupport.server().calls("savedsearches"));
		assertNotNull(saveDialog(search));
	}

	@Test
	public void savedSearchOpensItsResultsTitledWithItsName() throws Exception {
		String token = TestSupport.signIn("buyer_two", "buyer456", 2002).getToken();
		// The saved search is created through the server directly, so only opening it goes through
		// the app.
		post("savedsearches/", token, "{\"name\":\"Double actions\",\"keywords\":\"double action\",\"buyNowOnly\":false,\"categories\":\"0\",\"condition\":0,\"sort\":0}");
		Activity start = searchTab();
		start.getWindow().getDecorView().findViewById(R.id.saved).performClick();
		Activity saved = open(start, FragmentHostActivity.class);
		ListView list = saved.findViewById(R.id.saved_search_list);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(list, "Double actions")));

		list.getChildAt(position(list, "Double actions")).performClick();
		SearchActivity results = open(saved, SearchActivity.class);
		// The title is checked both before and after the results load, so it must stay the saved
		// name throughout.
		assertEquals("Double actions", String.valueOf(results.getActionBar().getTitle()));
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(results.getWindow().getDecorView(), "Stainless Double Action Revolver .38")));
		assertEquals("Double actions", String.valueOf(results.getActionBar().getTitle()));
	}

	/**
	 * Signed out, the saved button requests sign-in; the saved searches host built directly then
	 * shows its not-signed-in text instead of a list.
	 */
	@Test
	public void savedSearchesSignedOutAskForSignInAndShowTheSignInText() throws Exception {
		Activity start = searchTab();
		start.getWindow().getDecorView().findViewById(R.id.saved).performClick();
		Intent signIn = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
		assertEquals(SignInActivity.ENUM_LOGIN_FOR_SECURE_NONPURCHASE, signIn.getIntExtra(SignInActivity.EXTRA_LOGIN_FOR, -1));
		Activity host = Robolectric.buildActivity(FragmentHostActivity.class, FragmentHostActivity.getIntent(
				start, true, start.getString(R.string.title_saved_searches), SavedSearchFragment.class.getName(), null)).setup().get();
		assertTrue(TestSupport.shows(host.getWindow().getDecorView(), host.getString(R.string.saved_search_empty_not_signed_in)));
	}

	/**
	 * Opens Handguns, then Revolvers, then checks two ways out: the All row's intent carries
	 * category 22 (a missing extra reads as 0), and the leaf row's results include a single action
	 * revolver and leave out the double action one.
	 */
	@Test
	public void browsingTwoLevelsDownOpensTheItemsOfALeafAndOfAnAllRow() throws Exception {
		Activity start = searchTab();
		start.getWindow().getDecorView().findViewById(R.id.browse).performClick();
		Activity top = open(start, BrowseCategoryActivity.class);
		Activity handguns = openRow(top, "Handguns", BrowseCategoryActivity.class);
		assertEquals("Handguns", String.valueOf(handguns.getActionBar().getTitle()));
		Activity revolvers = openRow(handguns, "Revolvers", BrowseCategoryActivity.class);

		ListView list = revolvers.findViewById(R.id.browse_category_list);
		// The All row is clicked on its child view and its intent is only inspected, never built.
		list.getChildAt(position(list, "All Revolvers")).performClick();
		Intent all = shadowOf(revolvers).getNextStartedActivity();
		assertEquals(22, all.getIntExtra(SearchActivity.EXTRA_SEARCH_CATEGORY, 0));

		SearchActivity leaf = (SearchActivity) openRow(revolvers, "Single Action Revolvers", SearchActivity.class);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(leaf.getWindow().getDecorView(), "Single Action Rimfire Revolver")));
		assertFalse(TestSupport.shows(leaf.getWindow().getDecorView(), "Stainless Double Action Revolver .38"));
	}

	/**
	 * A twelve-digit code finishes the scanner and starts a search whose results show the matching
	 * item.
	 */
	@Test
	public void scannedUpcOpensTheItemsWithIt() throws Exception {
		BarcodeScannerActivity scanner = scanner();
		feed(scanner, "604213870014");
		assertTrue(TestSupport.waitUntil(scanner::isFinishing));
		SearchActivity results = open(scanner, SearchActivity.class);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(results.getWindow().getDecorView(), "Walnut Stock Bolt Action Rifle .308")));
	}

	@Test
	public void scannerShowsADialogForAnInvalidUpcAndForOneWithNoItems() throws Exception {
		BarcodeScannerActivity scanner = scanner();
		// A thirteen-digit code is refused at once, without a wait for the server; OK closes that
		// dialog.
		feed(scanner, "6042138700140");
		assertTrue(shownDialog(scanner, scanner.getString(R.string.dialog_invalid_upc)));
		clickDialogButton(scanner, scanner.getString(R.string.dialog_ok));

		// A twelve-digit code is sent to the server and only the reply opens this dialog, so it is
		// awaited; the scanner stays open for another try.
		feed(scanner, "000000000000");
		assertTrue(TestSupport.waitUntil(() -> shownDialog(scanner, scanner.getString(R.string.dialog_unable_to_find_items_by_upc))));
		assertFalse(scanner.isFinishing());
	}

	/**
	 * The entry screen's result intent is handed back to the scanner as the reply to its request,
	 * and the scanner then behaves as for a scanned code.
	 */
	@Test
	public void upcEnteredByHandOpensTheItemsWithIt() throws Exception {
		BarcodeScannerActivity scanner = scanner();
		Activity entry = enterUpc(scanner, "604213870021");
		assertTrue(entry.isFinishing());
		Intent typed = shadowOf(entry).getResultIntent();
		shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivityForResult().intent, Activity.RESULT_OK, typed);
		assertTrue(TestSupport.waitUntil(scanner::isFinishing));
		SearchActivity results = open(scanner, SearchActivity.class);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(results.getWindow().getDecorView(), "Compact 9mm Striker Pistol")));
	}

	/**
	 * Eleven digits keep the entry screen open and show the invalid UPC dialog.
	 */
	@Test
	public void upcEnteredByHandMustHaveTwelveDigits() throws Exception {
		Activity entry = enterUpc(scanner(), "60421387002");
		assertFalse(entry.isFinishing());
		assertTrue(shownDialog((FragmentActivity) entry, entry.getString(R.string.error_invalid_upc)));
	}

	// Helpers

	private static Activity searchTab() throws Exception {
		// Index 1 selects the Search tab; idling commits the fragment switch before callers look
		// for its views.
		StartupActivity start = (StartupActivity) TestSupport.launch();
		start.switchToFragment(1);
		shadowOf(Looper.getMainLooper()).idle();
		return start;
	}

	private static SearchActivity keywordSearch(String keyword) throws Exception {
		Activity start = searchTab();
		EditText edit = start.getWindow().getDecorView().findViewById(R.id.fragment_search_edit);
		edit.setText(keyword);
		// onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = open(start, SearchActivity.class);
		// search_actions turning visible marks that results are shown and the save star can be
		// clicked.
		assertTrue(TestSupport.waitUntil(() -> search.findViewById(R.id.search_actions).getVisibility() == View.VISIBLE));
		return search;
	}

	private static BarcodeScannerActivity scanner() throws Exception {
		// A back-facing camera registered as id 0 lets the scanner view open a camera; the wait on
		// its private mCamera field confirms it did.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Activity start = searchTab();
		start.getWindow().getDecorView().findViewById(R.id.search_upc).performClick();
		BarcodeScannerActivity scanner = open(start, BarcodeScannerActivity.class);
		ZXingScannerView view = scanner.findViewById(R.id.scan_view);
		assertTrue(TestSupport.waitUntil(() -> ReflectionHelpers.getField(view, "mCamera") != null));
		return scanner;
	}

	/**
	 * Hands a decoded barcode to the scanner view's result handler the way the view does after
	 * decoding a preview frame: its own runnable, posted to the main thread (the data file's UPCs
	 * carry no valid check digit, so no drawn barcode of them would decode).
	 */
	private static void feed(BarcodeScannerActivity scanner, String code) throws Exception {
		ZXingScannerView view = scanner.findViewById(R.id.scan_view);
		// The first anonymous class of ZXingScannerView is constructed with the view as its outer
		// instance and a UPC-A Result carrying the code. Idling right after posting runs the
		// handler now, so callers can check dialogs or finishing directly.
		Runnable handOver = ReflectionHelpers.callConstructor(Class.forName(ZXingScannerView.class.getName() + "$1").asSubclass(Runnable.class),
				ClassParameter.from(ZXingScannerView.class, view), ClassParameter.from(Result.class, new Result(code, null, null, BarcodeFormat.UPC_A)));
		new Handler(Looper.getMainLooper()).post(handOver);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity enterUpc(BarcodeScannerActivity scanner, String upc) {
		scanner.findViewById(R.id.scan_enter_manually).performClick();
		// Peeking leaves the request queued, so a later getNextStartedActivityForResult can still
		// take it to pair with the entry screen's result.
		ShadowActivity.IntentForResult request = shadowOf(scanner).peekNextStartedActivityForResult();
		assertEquals(EnterUpcFragment.class.getName(), request.intent.getStringExtra(DialogFragmentHostActivity.FRAGMENT_CLASS_NAME));
		Activity entry = Robolectric.buildActivity(DialogFragmentHostActivity.class, request.intent).setup().get();
		((EditText) entry.findViewById(R.id.enter_upc_edit)).setText(upc);
		entry.findViewById(R.id.enter_upc_button).performClick();
		// Idling runs the click's posted work, so the screen is either finishing or showing its
		// error dialog when returned.
		shadowOf(Looper.getMainLooper()).idle();
		return entry;
	}

	/**
	 * Consumes the next started intent, fails if it names another class, and builds the screen.
	 */
	private static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static Activity openRow(Activity browse, String name, Class<? extends Activity> type) {
		ListView list = browse.findViewById(R.id.browse_category_list);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(list, name)));
		int at = position(list, name);
		// performItemClick passes the row view, its position and its id, the same arguments the
		// list's item click listener gets from a tap.
		list.performItemClick(list.getChildAt(at), at, list.getItemIdAtPosition(at));
		return open(browse, type);
	}

	/**
	 * Only laid-out children are scanned, so the returned index is a child index and the row must
	 * be on screen; no match fails the test.
	 */
	private static int position(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TestSupport.shows(list.getChildAt(i), text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static SaveSearchFragment saveDialog(FragmentActivity activity) {
		// Idling commits pending fragment transactions, so a dismissed dialog is already gone and
		// the lookup returns null.
		shadowOf(Looper.getMainLooper()).idle();
		return (SaveSearchFragment) activity.getSupportFragmentManager().findFragmentByTag(SaveSearchFragment.class.getName());
	}

	private static boolean shownDialog(FragmentActivity activity, String message) {
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("simple_dialog");
		// True only when the fragment exists, its dialog is showing and the dialog's view contains
		// the message.
		return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()
				&& TestSupport.shows(dialog.getDialog().getWindow().getDecorView(), message);
	}

	private static void clickDialogButton(FragmentActivity activity, String text) {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("simple_dialog");
		ArrayList<View> found = new ArrayList<>();
		// Clicks the first view whose text matches, then idles so the dismissal runs before the
		// caller continues.
		dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + path).openConnection();
		// Uses the token the app stored at sign-in, so the server answers for the signed-in user.
		c.setRequestProperty("X-AccessToken", new Datastore(RuntimeEnvironment.getApplication(), new Gson()).getToken());
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	private static void post(String path, String token, String json) throws Exception {
		// Unlike get, the caller passes the token; any status other than 200 fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("X-AccessToken", token);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}
}
