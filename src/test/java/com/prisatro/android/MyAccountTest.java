/*
 * Drives the app under Robolectric against the test server from TestSupport, signing in as a buyer
 * or as the seller and walking the My account tab's panes, the lists their buttons start and the
 * item screens those lists open. Screens are chained by clicking a view, idling the main looper
 * and building the intent the shadow activity recorded. Every screen is built through build, which
 * records its controller so closeScreens can take all of them down after each test. Tests run in
 * name order because server state carries over: the seller's counts and lists are read before
 * sellerRelists adds and ends a listing. post writes bids straight to the server, bypassing the
 * app.
 */
package com.prisatro.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisatro.android.activity.BiddingActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.NotWonActivity;
import com.prisatro.android.activity.ScheduledActivity;
import com.prisatro.android.activity.SellingActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SoldActivity;
import com.prisatro.android.activity.UnsoldActivity;
import com.prisatro.android.activity.WatchingActivity;
import com.prisatro.android.activity.WonActivity;
import com.prisatro.android.view.ItemDetailSellerOptionsCard;
import com.prisatro.android.view.MyPrisatroPane;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.prisatro.android.SearchTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account, as buyer_one and ridgeline_sales. Run by name: the seller's counts are read before sellerRelists... relists 1000105. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

	/**
	 * The four count views of a MyPrisatroPane, indexed in step with the expected strings that
	 * assertCounts receives.
	 */
	private static final int[] COUNTS = {R.id.mgb_pane_item_count_1, R.id.mgb_pane_item_count_2,
			R.id.mgb_pane_item_count_3, R.id.mgb_pane_item_count_4};

	/** Every screen a test builds, taken down after it so that no reply reaches the next test. */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	/**
	 * Runs after every test so that replies for this test's screens are not delivered to screens
	 * built by a later test.
	 */
	@After
	public void closeScreens() {
		// Walks from newest to oldest, so screens come down in the reverse of the order they were
		// built.
		for (int i = screens.size() - 1; i >= 0; i--) {
			screens.get(i).pause().stop().destroy();
		}
		// Idling after destroy runs work queued during teardown inside this test rather than at
		// the start of the next one.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Turns any intent a click produced into a live screen by loading the class named in its
	 * component and driving it through setup. Adding the controller to screens is what lets
	 * closeScreens destroy it later. A class that cannot be found fails the test with an
	 * AssertionError instead of a checked exception.
	 */
	private Activity build(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			screens.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The launcher that the manifest names, switched to the My account tab. */
	private Activity myAccountTab() throws Exception {
		// The returned server is discarded; the call only has to happen before the launcher screen
		// is built.
		TestSupport.server();
		// The launch intent resolves to whatever activity the manifest marks as the launcher, so
		// the test starts where a user would.
		Activity activity = build(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// Tab index 2 is the My account tab.
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(2));
		// The result of waitUntil is not asserted here, so a timeout shows up later as a failed
		// lookup in the caller rather than here.
		TestSupport.waitUntil(() -> activity.findViewById(R.id.profile_selling_pane) != null);
		return activity;
	}

	/** Clicks the view, then builds the activity that the click started. */
	private Activity open(Activity from, View button) {
		button.performClick();
		return start(from);
	}

	/**
	 * Idling first lets click handlers that post their startActivity call run before the intent is
	 * read. getNextStartedActivity removes the intent from the queue, so each started intent is
	 * built at most once. The null check fails the test when the click started nothing.
	 */
	private Activity start(Activity from) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		return build(next);
	}

	/** Waits for a list row that shows the text and clicks it; returns the item screen intent it started. */
	private static Intent clickRow(Activity list, String text) {
		// Waits for the text to appear, then climbs from the matching view through its parents to
		// the first one with a click listener, which is the row itself. The intent is returned
		// unbuilt, so callers can check it with assertItem or pass it to build.
		View root = list.getWindow().getDecorView();
		assertTrue(text, TestSupport.waitUntil(() -> TestSupport.shows(root, text)));
		View row = find(root, text);
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	/**
	 * The -1 defaults make a missing extra fail the comparison instead of matching a zero.
	 */
	private static void assertItem(Intent intent, long itemId, int state) {
		assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(itemId, intent.getLongExtra(ItemDetailActivity.EXTRA_ITEM_ID, -1));
		assertEquals(state, intent.getIntExtra(ItemDetailActivity.EXTRA_ITEM_STATE, -1));
	}

	/**
	 * Reads exactly four counts, so expected needs at least four strings; String.valueOf lets the
	 * view's CharSequence text be compared as a String.
	 */
	private static void assertCounts(View pane, String... expected) {
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i], String.valueOf(((TextView) pane.findViewById(COUNTS[i])).getText()));
		}
	}

	/**
	 * Sends a JSON body with the access token header directly to the server; any status other than
	 * 200 fails the test.
	 */
	private static void post(String path, String token, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + path).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("X-AccessToken", token);
		connection.getOutputStream().write(json.getBytes("UTF-8"));
		assertEquals(200, connection.getResponseCode());
	}

	/**
	 * The signed-out half runs before any sign-in call in this test: the sign-in button shows, the
	 * selling pane is hidden and the button starts SignInActivity.
	 */
	@Test
	public void dashboardPromptsSignInThenCountsEachSellerListAndOpensIt() throws Exception {
		Activity signedOut = myAccountTab();
		assertEquals(View.VISIBLE, signedOut.findViewById(R.id.profile_sign_in).getVisibility());
		assertEquals(View.GONE, signedOut.findViewById(R.id.profile_selling_pane).getVisibility());
		signedOut.findViewById(R.id.profile_sign_in).performClick();
		assertEquals(SignInActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

		TestSupport.signIn("ridgeline_sales", "seller123", 1001);
		Activity activity = myAccountTab();
		MyPrisatroPane selling = activity.findViewById(R.id.profile_selling_pane);
		// The awaited "9" equals 1 + 5 + 2 + 1, the sum of the four counts checked next, so it
		// marks the moment the counts have loaded.
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(selling, "9")));
		assertEquals(View.GONE, activity.findViewById(R.id.profile_sign_in).getVisibility());
		assertCounts(selling, "1", "5", "2", "1");
		// Lists are given in button order; each click's intent is consumed before the next click,
		// so every button is checked against its own intent.
		Class<?>[] lists = {ScheduledActivity.class, SellingActivity.class, SoldActivity.class, UnsoldActivity.class};
		View[] buttons = {selling.button1, selling.button2, selling.button3, selling.button4};
		for (int i = 0; i < 4; i++) {
			buttons[i].performClick();
			assertEquals(lists[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void buyerWatchesAndBidsThenSeesEachBuyerList() throws Exception {
		// The returned Datastore supplies the token that authorizes the direct bid post below.
		Datastore login = TestSupport.signIn("buyer_one", "buyer123", 2001);
		Activity item = build(ItemDetailActivity.getStandardIntent(RuntimeEnvironment.getApplication(), 1000103, 0));
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(item.getWindow().getDecorView(), "3-9x40 Hunting Rifle Scope")));
		// Watching goes through the item screen's menu, and the wait on the success toast confirms
		// the server accepted it before the tab is opened.
		shadowOf(item).clickMenuItem(R.id.menu_watch);
		String watched = item.getString(R.string.dialog_watch_item_success);
		assertTrue(TestSupport.waitUntil(() -> watched.equals(ShadowToast.getTextOfLatestToast())));
		post("bid/", login.getToken(), "{\"ItemId\":1000108,\"Amount\":12000}");

		Activity activity = myAccountTab();
		MyPrisatroPane buying = activity.findViewById(R.id.profile_buying_pane);
		// The awaited "5" equals 1 + 2 + 1 + 1, the sum of the four buying counts.
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(buying, "5")));
		assertCounts(buying, "1", "2", "1", "1");

		// The watching list must show one active and no ended items, the single item watched
		// above.
		Activity watching = open(activity, buying.button1);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(watching.getWindow().getDecorView(), "1 Active")
				&& TestSupport.shows(watching.getWindow().getDecorView(), "0 Ended")));
		assertItem(clickRow(watching, "3-9x40 Hunting Rifle Scope"), 1000103, 0);

		Activity bidding = open(activity, buying.button2);
		View biddingRoot = bidding.getWindow().getDecorView();
		// 1000108 now leads; 1000201 depends on bids that other tests place.
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(biddingRoot, "2 Winning") && TestSupport.shows(biddingRoot, "0 Not Winning")
				|| TestSupport.shows(biddingRoot, "1 Winning") && TestSupport.shows(biddingRoot, "1 Not Winning")));
		assertItem(clickRow(bidding, "Engraved Semi-Auto Rifle Collector Grade"), 1000108, 0);

		// These two lists are only checked for a row that opens the given item with state 0.
		assertItem(clickRow(open(activity, buying.button3), "Six Shot Double Action Revolver .357"), 1000104, 0);
		assertItem(clickRow(open(activity, buying.button4), "4-12x44 Target Scope"), 1000203, 0);
	}

	/**
	 * The awaited totals match the seller dashboard counts 1, 5, 2 and 1, and each list opens its
	 * rows with its own state value: 4 for scheduled, 3 for selling, 1 for sold and 2 for unsold.
	 */
	@Test
	public void sellerListsShowTheirCountsAndOpenRowsInTheirState() throws Exception {
		TestSupport.signIn("ridgeline_sales", "seller123", 1001);
		Activity activity = myAccountTab();
		MyPrisatroPane selling = activity.findViewById(R.id.profile_selling_pane);

		Activity scheduled = open(activity, selling.button1);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(scheduled.getWindow().getDecorView(), "1 All")));
		assertItem(clickRow(scheduled, "Single Action Revolver .45 Colt"), 1000106, 4);

		Activity sellingList = open(activity, selling.button2);
		View sellingRoot = sellingList.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(sellingRoot, "5 All") && TestSupport.shows(sellingRoot, "2 Fixed Price")));
		assertItem(clickRow(sellingList, "Leather Belt Holster"), 1000107, 3);

		Activity sold = open(activity, selling.button3);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(sold.getWindow().getDecorView(), "2 All")));
		assertItem(clickRow(sold, "Six Shot Double Action Revolver .357"), 1000104, 1);

		Activity unsold = open(activity, selling.button4);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(unsold.getWindow().getDecorView(), "1 All")));
		assertItem(clickRow(unsold, "Side-by-Side 12 Gauge Shotgun"), 1000105, 2);
	}

	/** Item 1000104 as its seller opens it from the Sold list, once the follow-up switches are loaded. */
	private Activity soldItem104() throws Exception {
		// Expects the seller to be signed in already. Each call builds a fresh tab, Sold list and
		// item screen, so a second call shows what the server now holds rather than what the
		// earlier screen displayed.
		Activity activity = myAccountTab();
		Activity sold = open(activity, ((MyPrisatroPane) activity.findViewById(R.id.profile_selling_pane)).button3);
		Activity item = build(clickRow(sold, "Six Shot Double Action Revolver .357"));
		// The seller card is shown only once its follow-up switches are loaded, so the caller can
		// read their checked state right away.
		assertTrue(TestSupport.waitUntil(() -> item.findViewById(R.id.item_detail_seller_card).isShown()));
		return item;
	}

	private static ItemDetailSellerOptionsCard card(Activity item) {
		return item.findViewById(R.id.item_detail_seller_card);
	}

	/**
	 * Runs after the two count-reading seller tests in name order, because the relist adds a
	 * listing to the seller's lists.
	 */
	@Test
	public void sellerRelistsAnUnsoldItemAndEndsTheNewListing() throws Exception {
		TestSupport.signIn("ridgeline_sales", "seller123", 1001);
		Activity activity = myAccountTab();
		Activity unsold = open(activity, ((MyPrisatroPane) activity.findViewById(R.id.profile_selling_pane)).button4);
		Activity item = build(clickRow(unsold, "Side-by-Side 12 Gauge Shotgun"));
		View relist = item.findViewById(R.id.item_detail_relist_immediately);
		assertTrue(TestSupport.waitUntil(relist::isShown));
		relist.performClick();
		// The first positive button confirms the relist; the second one, after the relisted view
		// appears, starts the screen of the new listing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.waitUntil(() -> item.findViewById(R.id.item_detail_view_relisted_seller).isShown()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Activity copy = start(item);
		// The new listing opens with state 3, the same value the Selling list gives its rows.
		assertEquals(3, copy.getIntent().getIntExtra(ItemDetailActivity.EXTRA_ITEM_STATE, -1));
		View end = copy.findViewById(R.id.item_detail_end_auction);
		assertTrue(TestSupport.waitUntil(end::isShown));
		end.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Ending is confirmed once the end button is hidden and the toast reports the listing as
		// ended.
		assertTrue(TestSupport.waitUntil(() -> !end.isShown()));
		assertEquals("This listing has ended", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sellerSetsASoldItemPaidAndShippedAndSeesItKept() throws Exception {
		TestSupport.signIn("ridgeline_sales", "seller123", 1001);
		// Starting state is paid on, FFL received off and shipped off.
		ItemDetailSellerOptionsCard card = card(soldItem104());
		assertTrue(card.paidSwitch.isChecked());
		assertFalse(card.fflReceivedSwitch.isChecked());
		assertFalse(card.shipped.isChecked());
		// The call count is read first so the checks below are relative, whatever earlier tests
		// sent to this path.
		int puts = TestSupport.server().calls("itemsSold/1000104");
		card.paidSwitch.performClick();
		card.shipped.performClick();
		// Each toggled switch sends one request, so two clicks give puts + 2.
		assertTrue(TestSupport.waitUntil(() -> TestSupport.server().calls("itemsSold/1000104") == puts + 2));

		// Reopening from the server shows paid now off and shipped on, proving both changes were
		// stored.
		ItemDetailSellerOptionsCard reopened = card(soldItem104());
		assertFalse(reopened.paidSwitch.isChecked());
		assertTrue(reopened.shipped.isChecked());
		// Turning paid back on takes a third request and leaves paid as it was at the start of the
		// test.
		reopened.paidSwitch.performClick();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.server().calls("itemsSold/1000104") == puts + 3));
		assertTrue(card(soldItem104()).paidSwitch.isChecked());
	}

	@Test
	public void sellerReachesTheBuyerOfASoldItemByCallEmailAndMessage() throws Exception {
		TestSupport.signIn("ridgeline_sales", "seller123", 1001);
		// The buyer contact screen loads the buyer's email and user name from the server.
		Activity item = soldItem104();
		item.findViewById(R.id.item_detail_buyer_contact_information).performClick();
		Activity contact = start(item);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(contact.getWindow().getDecorView(), "jamie.reyes@mail.example")));
		assertTrue(TestSupport.shows(contact.getWindow().getDecorView(), "buyer_one"));

		// Registering an activity for this dial intent in the shadow package manager lets it
		// resolve when the call button is clicked. filterEquals compares action, data, type, class
		// and categories but ignores extras.
		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:512-555-0190"));
		ResolveInfo dialer = new ResolveInfo();
		dialer.activityInfo = new ActivityInfo();
		dialer.activityInfo.packageName = "dialer";
		dialer.activityInfo.name = "Dialer";
		shadowOf(contact.getPackageManager()).addResolveInfoForIntent(dial, dialer);
		contact.findViewById(R.id.buyer_info_send_call).performClick();
		assertTrue(dial.filterEquals(shadowOf(contact).getNextStartedActivity()));

		// The mail activity is registered for ACTION_SEND with type message/rfc822, so the email
		// intent resolves; its recipient and subject extras are then checked.
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "mail";
		mail.activityInfo.name = "Mail";
		shadowOf(contact.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);
		contact.findViewById(R.id.buyer_info_send_email).performClick();
		Intent email = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"jamie.reyes@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Your purchase of item #1000104", email.getStringExtra(Intent.EXTRA_SUBJECT));

		// The message screen is addressed to the buyer's user name; sending through the confirm
		// menu closes it and adds exactly one call to messages/askuser.
		contact.findViewById(R.id.buyer_info_send_message).performClick();
		Activity message = start(contact);
		assertTrue(TestSupport.shows(message.getWindow().getDecorView(), "buyer_one"));
		((EditText) message.findViewById(R.id.message_content)).setText("Shipping Monday.");
		int sent = TestSupport.server().calls("messages/askuser");
		shadowOf(message).clickMenuItem(R.id.menu_confirm);
		assertTrue(TestSupport.waitUntil(message::isFinishing));
		assertEquals(sent + 1, TestSupport.server().calls("messages/askuser"));
	}
}
