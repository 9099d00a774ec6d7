/*
 * Exercises the item detail screen, reached from the home grid and from search, along with the
 * screens it opens. The tests cover the purchase buttons shown for each kind of listing, the image
 * gallery round trip, the description and shipping estimate, watching, sharing, the seller pages
 * and asking the seller a question. Each following screen is built through follow from the intent
 * the previous one started. Every controller built by follow or openItem is kept in opened and
 * torn down after the test. Asynchronous content is awaited with TestSupport.waitUntil before
 * asserting, and open returns only once the detail content view is shown.
 */
package com.prisatro.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.ItemDescriptionActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.ViewItemImagesActivity;
import com.prisatro.android.activity.WebViewActivity;
import com.prisatro.android.fragment.BidFragment;
import com.prisatro.android.fragment.BuyFragment;
import com.prisatro.android.fragment.FeedbackDetailsFragment;
import com.prisatro.android.fragment.SellerDetailFragment;
import com.prisatro.android.fragment.SendMessageFragment;
import com.prisatro.android.view.HomeItemGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailTest {

	/**
	 * Holds the controllers of every screen built by follow and openItem, so closeScreens can
	 * pause, stop and destroy them after each test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void dropStaleSubscribers() throws Exception {
		TestSupport.clearBus();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void homeGridOpensTheItem() throws Exception {
		Activity home = TestSupport.launch();
		View root = home.getWindow().getDecorView();
		// The home grid loads asynchronously, so the title is awaited before the grid cell showing
		// it is found and clicked. The detail screen that starts is then checked for its seller
		// and listing fields.
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(root, "Youth Bolt Action Rifle .243")));
		find(root, HomeItemGridView.class, "Youth Bolt Action Rifle .243").performClick();
		View d = follow(home, ItemDetailActivity.class).getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(d, "Youth Bolt Action Rifle .243")));
		assertTrue(TestSupport.shows(d, "oakhollow_trading"));
		assertTrue(TestSupport.shows(d, "(2)"));
		assertTrue(TestSupport.shows(d, "Boulder, CO"));
		assertTrue(TestSupport.shows(d, "No Reserve"));
		assertTrue(TestSupport.shows(d, "Yes"));
	}

	@Test
	public void searchResultOpensTheItemWithItsPrices() throws Exception {
		Activity home = TestSupport.launch();
		View root = home.getWindow().getDecorView();
		((EditText) root.findViewById(R.id.home_header_search)).setText("pistol");
		root.findViewById(R.id.home_header_search_button).performClick();
		Activity search = follow(home, SearchActivity.class);
		View s = search.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(s, "Compact 9mm Striker Pistol")));
		find(s, HomeItemGridView.class, "Compact 9mm Striker Pistol").performClick();
		View d = follow(search, ItemDetailActivity.class).getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(d, "Compact 9mm Striker Pistol")));
		assertTrue(TestSupport.shows(d, "350.00"));
		assertTrue(TestSupport.shows(d, "$540.00"));
		assertTrue(TestSupport.shows(d, "ridgeline_sales"));
	}

	@Test
	public void bidAndBuyButtonsOpenTheirScreens() throws Exception {
		// Item 1000102 offers both bidding and buying. Each button starts FragmentHostActivity,
		// and only the fragment placed in its content container tells the two apart.
		Activity detail = openItem(1000102);
		detail.findViewById(R.id.item_detail_bid).performClick();
		assertHosts(follow(detail, FragmentHostActivity.class), BidFragment.class);
		detail.findViewById(R.id.item_detail_buy_now).performClick();
		assertHosts(follow(detail, FragmentHostActivity.class), BuyFragment.class);
	}

	@Test
	public void purchaseButtonsFollowTheListing() throws Exception {
		// Item 1000103 is a fixed-price listing: price and quantity are filled in, and only the
		// buy button is shown.
		View fixed = openItem(1000103).getWindow().getDecorView();
		assertEquals("149.99", ((TextView) fixed.findViewById(R.id.item1_fixed_price)).getText().toString());
		assertEquals("5", ((TextView) fixed.findViewById(R.id.item1_quantity)).getText().toString());
		assertFalse(fixed.findViewById(R.id.item1_bid_container).isShown());
		assertFalse(fixed.findViewById(R.id.item_detail_bid).isShown());
		assertTrue(fixed.findViewById(R.id.item_detail_buy_now).isShown());

		// Item 1000104 is sold, so the whole purchase container is hidden.
		View sold = openItem(1000104).getWindow().getDecorView();
		assertTrue(TestSupport.shows(sold, "Sold"));
		assertFalse(sold.findViewById(R.id.item_detail_purchase_container).isShown());
	}

	@Test
	public void galleryPictureOpensTheViewerWhichReturnsItsPosition() throws Exception {
		Activity detail = openItem(1000102);
		ViewPager pager = detail.findViewById(R.id.image_vp);
		TextView index = detail.findViewById(R.id.item_image_index);
		// The image counter is one-based, so moving the pager to page 1 shows 2.
		assertEquals("2", ((TextView) detail.findViewById(R.id.item_image_total)).getText().toString());
		pager.setCurrentItem(1, false);
		assertEquals("2", index.getText().toString());
		// Clicking the picture on page 1 starts ViewItemImagesActivity for a result, and the
		// viewer opens at the same image. It is moved to page 0 and closed with its back button,
		// and its result code and intent are fed back to the detail screen. The detail screen then
		// moves its pager to 0 and its counter to 1.
		pager.getChildAt(1).findViewById(R.id.item_image).performClick();
		Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(ViewItemImagesActivity.class.getName(), open.getComponent().getClassName());

		ActivityController<ViewItemImagesActivity> viewer = Robolectric.buildActivity(ViewItemImagesActivity.class, open).setup();
		opened.add(viewer);
		assertEquals("2", ((TextView) viewer.get().findViewById(R.id.item_image_index)).getText().toString());
		((ViewPager) viewer.get().findViewById(R.id.image_vp)).setCurrentItem(0, false);
		viewer.get().findViewById(R.id.item_image_back).performClick();
		assertTrue(viewer.get().isFinishing());
		shadowOf(detail).receiveResult(open, shadowOf(viewer.get()).getResultCode(), shadowOf(viewer.get()).getResultIntent());
		assertEquals(0, pager.getCurrentItem());
		assertEquals("1", index.getText().toString());
	}

	@Test
	public void descriptionButtonShowsTheHtml() throws Exception {
		Activity detail = openItem(1000102);
		// The description is shown by loading HTML into the WebView with a base URL, and the test
		// checks the loaded data.
		detail.findViewById(R.id.item1_description_button).performClick();
		WebView web = follow(detail, ItemDescriptionActivity.class).findViewById(R.id.item_description);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("New in box compact 9mm pistol"));
	}

	@Test
	public void shippingEstimateOpensInTheWebView() throws Exception {
		Activity detail = openItem(1000102);
		// The shipping estimate loads a URL ending in the item's shipping-estimate path, under its
		// own action bar title.
		detail.findViewById(R.id.item2_shipping_estimate).performClick();
		Activity web = follow(detail, WebViewActivity.class);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/item/1000102/shipping-estimate"));
		assertEquals(web.getString(R.string.title_shipping_estimate), web.getActionBar().getTitle());
	}

	@Test
	public void watchAsksForSignInFirstThenWatchesAndUnwatches() throws Exception {
		Activity detail = openItem(1000102);
		View d = detail.getWindow().getDecorView();
		// The first Watch tap, with nobody signed in, starts SignInActivity for a result and makes
		// no itemswatched call.
		int calls = TestSupport.server().calls("itemswatched");
		menuItem(d, "Watch").performClick();
		Intent signIn = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
		assertEquals(calls, TestSupport.server().calls("itemswatched"));

		// After signIn and a RESULT_OK result, the screen watches the item and shows Stop
		// Watching. A freshly opened screen must show the same label, so the state is not held
		// only by this one screen.
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		shadowOf(detail).receiveResult(signIn, Activity.RESULT_OK, null);
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(d, "Stop Watching")));
		assertTrue(reopenedShows(1000102, "Stop Watching"));

		// Stop Watching reverses the change, both on this screen and on a fresh one.
		menuItem(d, "Stop Watching").performClick();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(d, "Watch")));
		assertTrue(reopenedShows(1000102, "Watch"));
	}

	@Test
	public void shareSendsTitleAndLink() throws Exception {
		Activity detail = openItem(1000102);
		menuItem(detail.getWindow().getDecorView(), "Share").performClick();
		// Share starts a chooser that wraps an ACTION_SEND intent. Its text is the title, a
		// newline, then an http or https link ending in the item id.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("Compact 9mm Striker Pistol\nhttps?://.*/item/1000102"));
	}

	@Test
	public void sellerOpensFeedbackSummaryThenDetails() throws Exception {
		Activity detail = openItem(1000102);
		// The seller button opens SellerDetailFragment, whose summary shows 60% and the seller
		// name. Its details button opens FeedbackDetailsFragment listing a feedback comment.
		detail.findViewById(R.id.item1_seller_button).performClick();
		Activity summary = follow(detail, FragmentHostActivity.class);
		assertHosts(summary, SellerDetailFragment.class);
		View s = summary.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(s, "60%")));
		assertTrue(TestSupport.shows(s, "ridgeline_sales"));
		s.findViewById(R.id.feedback_details_button).performClick();
		Activity details = follow(summary, FragmentHostActivity.class);
		assertHosts(details, FeedbackDetailsFragment.class);
		View f = details.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(f, "Fast shipping, item as described.")));
	}

	@Test
	public void sellersOtherItemsSearchesBySellerName() throws Exception {
		Activity detail = openItem(1000102);
		// The seller-items button starts SearchActivity for that seller only: the title ends with
		// from ridgeline_sales, and another seller's item is absent.
		detail.findViewById(R.id.item_detail_seller_items).performClick();
		Activity search = follow(detail, SearchActivity.class);
		View s = search.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(s, "Walnut Stock Bolt Action Rifle .308")));
		assertTrue(search.getActionBar().getTitle().toString().endsWith("from ridgeline_sales"));
		assertFalse(TestSupport.shows(s, "Youth Bolt Action Rifle .243"));
	}

	@Test
	public void askTheSellerRefusesAnEmptyMessageThenSends() throws Exception {
		// Signing in first lets the ask button go straight to SendMessageFragment, which shows the
		// seller's name.
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		Activity detail = openItem(1000103);
		detail.findViewById(R.id.item_detail_ask_question).performClick();
		Activity message = follow(detail, FragmentHostActivity.class);
		assertHosts(message, SendMessageFragment.class);
		View m = message.getWindow().getDecorView();
		assertTrue(TestSupport.shows(m, "ridgeline_sales"));
		int calls = TestSupport.server().calls("messages/askuser");

		// Confirming with empty content shows a toast and keeps the screen open. With text
		// entered, the screen finishes after sending, shows the sent toast and records exactly one
		// more askuser call.
		shadowOf(message).clickMenuItem(R.id.menu_confirm);
		assertEquals(message.getString(R.string.error_empty_message), ShadowToast.getTextOfLatestToast());
		assertFalse(message.isFinishing());

		((EditText) m.findViewById(R.id.message_content)).setText("Does the scope come with lens caps?");
		shadowOf(message).clickMenuItem(R.id.menu_confirm);
		assertTrue(TestSupport.waitUntil(message::isFinishing));
		assertEquals(message.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
		assertEquals(calls + 1, TestSupport.server().calls("messages/askuser"));
	}

	/**
	 * Builds and sets up ItemDetailActivity for the id and waits until its content view is shown,
	 * failing the test if it never appears. The caller is responsible for destroying the returned
	 * controller.
	 */
	private ActivityController<ItemDetailActivity> open(int id) {
		TestSupport.server();
		Intent intent = ItemDetailActivity.getStandardIntent(RuntimeEnvironment.getApplication(), id, 0);
		ActivityController<ItemDetailActivity> c = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup();
		View d = c.get().getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> d.findViewById(R.id.item_detail_content).isShown()));
		return c;
	}

	/**
	 * Opens the item and registers its controller in opened so closeScreens tears it down.
	 */
	private Activity openItem(int id) {
		ActivityController<ItemDetailActivity> c = open(id);
		opened.add(c);
		return c.get();
	}

	/** Whether a fresh item screen, loaded from the stand-in, shows the text; the screen is closed again. */
	private boolean reopenedShows(int id, String text) {
		// This controller is not added to opened because it is destroyed here right after the
		// check. The wait's result is returned for the caller to assert.
		ActivityController<ItemDetailActivity> c = open(id);
		boolean shows = TestSupport.waitUntil(() -> TestSupport.shows(c.get().getWindow().getDecorView(), text));
		c.pause().stop().destroy();
		return shows;
	}

	/** Builds the activity the given one started last, which must be of the given type. */
	private <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the recorded intent out, so each started activity can be
		// followed once. A null intent or a different component class fails the test.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
		opened.add(c);
		return c.get();
	}

	private static void assertHosts(Activity host, Class<? extends Fragment> type) {
		// Reads the fragment in R.id.content and requires exactly the given class, so a subclass
		// of type would fail.
		Fragment f = ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(R.id.content);
		assertNotNull(f);
		assertEquals(type, f.getClass());
	}

	/** An action bar item, found by its title. */
	private static View menuItem(View root, String title) {
		// The wait's result is ignored; a title still missing afterwards fails assertNotNull, with
		// the title as the failure message.
		TestSupport.waitUntil(() -> find(root, TextView.class, title) != null);
		View item = find(root, TextView.class, title);
		assertNotNull(title, item);
		return item;
	}

	/** The first shown view of the type under root that shows the text. */
	static <T extends View> T find(View root, Class<T> type, String text) {
		// Checks root before its children, so the first match in depth-first pre-order is
		// returned, and null is returned when nothing matches.
		if (type.isInstance(root) && TestSupport.shows(root, text)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
