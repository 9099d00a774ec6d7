/*
 * Robolectric tests of bidding and buying on real item screens. Every test opens an item through
 * openItem and waits until an UpdateItemSuccessEvent for that item reaches onItem through the Otto
 * bus. It then follows the bid or buy-now button into FragmentHostActivity with open. There it
 * types values and checks toasts, dialogs, call counts on TestSupport.server() and raw item JSON
 * read by get. open pauses the item screen and back resumes it; closeScreens ends whichever
 * screens are still alive after each test.
 */
package com.prisatro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.api.BusProvider;
import com.prisatro.android.api.event.UpdateItemSuccessEvent;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.util.PriceFormatter;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bid and buy as buyer_two: bids on 1000201 and 1000207, buy now on 1000204, fixed price 1000202. */
@RunWith(RobolectricTestRunner.class)
public class BidBuyTest {

	/**
	 * Every item detail posted on the bus during a test, oldest first; last() reads the newest.
	 */
	private final List<ItemDetail> refreshed = new ArrayList<>();
	private ActivityController<ItemDetailActivity> itemScreen;
	/**
	 * Non-null only between open and back; closeScreens destroys it if a test ends on that screen.
	 */
	private ActivityController<FragmentHostActivity> host;
	/**
	 * True while open has the item screen paused and stopped, so closeScreens destroys it without
	 * pausing it a second time.
	 */
	private boolean itemPaused;

	@Before
	public void listenForItemRefreshes() {
		// TestSupport.server() is touched before any screen is built or any subscriber registered.
		TestSupport.server();
		// Otto delivers to onItem only while this test instance is registered.
		BusProvider.getInstance().register(this);
	}

	@After
	public void closeScreens() {
		// Unregistering first keeps events from the teardown below out of refreshed.
		BusProvider.getInstance().unregister(this);
		if (host != null) {
			host.pause().stop().destroy();
		}
		if (itemScreen != null) {
			(itemPaused ? itemScreen : itemScreen.pause().stop()).destroy();
		}
	}

	@Subscribe
	public void onItem(UpdateItemSuccessEvent event) {
		refreshed.add(event.itemDetail);
	}

	@Test
	public void bidSignsInThenReviewsPlacesAndTheItemShowsTheNewBid() throws Exception {
		ItemDetailActivity item = openItem(1000201);
		// Read from the event for the loaded item, so the check at the end compares against the
		// server's own count.
		int bidsBefore = last().bids;
		Activity bid = open(R.id.item_detail_bid);
		View button = bid.findViewById(R.id.bid_button);

		enter(bid, R.id.bid_entry, "300");
		// The first click validates and shows the review; the second click places the bid.
		button.performClick();
		assertTrue(bid.findViewById(R.id.bid_review).isShown());
		// The entered 300 comes back formatted with two decimals.
		assertEquals("300.00", text(bid, R.id.bid_placed));
		button.performClick();
		// No one is signed in, so placing must first go through the sign-in screen.
		signInAtTheGate(bid);

		assertTrue(TestSupport.waitUntil(() -> dialogShows("You're the High Bidder!")));
		// The bid entered was 300, but the price reported and shown afterwards is 265.00.
		assertTrue(dialogShows("You're the high bidder at $265.00."));
		click("OK");
		assertTrue(bid.isFinishing());

		back();
		assertTrue(TestSupport.waitUntil(() -> "265.00".equals(text(item, R.id.item1_current_bid))));
		assertEquals(bidsBefore + 1, last().bids);
	}

	@Test
	public void bidChecksRefuseEmptyLongBelowMinimumAndThreeDecimals() throws Exception {
		openItem(1000201);
		Activity bid = open(R.id.item_detail_bid);
		View button = bid.findViewById(R.id.bid_button);
		// Counted before any click; the unchanged count at the end proves no entry reached the
		// server.
		int bids = TestSupport.server().calls("bid/");

		button.performClick();
		assertEquals("Please enter a bid amount.", ShadowToast.getTextOfLatestToast());
		// 13 digits, one more than the 12 characters allowed.
		enter(bid, R.id.bid_entry, "1000000000000");
		button.performClick();
		assertTrue(dialogShows("The bid amount can be at most 12 characters long."));
		click("OK");
		enter(bid, R.id.bid_entry, "1");
		button.performClick();
		assertTrue(dialogShows("Your bid is below the minimum bid for this item."));
		click("OK");
		// Three decimal places are refused even though the amount itself would be high enough.
		enter(bid, R.id.bid_entry, "950.125");
		button.performClick();
		assertTrue(dialogShows("Please enter a valid amount."));
		click("OK");
		assertFalse(bid.findViewById(R.id.bid_review).isShown());
		assertEquals(bids, TestSupport.server().calls("bid/"));
	}

