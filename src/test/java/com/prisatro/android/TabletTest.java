package com.prisatro.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.prisatro.android.activity.DialogFragmentHostActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.api.PrisatroIntentService;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.SubCategory;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.BidFragment;
import com.prisatro.android.fragment.BuyFragment;
import com.prisatro.android.fragment.FeedbackDetailsFragment;
import com.prisatro.android.fragment.FilterSortFragment;
import com.prisatro.android.fragment.FindFflFragment;
import com.prisatro.android.fragment.HomeFragment;
import com.prisatro.android.fragment.RefineSearchFragment;
import com.prisatro.android.fragment.SavedSearchFragment;
import com.prisatro.android.fragment.SearchFragment;
import com.prisatro.android.fragment.SettingsFragment;
import com.prisatro.android.persistence.PrisatroContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers describe a 1024 by 768dp landscape screen with a smallest width of 600dp, so
 * resources qualified for that size apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
public class TabletTest {

	@Test
	public void startShowsTheTabletTabsAndTheMainMenu() throws Exception {
		Activity activity = TestSupport.launch();
		ActionBar bar = activity.getActionBar();
		String[] titles = {"Browse", "Home", "My Prisatro", "Settings"};
		assertEquals(titles.length, bar.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], bar.getTabAt(i).getText().toString());
		}
		// Home, at index 1, is both the page the pager opens on and the selected tab, not the
		// first tab, Browse.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());
		assertEquals(1, bar.getSelectedNavigationIndex());

		Menu menu = shadowOf(activity).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.action_find_ffl));
		assertNotNull(menu.findItem(R.id.action_settings));

		// clickMenuItem only records the intent, so the dialog host is built from it here before
		// its SearchFragment can be looked up by the class's full name as tag.
		shadowOf(activity).clickMenuItem(R.id.action_search);
		FragmentActivity host = Robolectric.buildActivity(DialogFragmentHostActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		DialogFragment search = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
		assertTrue(search.getDialog().isShowing());

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertHosts(shadowOf(activity).getNextStartedActivity(), SettingsFragment.class);
		shadowOf(activity).clickMenuItem(R.id.action_find_ffl);
		// Find FFL must also put its search action into the host's action-bar custom view.
		FragmentActivity findFfl = assertHosts(shadowOf(activity).getNextStartedActivity(), FindFflFragment.class);
		assertNotNull(findFfl.getActionBar().getCustomView().findViewById(R.id.action_search_ffl));

		// This is the Settings tab's own fragment inside the start activity, found by class, not
		// the host activity opened above.
		View settings = fragmentView((FragmentActivity) activity, SettingsFragment.class);
		// No login is stored in this test, so notifications stay hidden and the button offers Sign
		// In; the signed-in test below expects the container to be visible.
		assertEquals(View.GONE, settings.findViewById(R.id.notifications_fragment_container).getVisibility());
		TextView signInOrOut = settings.findViewById(R.id.settings_sign_out);
		assertEquals("Sign In", signInOrOut.getText().toString());
		signInOrOut.performClick();
		assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void browseExpandsCategoriesFromTheStandInOnceThenFromTheCache() throws Exception {
		String children = String.format(PrisatroUrl.CategoriesByParentCategory, 2).substring(TestSupport.server().baseUrl().length());
		int asked = TestSupport.server().calls(children);

		ListView list = openBrowse();
		// top is the row count with only top-level categories; expanding category 2 inserts three
		// rows after it, the first reading All Handguns.
		int top = list.getAdapter().getCount();
		clickCategory(list, 2);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == top + 3));
		assertEquals(asked + 1, TestSupport.server().calls(children));
		assertEquals("All Handguns", ((SubCategory) list.getAdapter().getItem(indexOf(list, 2) + 1)).categoryName);

		// The fetched children are handed to PrisatroIntentService for storing; Robolectric only
		// records the service start, so the test runs the service by hand and waits for two rows
		// under parent 2.
		Application application = RuntimeEnvironment.getApplication();
		Intent insert = shadowOf(application).getNextStartedService();
		assertEquals(PrisatroIntentService.class.getName(), insert.getComponent().getClassName());
		Robolectric.buildIntentService(PrisatroIntentService.class, insert).create().startCommand(0, 1);
		assertTrue(TestSupport.waitUntil(() -> cachedChildren(2) == 2));

		// A fresh start activity expands category 2 again; the same three rows with the call count
		// unchanged show the children were read from the provider.
		ListView again = openBrowse();
		clickCategory(again, 2);
		assertTrue(TestSupport.waitUntil(() -> again.getAdapter().getCount() == top + 3));
		assertEquals(asked + 1, TestSupport.server().calls(children));

		// Clicking category 21, shown after the expansion, starts SearchActivity with 21 as the
		// category extra instead of expanding.
		clickCategory(again, 21);
		Intent results = shadowOf((Activity) again.getContext()).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(21, results.getIntExtra("category", 0));
	}

	@Test
	public void collapsingACategoryRemovesItsExpandedDescendants() throws Exception {
		// Expanding 2 and then 22 adds three rows each, six in all; clicking 2 again must drop
		// both levels, bringing the count back to top and clearing 2's hasExpanded.
		ListView list = openBrowse();
		int top = list.getAdapter().getCount();
		clickCategory(list, 2);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == top + 3));
		clickCategory(list, 22);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == top + 6));
		assertEquals("All Revolvers", ((SubCategory) list.getAdapter().getItem(indexOf(list, 22) + 1)).categoryName);

		clickCategory(list, 2);
		// The collapse is checked after a single main-looper idle rather than waitUntil, so it
		// must take effect on the main thread without a network reply.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(top, list.getAdapter().getCount());
		assertFalse(((SubCategory) list.getAdapter().getItem(indexOf(list, 2))).hasExpanded);
	}

	@Test
	public void searchOpensItsRefineSortAndSavedSearchesAsDialogs() throws Exception {
		// The login is stored before launch, so the screens start signed in as buyer_two.
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		Activity start = TestSupport.launch();
		shadowOf(start).clickMenuItem(R.id.action_search);
		FragmentActivity host = Robolectric.buildActivity(DialogFragmentHostActivity.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		SearchFragment search = (SearchFragment) host.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
		search.getView().findViewById(R.id.saved).performClick();
		// Showing a dialog fragment commits a transaction that runs on the main looper, hence the
		// idle before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertShowing(host, SavedSearchFragment.class);

		EditText keywords = search.getView().findViewById(R.id.fragment_search_edit);
		keywords.setText("rifle");
		keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity results = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		View root = results.getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(root, "Youth Bolt Action Rifle .243")));

		shadowOf(results).clickMenuItem(R.id.menu_item_filter);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment refine = assertShowing(results, RefineSearchFragment.class);
		EditText refineKeywords = refine.getView().findViewById(R.id.filter_string);
		// 201 characters, one over the limit: done must show the toast and leave the dialog open;
		// a valid keyword then closes it and replaces the results.
		refineKeywords.setText(new String(new char[201]).replace('\0', 'a'));
		refine.getView().findViewById(R.id.refine_search_done_button).performClick();
		assertEquals("Searches can be at most 200 characters long.", ShadowToast.getTextOfLatestToast());
		assertTrue(refine.getDialog().isShowing());
		refineKeywords.setText("revolver");
		refine.getView().findViewById(R.id.refine_search_done_button).performClick();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(root, "Stainless Double Action Revolver .38")));
		assertFalse(TestSupport.shows(root, "Youth Bolt Action Rifle .243"));
		// getDialog() returns null once the dismissed fragment has released its dialog.
		assertNull(refine.getDialog());

		// Sort n sits at list row n + 1, and row 0 must leave the dialog open; for example, sort 2
		// clicks row 3 and expects the .38 revolver first, while sort 3 clicks row 4 and expects
		// the rimfire revolver first.
		for (int sort : new int[] {2, 3}) {
			shadowOf(results).clickMenuItem(R.id.menu_item_sort);
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment sorting = assertShowing(results, FilterSortFragment.class);
			ListView sorts = sorting.getView().findViewById(R.id.filter_sort_list);
			sorts.performItemClick(null, 0, 0);
			assertTrue(sorting.getDialog().isShowing());
			sorts.performItemClick(null, sort + 1, sort + 1);
			String first = sort == 2 ? "Stainless Double Action Revolver .38" : "Single Action Rimfire Revolver";
			assertTrue(TestSupport.waitUntil(() -> first.equals(firstTitle(results.findViewById(R.id.recycler)))));
		}
	}

	@Test
	public void bidAndBuyOpenAsDialogsOverTheItem() throws Exception {
		// Item 1000201 is opened for its bid button and 1000103 for buy now.
		ItemDetailActivity bidItem = openItem(1000201);
		bidItem.findViewById(R.id.item_detail_bid).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment bid = assertShowing(bidItem, BidFragment.class);
		assertEquals("Youth Bolt Action Rifle .243", ((TextView) bid.getView().findViewById(R.id.bid_title)).getText().toString());
		int loads = TestSupport.server().calls("items/1000201");
		bid.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(bid.getDialog());
		assertTrue(TestSupport.waitUntil(() -> TestSupport.server().calls("items/1000201") > loads));

		ItemDetailActivity buyItem = openItem(1000103);
		buyItem.findViewById(R.id.item_detail_buy_now).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertShowing(buyItem, BuyFragment.class);
	}

	@Test
	public void signedInHomeHeaderLeadsToTheAccountAndSettingsEmbedNotifications() throws Exception {
		TestSupport.signIn("buyer_two", "buyer456", 2002);
		StartupActivity activity = (StartupActivity) TestSupport.launch();
		View header = fragmentView(activity, HomeFragment.class).findViewById(R.id.header_view);
		// The header is waited for until shown and must then carry the stored user name.
		assertTrue(TestSupport.waitUntil(() -> header.isShown()));
		assertTrue(TestSupport.shows(header, "buyer_two"));
		Button left = header.findViewById(R.id.home_button_left);
		Button right = header.findViewById(R.id.home_button_right);
		assertEquals("My Prisatro", left.getText().toString());
		assertEquals("My Feedback", right.getText().toString());
		// The left button moves the start activity's pager to page 2, My Prisatro; the right one
		// opens feedback details for the stored user id, 2002.
		left.performClick();
		assertEquals(2, activity.vp.getCurrentItem());
		right.performClick();
		Intent feedback = shadowOf(activity).getNextStartedActivity();
		assertEquals(2002, feedback.getIntExtra("id", 0));
		View details = assertHosts(feedback, FeedbackDetailsFragment.class).getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(details, "buyer_two")));

		View settings = fragmentView(activity, SettingsFragment.class);
		// Signed in, the settings fragment shows the notifications container, and the outbid
		// switch is waited on until it becomes enabled.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.notifications_fragment_container).getVisibility());
		Switch outbid = settings.findViewById(R.id.notifications_outbid);
		assertTrue(TestSupport.waitUntil(() -> outbid.isEnabled()));
	}

	/**
	 * Returns the view of the first support fragment that is an instance of the type, or fails
	 * with the type's name when there is none.
	 */
	private static View fragmentView(FragmentActivity activity, Class<?> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * server() runs first so the base-URL property is set before the item screen starts its
	 * requests; the screen counts as loaded once its purchase container is shown.
	 */
	private static ItemDetailActivity openItem(long id) {
		TestSupport.server();
		ItemDetailActivity item = Robolectric.buildActivity(ItemDetailActivity.class, ItemDetailActivity.getStandardIntent(
				RuntimeEnvironment.getApplication(), id, ItemDetail.STATE_STANDARD)).setup().get();
		assertTrue(TestSupport.waitUntil(() -> item.findViewById(R.id.item_detail_purchase_container).isShown()));
		return item;
	}

	/**
	 * Each call launches a new start activity and selects tab 0, Browse; the list is returned once
	 * its adapter holds the top-level categories.
	 */
	private static ListView openBrowse() throws Exception {
		Activity activity = TestSupport.launch();
		activity.getActionBar().getTabAt(0).select();
		ListView list = activity.findViewById(R.id.browse_category_list);
		assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		return list;
	}

	/**
	 * A linear search by categoryId over the current rows, so positions stay right after rows are
	 * inserted or removed.
	 */
	private static int indexOf(ListView list, int categoryId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((SubCategory) list.getAdapter().getItem(i)).categoryId == categoryId) {
				return i;
			}
		}
		throw new AssertionError("no category " + categoryId);
	}

	/**
	 * The click passes a null view, the row found by indexOf as position and the category id as
	 * the row id.
	 */
	private static void clickCategory(ListView list, int categoryId) {
		list.performItemClick(null, indexOf(list, categoryId), categoryId);
	}

	/**
	 * Counts the rows the content provider holds under the parent id; try-with-resources closes
	 * the cursor.
	 */
	private static int cachedChildren(int parentId) {
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(PrisatroContentProvider.CATEGORY_URI,
				null, "parent_id=?", new String[] {String.valueOf(parentId)}, null)) {
			return cursor.getCount();
		}
	}

	private static DialogFragment assertShowing(FragmentActivity activity, Class<?> type) {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
		assertTrue(dialog.getDialog().isShowing());
		return dialog;
	}

	/**
	 * RecyclerView children are only the bound rows, so the row at adapter position 0 is found by
	 * asking each child; null, when that row is not laid out yet, keeps waitUntil polling.
	 */
	private static String firstTitle(RecyclerView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView title = grid.getChildAt(i).findViewById(R.id.title);
			if (title != null && grid.getChildAdapterPosition(grid.getChildAt(i)) == 0) {
				return String.valueOf(title.getText());
			}
		}
		return null;
	}

	/** The intent opens a FragmentHostActivity with the fragment, which that activity then shows. */
	private static FragmentActivity assertHosts(Intent intent, Class<?> fragment) {
		assertEquals(FragmentHostActivity.class.getName(), intent.getComponent().getClassName());
		FragmentActivity host = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
		assertTrue(fragment.isInstance(host.getSupportFragmentManager().findFragmentByTag(fragment.getName())));
		return host;
	}
}
