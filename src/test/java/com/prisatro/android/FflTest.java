/*
 * Drives the dealer-finder flow through Robolectric. Each test opens the find screen from the
 * launched app and searches either by zip or by the current position. It then checks the
 * FFLActivity list, the map markers, the radius picker and the sliding list panel, and the call
 * and email actions of FflDetailActivity. The helpers chain screens by reading the intent an
 * activity last started and building the next activity from it, so a null from searchZip or nearMe
 * means no screen was started. Dealer rows are read from adapter position 1, because position 0 is
 * not a dealer row, and the map is fetched by idling the main looper until getMapAsync delivers
 * it.
 */
package com.prisatro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.prisatro.android.activity.FFLActivity;
import com.prisatro.android.activity.FflDetailActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.WhatIsFflActivity;
import com.prisatro.android.api.model.FflItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FflTest {

	/**
	 * Runs before every test and registers a package under the maps app's package name in
	 * Robolectric's package manager, so that package is reported as installed; applicationInfo is
	 * given the same package name as the PackageInfo.
	 */
	@Before
	public void mapsInstalled() {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.applicationInfo = new ApplicationInfo();
		maps.applicationInfo.packageName = maps.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	@Test
	public void zipSearchListsAndMapsDealersByDistanceAndRadiusReruns() throws Exception {
		// A five-digit zip starts FFLActivity. The adapter holds one extra row at position 0 ahead
		// of the five dealers, hence 1 + 5, and the ids and distances helpers skip that row.
		FFLActivity ffl = searchZip(openFindFfl(), "78701");
		ListView list = ffl.findViewById(R.id.ffl_list);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 5));
		assertEquals(List.of(501, 502, 503, 504, 505), ids(list));
		// Dealers come back in ascending distance, and the ids above follow the same order.
		assertEquals(List.of(0.2, 1.0, 2.3, 17.1, 29.3), distances(list));
		assertTrue(TestSupport.shows(list, "Capitol Transfer & Supply"));
		assertTrue(TestSupport.shows(list, "0.2 miles away"));
		// There is one marker per dealer, and the first marker sits at the first dealer's
		// latitude, compared to within 1e-9.
		assertEquals(5, markers(ffl).size());
		assertEquals(30.269, markers(ffl).get(0).getPosition().latitude, 1e-9);

		// Tapping the distance container opens a list dialog, and item 3 is its fourth choice,
		// which the label then shows as 100 miles. The search runs again with the wider radius and
		// adds dealer 506 as the sixth dealer row and the sixth marker.
		ffl.findViewById(R.id.ffl_result_distance_container).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(picker).clickOnItem(3);
		assertEquals("100 miles", ((TextView) ffl.findViewById(R.id.ffl_result_distance)).getText().toString());
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 6));
		assertEquals(506, ids(list).get(5).intValue());
		assertEquals(6, markers(ffl).size());
	}

	@Test
	public void nearMeAsksConsentThenListsDealersAroundThePosition() throws Exception {
		Activity findFfl = openFindFfl();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.2711);
		here.setLongitude(-97.7437);
		// The position is set as the GPS provider's last known location before the consent dialog
		// is answered, so accepting finds a position at once.
		shadowOf((LocationManager) findFfl.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		FFLActivity ffl = nearMe(findFfl, R.string.dialog_ok);
		ListView list = ffl.findViewById(R.id.ffl_list);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 5));
		assertEquals(List.of(501, 502, 503, 504, 505), ids(list));
		// the dealers and the current position
		assertEquals(6, markers(ffl).size());
	}

	@Test
	public void nearMeDeclinedOrWithoutPositionSearchesNothing() throws Exception {
		Activity findFfl = openFindFfl();
		// Declining starts no FFLActivity, so nearMe returns null, and the dialog that follows
		// says the location cannot be determined.
		assertNull(nearMe(findFfl, R.string.dialog_dont_allow));
		assertTrue(TestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				findFfl.getString(R.string.location_cannot_be_determined)));

		// No last known location is set in this test, so accepting consent ends in the GPS lock
		// toast. The ffls call count read beforehand must stay the same, which shows no search was
		// sent.
		int searches = TestSupport.server().calls("ffls");
		nearMe(findFfl, R.string.dialog_ok);
		assertEquals(findFfl.getString(R.string.error_gps_lock_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(searches, TestSupport.server().calls("ffls"));
	}

	@Test
	@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
	public void onATabletTheOkClosingTheDeclinedMessageGrantsNothing() throws Exception {
		TestSupport.server();
		FFLActivity ffl = Robolectric.buildActivity(FFLActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				FFLActivity.class).putExtra(FFLActivity.EXTRA_ZIP, "78701")).setup().get();
		// The item click listener is called directly with position 0 and no views, and the main
		// looper is idled so the consent dialog appears.
		AdapterView.OnItemClickListener nearMe = ((AutoCompleteTextView) ffl.getActionBar().getCustomView()
				.findViewById(R.id.action_search_ffl)).getOnItemClickListener();
		nearMe.onItemClick(null, null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Answers the consent dialog with Don't allow, then presses OK on the message that
		// follows. The second near-me request must show the consent request again, so closing that
		// message did not grant anything.
		for (int answer : new int[] {R.string.dialog_dont_allow, R.string.dialog_ok}) {
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ffl.getString(answer));
			shadowOf(Looper.getMainLooper()).idle();
		}
		nearMe.onItemClick(null, null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				ffl.getString(R.string.dialog_message_request_location)));
	}

	@Test
	public void listPanelOpensWhenItsStripIsDragged() throws Exception {
		FFLActivity ffl = searchZip(openFindFfl(), "78701");
		// The list's parent is the sliding panel, and its collapsed top is saved to compare after
		// the drag.
		View panel = (View) ffl.findViewById(R.id.ffl_list).getParent();
		int collapsed = panel.getTop();
		int[] strip = new int[2];
		ffl.findViewById(R.id.drag_container).getLocationInWindow(strip);
		View decor = ffl.getWindow().getDecorView();
		// Sends one down event 20 px into the drag strip, then 20 moves each 5 px higher at 10 ms
		// steps, 100 px upward in all. The panel must then have risen by more than 50 px.
		long t = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, strip[1] + 20, 0));
		for (int i = 1; i <= 20; i++) {
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, strip[1] + 20 - i * 5, 0));
		}
		assertTrue(panel.getTop() < collapsed - 50);
	}

	@Test
	public void zipOfFourDigitsIsRefusedAndAZipWithoutDealersSaysSo() throws Exception {
		// Reaches the find screen through the options menu rather than the tab that openFindFfl
		// uses.
		Activity start = TestSupport.launch();
		shadowOf(start).clickMenuItem(R.id.action_find_ffl);
		Activity findFfl = Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();

		// Four digits are refused with a toast and no activity is started, so searchZip returns
		// null.
		assertNull(searchZip(findFfl, "7870"));
		assertEquals(findFfl.getString(R.string.error_invalid_zip), ShadowToast.getTextOfLatestToast());

		// A valid zip with no dealers still opens FFLActivity. After the no-results toast only the
		// non-dealer row remains and the map has no markers.
		FFLActivity ffl = searchZip(findFfl, "37203");
		assertTrue(TestSupport.waitUntil(() -> ffl.getString(R.string.ffl_no_results).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ((ListView) ffl.findViewById(R.id.ffl_list)).getAdapter().getCount());
		assertEquals(0, markers(ffl).size());
	}

	@Test
	public void dealerFromListRowOrMarkerShowsDetailAndCalls() throws Exception {
		FFLActivity ffl = searchZip(openFindFfl(), "78701");
		ListView list = ffl.findViewById(R.id.ffl_list);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 5));

		// Marker 1 belongs to the second dealer, 502.
		Marker marker = markers(ffl).get(1);
		GoogleMap map = map(ffl);
		// Returning false from onMarkerClick keeps the map's default marker handling. The info
		// contents built for the marker carry the dealer name, and clicking the info window starts
		// FflDetailActivity with that dealer's id.
		assertFalse(map.getOnMarkerClickListener().onMarkerClick(marker));
		View info = map.getInfoWindowAdapter().getInfoContents(marker);
		assertEquals("Sixth Street Sporting", ((TextView) info.findViewById(R.id.ffl_marker_title)).getText().toString());
		map.getOnInfoWindowClickListener().onInfoWindowClick(marker);
		assertEquals(502, shadowOf(ffl).getNextStartedActivity().getIntExtra(FflDetailActivity.EXTRA_ID, 0));

		// Position 1 is the first dealer row, 501. Its detail screen is built from the started
		// intent and checked field by field once it has loaded.
		list.performItemClick(null, 1, 0);
		FflDetailActivity detail = Robolectric.buildActivity(FflDetailActivity.class, shadowOf(ffl).getNextStartedActivity()).setup().get();
		View root = detail.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(root, "Capitol Transfer & Supply")));
		assertTrue(TestSupport.shows(root, "25.00"));
		assertTrue(TestSupport.shows(root, "610 Congress Ave\nSuite 3\nAustin, TX 78701"));
		assertTrue(TestSupport.shows(root, "Mon-Fri 10am-6pm, Sat 10am-4pm"));
		assertTrue(TestSupport.shows(root, "http://capitoltransfer.example"));
		assertTrue(TestSupport.shows(root, "512-555-0110"));

		// The call button starts an ACTION_DIAL intent with the number as a tel: URI, which opens
		// the dialer rather than placing the call.
		detail.findViewById(R.id.ffl_detail_call).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:512-555-0110", dial.getDataString());
	}

	@Test
	public void callingADealerWithoutPhoneSaysSo() {
		TestSupport.server();
		// Dealer 509 is opened directly by id. It has no phone number, so the call button shows a
		// toast and starts nothing.
		FflDetailActivity detail = Robolectric.buildActivity(FflDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FflDetailActivity.class).putExtra(FflDetailActivity.EXTRA_ID, 509)).setup().get();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(detail.getWindow().getDecorView(), "Casco Bay Transfers")));
		detail.findViewById(R.id.ffl_detail_call).performClick();
		assertEquals(detail.getString(R.string.error_no_phone_number), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void emailingADealerSignsInThenSendsTheMessage() throws Exception {
		FFLActivity ffl = searchZip(openFindFfl(), "78701");
		ListView list = ffl.findViewById(R.id.ffl_list);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 5));
		// Position 2 is the second dealer, Sixth Street Sporting.
		list.performItemClick(null, 2, 0);
		FflDetailActivity detail = Robolectric.buildActivity(FflDetailActivity.class, shadowOf(ffl).getNextStartedActivity()).setup().get();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(detail.getWindow().getDecorView(), "Sixth Street Sporting")));

		// With nobody signed in, the email button starts SignInActivity first.
		detail.findViewById(R.id.ffl_detail_email).performClick();
		Intent signInIntent = shadowOf(detail).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());
		// After TestSupport.signIn, building SignInActivity finishes it with RESULT_OK. Passing
		// that result back to the detail screen makes it start the message screen for the dealer.
		TestSupport.signIn("buyer_one", "buyer123", 2001);
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
		shadowOf(detail).receiveResult(signInIntent, Activity.RESULT_OK, null);

		Activity message = Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(TestSupport.shows(message.getWindow().getDecorView(), "Sixth Street Sporting"));
		// An empty message is refused with a toast. Once text is entered, confirming shows the
		// sent toast, records exactly one more ContactFFL call and finishes the screen.
		int sent = TestSupport.server().calls("messages/ContactFFL");
		shadowOf(message).clickMenuItem(R.id.menu_confirm);
		assertEquals(message.getString(R.string.error_empty_message), ShadowToast.getTextOfLatestToast());

		((EditText) message.findViewById(R.id.message_content)).setText("Do you take transfers on Saturdays?");
		shadowOf(message).clickMenuItem(R.id.menu_confirm);
		assertTrue(TestSupport.waitUntil(() -> message.getString(R.string.message_sent).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(sent + 1, TestSupport.server().calls("messages/ContactFFL"));
		assertTrue(message.isFinishing());
	}

	@Test
	public void whatIsAnFflExplainsIt() throws Exception {
		Activity findFfl = openFindFfl();
		// The what-is link starts WhatIsFflActivity, whose title and text both come from string
		// resources.
		findFfl.findViewById(R.id.find_ffl_what_is).performClick();
		Intent intent = shadowOf(findFfl).getNextStartedActivity();
		Activity whatIs = Robolectric.buildActivity(WhatIsFflActivity.class, intent).setup().get();
		assertEquals(findFfl.getString(R.string.title_what_is_ffl), whatIs.getActionBar().getTitle());
		assertTrue(TestSupport.shows(whatIs.getWindow().getDecorView(), whatIs.getString(R.string.about_ffl_holders_text)));
	}

	private Activity openFindFfl() throws Exception {
		Activity start = TestSupport.launch();
		// Selects tab index 1 and waits for the find view before clicking it. The wait's result is
		// not checked, so a view that never appears fails at the click instead.
		start.getActionBar().selectTab(start.getActionBar().getTabAt(1));
		TestSupport.waitUntil(() -> start.findViewById(R.id.find) != null);
		start.findViewById(R.id.find).performClick();
		return Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
	}

	/**
	 * Enters the zip and taps search. When the find screen starts an activity, FFLActivity is
	 * built from that intent and set up; otherwise the method returns null, as it does for a
	 * refused zip.
	 */
	private FFLActivity searchZip(Activity findFfl, String zip) {
		((EditText) findFfl.findViewById(R.id.find_ffl_by_zip)).setText(zip);
		findFfl.findViewById(R.id.find_ffl_search_button).performClick();
		Intent intent = shadowOf(findFfl).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(FFLActivity.class, intent).setup().get();
	}

	/** Taps "use my location" and answers the consent dialog; the started FFLActivity, if any. */
	private FFLActivity nearMe(Activity findFfl, int answer) {
		findFfl.findViewById(R.id.find_ffl_by_my_location).performClick();
		// Idling the main looper lets the consent dialog show before its button is searched for,
		// and idling again after the answer lets any activity start or toast be recorded.
		shadowOf(Looper.getMainLooper()).idle();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), findFfl.getString(answer));
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(findFfl).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(FFLActivity.class, intent).setup().get();
	}

	/**
	 * Searches the view tree depth first for a Button whose text equals the given text exactly,
	 * and clicks it. The search stops only when performClick returns true, so a button with no
	 * click listener lets it go on to later views.
	 */
	private static boolean click(View root, String text) {
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (click(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads FflItem ids from position 1 onward, skipping the first adapter row, so an adapter
	 * holding only that row gives an empty list.
	 */
	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			ids.add(((FflItem) list.getAdapter().getItem(i)).fflID);
		}
		return ids;
	}

	/**
	 * Makes the same walk as ids, collecting each dealer's distance value.
	 */
	private static List<Double> distances(ListView list) {
		List<Double> d = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			d.add(((FflItem) list.getAdapter().getItem(i)).distance);
		}
		return d;
	}

	private static List<Marker> markers(FFLActivity ffl) {
		return map(ffl).getMarkers();
	}

	/**
	 * getMapAsync hands the map to a callback, so a one-element array holds it for the lambda and
	 * the main looper is idled to run that callback. If the callback has not run by then, null is
	 * returned.
	 */
	private static GoogleMap map(FFLActivity ffl) {
		GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) ffl.getSupportFragmentManager().findFragmentById(R.id.map_container)).getMapAsync(m -> map[0] = m);
		shadowOf(Looper.getMainLooper()).idle();
		return map[0];
	}
}