	@Test
	public void bidUnderTheLeadingMaximumShowsTheUnsuccessfulDialogAndReloads() throws Exception {
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		openItem(1000201);
		Activity bid = open(R.id.item_detail_bid);
		View button = bid.findViewById(R.id.bid_button);
		// The minimum is shown with thousands separators, e.g. "1,234.00", and is typed back as
		// "1234.00".
		enter(bid, R.id.bid_entry, text(bid, R.id.bid_minimum).replace(",", ""));
		button.performClick();
		// Counted after the review click and before placing, so the growth checked below is the
		// reload that follows the refusal.
		int loads = TestSupport.server().calls("items/1000201");
		button.performClick();

		assertTrue(TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bid Not Successful", shadowOf(refused).getTitle().toString());
		assertFalse(shadowOf(refused).getMessage().toString().isEmpty());
		assertTrue(bid.findViewById(R.id.bid_place).isShown());
		assertTrue(TestSupport.waitUntil(() -> TestSupport.server().calls("items/1000201") > loads));
		// Formatted the same way the screen does, from the currentBid the server now reports.
		String current = PriceFormatter.formatPrice(new JSONObject(get("items/1000201")).getDouble("currentBid"));
		assertTrue(TestSupport.waitUntil(() -> current.equals(text(bid, R.id.bid_current_bid))));
		refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's dismissal run so the bid screen can finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(bid.isFinishing());
	}

	@Test
	public void fixedPriceBuySignsInThenReviewsBuysAndTheQuantityDrops() throws Exception {
		ItemDetailActivity item = openItem(1000202);
		int left = last().quantity;
		// The quantity label shows the same number as the loaded item detail.
		assertEquals(String.valueOf(left), text(item, R.id.item1_quantity));
		Activity buy = open(R.id.item_detail_buy_now);
		View button = buy.findViewById(R.id.buy_button);

		enter(buy, R.id.buy_quantity, "1");
		button.performClick();
		assertTrue(buy.findViewById(R.id.buy_review).isShown());
		// One unit at 39.50 gives the total of $39.50.
		assertTrue(TestSupport.shows(buy.findViewById(R.id.buy_review), "Total for 1: $39.50"));
		button.performClick();
		signInAtTheGate(buy);

		assertTrue(TestSupport.waitUntil(() -> dialogShows("Thank You!")));
		click("OK");
		assertTrue(buy.isFinishing());

		back();
		assertTrue(TestSupport.waitUntil(() -> String.valueOf(left - 1).equals(text(item, R.id.item1_quantity))));
	}

	@Test
	public void buyQuantityChecksRefuseEmptyLongZeroAndMoreThanLeft() throws Exception {
		openItem(1000202);
		Activity buy = open(R.id.item_detail_buy_now);
		View button = buy.findViewById(R.id.buy_button);
		int purchases = TestSupport.server().calls("fixedprice/");

		button.performClick();
		assertEquals("Please enter a quantity.", ShadowToast.getTextOfLatestToast());
		// "12345" has five digits and gets the length message; "0" and one more than left get the
		// range message.
		for (String quantity : new String[] {"12345", "0", String.valueOf(last().quantity + 1)}) {
			enter(buy, R.id.buy_quantity, quantity);
			button.performClick();
			assertTrue(quantity, dialogShows(quantity.length() > 4 ? "The quantity can be at most 4 digits long."
					: "Please enter a quantity between 1 and the quantity available."));
			click("OK");
		}
		assertFalse(buy.findViewById(R.id.buy_review).isShown());
		assertEquals(purchases, TestSupport.server().calls("fixedprice/"));
	}

	@Test
	public void buyingMoreThanIsLeftNowIsRefusedAndTheItemReloads() throws Exception {
		Datastore login = TestSupport.signIn("buyer_two", "buyer456", 2002);
		openItem(1000202);
		int left = last().quantity;
		int loads = refreshed.size();
		Activity buy = open(R.id.item_detail_buy_now);
		// Waits for a further item event after the buy screen opens, so the screen holds the stock
		// as it was before the other purchase.
		assertTrue(TestSupport.waitUntil(() -> refreshed.size() > loads));
		// Another purchase lowers the stock while this screen still offers all of it.
		assertEquals(200, buyElsewhere(login.getToken(), "{\"itemID\":1000202,\"quantity\":1}"));

		// The full old stock is now one more than is left: with left = 5 the message reads "Only 4
		// left; you asked for 5."
		enter(buy, R.id.buy_quantity, String.valueOf(left));
		buy.findViewById(R.id.buy_button).performClick();
		buy.findViewById(R.id.buy_button).performClick();

		assertTrue(TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Purchase Not Successful", shadowOf(refused).getTitle().toString());
		assertEquals("Only " + (left - 1) + " left; you asked for " + left + ".", shadowOf(refused).getMessage().toString());
		// The refusal makes the buy screen show the lowered stock.
		assertTrue(TestSupport.waitUntil(() -> String.valueOf(left - 1).equals(text(buy, R.id.buy_quantity_available))));
	}

	@Test
	public void buyNowEndsTheAuctionForTheBuyer() throws Exception {
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		ItemDetailActivity item = openItem(1000204);
		Activity buy = open(R.id.item_detail_buy_now);
		EditText quantity = buy.findViewById(R.id.buy_quantity);
		// A buy-now item offers exactly one unit, so the field holds "1" and cannot be edited.
		assertEquals("1", quantity.getText().toString());
		assertFalse(quantity.isEnabled());

		buy.findViewById(R.id.buy_button).performClick();
		assertTrue(TestSupport.shows(buy.findViewById(R.id.buy_review), "Total for 1: $900.00"));
		buy.findViewById(R.id.buy_button).performClick();
		assertTrue(TestSupport.waitUntil(() -> dialogShows("Thank You!")));
		click("OK");

		back();
		// Waits for the reloaded item to report the auction as no longer active.
		assertTrue(TestSupport.waitUntil(() -> !last().isActive));
		// The sale sets the current bid to the buy-now price of 900.00, and both action buttons
		// are hidden.
		assertEquals("900.00", text(item, R.id.item1_current_bid));
		assertFalse(item.findViewById(R.id.item_detail_bid).isShown());
		assertFalse(item.findViewById(R.id.item_detail_buy_now).isShown());
	}

	@Test
	public void aBidOfTenTimesThePriceIsPlacedOnlyOnceConfirmed() throws Exception {
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		openItem(1000207);
		int bidsBefore = last().bids;
		Activity bid = open(R.id.item_detail_bid);
		enter(bid, R.id.bid_entry, "2000");
		bid.findViewById(R.id.bid_button).performClick();
		bid.findViewById(R.id.bid_button).performClick();

		assertTrue(TestSupport.waitUntil(() -> dialogShows("Confirm Your Bid")));
		// 2000 is at least ten times 180, i.e. 1800, so confirmation is asked first.
		assertTrue(dialogShows("Your bid of $2,000.00 is ten times the current price of $180.00 or more. Do you want to go ahead?"));
		// The bid count is unchanged while the question is open, so nothing was placed yet.
		assertEquals(bidsBefore, new JSONObject(get("items/1000207")).getInt("bids"));
		click("Yes");
		// The bid of 2000 is reported at the current price of 180.00.
		assertTrue(TestSupport.waitUntil(() -> dialogShows("You're the high bidder at $180.00.")));
		assertEquals(bidsBefore + 1, new JSONObject(get("items/1000207")).getInt("bids"));
	}

	@Test
	public void buyingTenAtOnceIsCarriedOutOnlyOnceConfirmed() throws Exception {
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		ItemDetailActivity item = openItem(1000202);
		int left = last().quantity;
		Activity buy = open(R.id.item_detail_buy_now);
		enter(buy, R.id.buy_quantity, "10");
		buy.findViewById(R.id.buy_button).performClick();
		buy.findViewById(R.id.buy_button).performClick();

		assertTrue(TestSupport.waitUntil(() -> dialogShows("Confirm Your Purchase")));
		// 10 × 39.50 = 395.00, exactly ten times the unit price, which already triggers
		// confirmation.
		assertTrue(dialogShows("Your purchase of $395.00 is ten times the current price of $39.50 or more. Do you want to go ahead?"));
		// Stock is unchanged on the server until Confirm is pressed.
		assertEquals(left, new JSONObject(get("items/1000202")).getInt("quantity"));
		click("Confirm");
		assertTrue(TestSupport.waitUntil(() -> dialogShows("Thank You!")));
		click("OK");

		back();
		// All ten confirmed units leave the displayed stock.
		assertTrue(TestSupport.waitUntil(() -> String.valueOf(left - 10).equals(text(item, R.id.item1_quantity))));
	}

	// The item screen as the app opens it, once its item has loaded.
	private ItemDetailActivity openItem(int id) {
		itemScreen = Robolectric.buildActivity(ItemDetailActivity.class,
				ItemDetailActivity.getStandardIntent(RuntimeEnvironment.getApplication(), id, ItemDetail.STATE_STANDARD));
		itemScreen.setup();
		// Only an event for this id counts, so an earlier item's event cannot end the wait.
		assertTrue(TestSupport.waitUntil(() -> !refreshed.isEmpty() && last().itemID == id));
		return itemScreen.get();
	}

	// Taps a button of the item screen and follows the screen it starts (FragmentHostActivity on a phone).
	private Activity open(int buttonId) {
		ItemDetailActivity item = itemScreen.get();
		item.findViewById(buttonId).performClick();
		// Robolectric removes the intent it returns, so the next call sees only later starts.
		Intent next = shadowOf(item).getNextStartedActivity();
		// Paused and stopped as Android would do once the new screen covers it.
		itemScreen.pause().stop();
		itemPaused = true;
		host = Robolectric.buildActivity(FragmentHostActivity.class, next).setup();
		return host.get();
	}

	// Back on the item screen after the bid or buy screen finished.
	private void back() {
		host.pause().stop().destroy();
		host = null;
		// Brings the stopped item screen back to the front so it reloads and shows the result.
		itemScreen.restart().resume();
		itemPaused = false;
	}

	// Placing while signed out opens the sign-in screen in purchase mode; buyer_two signs in there.
	private void signInAtTheGate(Activity host) {
		// Taking the for-result intent also removes it from Robolectric's queue.
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(SignInActivity.class.getName(), started.intent.getComponent().getClassName());
		// -1 is the fallback when the extra is missing, which no sign-in mode matches.
		assertEquals(SignInActivity.ENUM_LOGIN_FOR_PURCHASE, started.intent.getIntExtra(SignInActivity.EXTRA_LOGIN_FOR, -1));
		ActivityController<SignInActivity> signIn = Robolectric.buildActivity(SignInActivity.class, started.intent).setup();
		enter(signIn.get(), R.id.sign_in_name, "buyer_two");
		enter(signIn.get(), R.id.sign_in_password, "buyer456");
		signIn.get().findViewById(R.id.sign_in_submit).performClick();
		assertTrue(TestSupport.waitUntil(() -> signIn.get().isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).getResultCode());
		signIn.pause().stop().destroy();
		// Delivers RESULT_OK to the waiting screen, matched by the started intent, as Android does
		// when the sign-in screen closes.
		shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
	}

	private ItemDetail last() {
		// Fails with an index error when no item event has arrived yet.
		return refreshed.get(refreshed.size() - 1);
	}

	private static void enter(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static boolean dialogShows(String text) {
		// Runs posted work first so a dialog shown from a callback is already up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && TestSupport.shows(dialog.getWindow().getDecorView(), text);
	}

	private static void click(String text) {
		// Reuses AccountTest.click, so the button must also be laid out on screen.
		AccountTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	private static String get(String path) throws Exception {
		// Reads the item JSON directly over HTTP, bypassing the app's own requests and cache.
		return new String(new URL(TestSupport.server().baseUrl() + path).openStream().readAllBytes(), "UTF-8");
	}

	// A purchase by buyer_two from elsewhere (another device), straight to the stand-in.
	private static int buyElsewhere(String token, String body) throws Exception {
		// Goes to the same base URL as the app but outside it, so the app sees the lower stock
		// only when it reloads.
		HttpURLConnection connection = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + "fixedprice/").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		// The login token from TestSupport.signIn makes the purchase count as buyer_two's.
		connection.setRequestProperty("X-AccessToken", token);
		connection.getOutputStream().write(body.getBytes("UTF-8"));
		return connection.getResponseCode();
	}
}
