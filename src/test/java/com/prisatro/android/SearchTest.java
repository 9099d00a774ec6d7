/*
 * Drives the shop's search screens through Robolectric. Each test launches the home activity and
 * types a query into the home header or into a Search tab field (tab index 1). It captures the
 * Intent that would start SearchActivity and builds that activity itself with open or a
 * controller. loaded polls until the action-bar title carries a count or the empty text is filled,
 * and layout forces a measure and layout pass so RecyclerView holders exist before they are read.
 * Server traffic is checked by counting calls that TestSupport's server records for a given path
 * string.
 */
package com.prisatro.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.prisatro.android.activity.BarcodeScannerActivity;
import com.prisatro.android.activity.DialogFragmentHostActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.fragment.EnterUpcFragment;
import com.prisatro.android.view.HorizontalSearchItemView;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.view.SearchAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword, seller and item-number search, results, refine, share and recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Titles that several tests expect in their result lists; each test asserts them in the order
	 * that list shows them, not in the order declared here.
	 */
	static final String RIFLE_101 = "Walnut Stock Bolt Action Rifle .308", SCOPE_103 = "3-9x40 Hunting Rifle Scope",
			RIFLE_108 = "Engraved Semi-Auto Rifle Collector Grade", RIFLE_201 = "Youth Bolt Action Rifle .243",
			CASE_202 = "Padded Rifle Case 46 in";

	@Test
	public void keywordSearchFromHomeHeaderAndSearchTabListsOnlyMatches() throws Exception {
		Activity start = TestSupport.launch();
		Activity results = open(searchFromHome(start, "rifle"));
		// The action-bar title holds the count and the query, and search_item_count repeats the
		// count as items; both must agree on 5.
		assertEquals("5 results for rifle", title(results));
		assertEquals("5 items", text(results, R.id.search_item_count));
		// titles visits every adapter position, so this also proves that no other item is listed.
		assertEquals(Arrays.asList(RIFLE_201, RIFLE_108, RIFLE_101, SCOPE_103, CASE_202), titles(results));

		// Reuses the same home activity: searchByIcon selects the Search tab and starts the search
		// by touching the field's right-hand drawable instead of sending the keyboard action.
		results = open(searchByIcon(start, R.id.fragment_search_edit, "revolver"));
		assertEquals(Arrays.asList("Stainless Double Action Revolver .38", "Single Action Rimfire Revolver"), titles(results));
	}

	@Test
	public void emptyQueriesAreIgnoredAndLongOnesRefused() throws Exception {
		Activity start = TestSupport.launch();
		// new char[201] is filled with '\0', and each '\0' is replaced by 'a', giving 201
		// characters; the last assertion shows that one fewer, 200, is accepted.
		String tooLong = new String(new char[201]).replace('\0', 'a');
		// Each of the six attempts must start no activity, so next returns null every time.
		for (String query : new String[] {"", tooLong}) {
			assertNull(searchFromHome(start, query));
			assertNull(searchFromTab(start, R.id.fragment_search_edit, query));
			assertNull(searchFromTab(start, R.id.fragment_search_seller_edit, query));
		}
		// Six refusals give only three toasts, and the latest is the character-limit one, matching
		// the test name: empty queries are dropped silently and each over-long query toasts once
		// per field.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(start.getString(R.string.search_character_limit), ShadowToast.getTextOfLatestToast());
		// tooLong.substring(1) has 200 characters and reaches SearchActivity unchanged in its
		// search extra.
		assertEquals(tooLong.substring(1), searchFromHome(start, tooLong.substring(1)).getStringExtra("search"));
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void sellerSearchListsThatSellersItemsOnly() throws Exception {
		// The seller search runs under the xxhdpi qualifier, and the icon's tap point still comes
		// from the drawable's measured bounds; the title reads "from" the seller rather than "for"
		// a query.
		Activity results = open(searchByIcon(TestSupport.launch(), R.id.fragment_search_seller_edit, "ridgeline_sales"));
		assertEquals("5 results from ridgeline_sales", title(results));
		assertEquals(Arrays.asList(RIFLE_108, RIFLE_101, "Compact 9mm Striker Pistol", "Leather Belt Holster", SCOPE_103),
				titles(results));
	}

	@Test
	public void itemNumberOpensThatItemAndIsRecorded() throws Exception {
		Activity start = TestSupport.launch();
		// finishing in onCreate, it goes no further (as on Android)
		ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
				searchFromTab(start, R.id.fragment_search_edit, "1000101")).create();
		// An all-digit item number makes SearchActivity finish during create and hand off to
		// ItemDetailActivity instead of listing results.
		assertTrue(search.get().isFinishing());
		Intent item = shadowOf(search.get()).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		// The typed digits arrive as the long item id; 0 is only the default when the extra is
		// absent.
		assertEquals(1000101L, item.getLongExtra(ItemDetailActivity.EXTRA_ITEM_ID, 0));
		// The detail activity is built from the captured Intent and polled until it shows the
		// title of item 1000101.
		View detail = Robolectric.buildActivity(ItemDetailActivity.class, item).setup().get().getWindow().getDecorView();
		assertTrue(TestSupport.waitUntil(() -> TestSupport.shows(detail, RIFLE_101)));

		// The item-number search is still recorded: recent searches lists exactly this one entry.
		Activity recent = openRecentSearches(start);
		assertEquals(Arrays.asList("1000101"), rows(recent));
	}

	@Test
	public void resultsLoadMorePagesOnScrollWithAdCells() throws Exception {
		Activity results = open(searchFromHome(TestSupport.launch(), "cleaning kit"));
		// Read before any scrolling, so the next checks can tell whether page 2 was requested.
		int secondPages = secondPages();
		assertEquals("32 results for cleaning kit", title(results));
		RecyclerView grid = results.findViewById(R.id.recycler);
		// the 30 items of page 1, an ad after each six
		assertEquals(35, grid.getAdapter().getItemCount());
		// Items fill positions 0 to 5, so position 6 is the first ad cell.
		grid.scrollToPosition(6);
		layout(results);
		View ad = grid.findViewHolderForAdapterPosition(6).itemView;
		assertTrue(ad instanceof SearchAdView && ((SearchAdView) ad).getChildAt(0) instanceof PublisherAdView);
		// Bringing the first ad into view does not by itself fetch page 2.
		assertEquals(secondPages, secondPages());

		// Position 34 is the last cell. Reaching it requests page 2, which brings the remaining 2
		// of 32 items, so the count grows from 35 to 37 with no new ad cell.
		grid.scrollToPosition(34);
		layout(results);
		assertTrue(TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 37));
		assertEquals(secondPages + 1, secondPages());
		List<String> titles = titles(results);
		assertEquals(32, titles.size());
		// All 32 titles are distinct kit names, so page 2 neither repeats nor drops page 1's
		// items; ad cells have no title view and titles skips them.
		assertEquals(32, titles.stream().distinct().filter(t -> t.startsWith("Cleaning Kit No. ")).count());
	}

	@Test
	public void columnChoiceSurvivesRecreationAndPullRefreshes() throws Exception {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
				searchFromHome(TestSupport.launch(), "pistol")).setup();
		// setup() runs the lifecycle to resumed, and loaded then waits for the first page.
		Activity results = loaded(controller.get());
		// The default cell is not the horizontal one; search_switch_view toggles it.
		assertTrue(!(row(results) instanceof HorizontalSearchItemView));
		results.findViewById(R.id.search_switch_view).performClick();
		layout(results);
		assertTrue(row(results) instanceof HorizontalSearchItemView);

		// recreate() saves state, destroys the activity and builds a new instance; the horizontal
		// cell must come back, so the column choice survives recreation.
		results = controller.recreate().get();
		layout(results);
		assertTrue(row(results) instanceof HorizontalSearchItemView);
		assertEquals(Arrays.asList("Compact 9mm Striker Pistol", "Leather Belt Holster"), titles(results));

		// Earlier pistol requests are counted first, so the pull can be shown to send exactly one
		// more.
		int calls = TestSupport.server().calls("items/?Keywords=pistol");
		PullToRefreshLayout pulled = results.findViewById(R.id.swipe_to_refresh);
		pull(pulled);
		// Waits both for the extra request and for the refresh indicator to stop.
		assertTrue(TestSupport.waitUntil(() -> TestSupport.server().calls("items/?Keywords=pistol") == calls + 1
				&& !pulled.isRefreshing()));
		assertEquals(2, titles(results).size());
	}

	@Test
	public void serverRefusalShowsItsMessageAsEmptyText() throws Exception {
		// Three spaces pass the client's check that drops an empty query, so the request reaches
		// the server, whose refusal text fills empty_text.
		Activity results = open(searchFromHome(TestSupport.launch(), "   "));
		TextView empty = results.findViewById(R.id.empty_text);
		assertTrue(TestSupport.waitUntil(() -> empty.getText().length() > 0));
		assertEquals("Please enter keywords, a category, a seller or a UPC.", empty.getText().toString());
		assertTrue(empty.isShown());
	}

	@Test
	public void refineByCategoryDownAndUpConditionTypeAndSortRerunsTheSearch() throws Exception {
		Activity results = open(searchFromHome(TestSupport.launch(), "rifle"));
		tap(results, R.id.search_refine);
		tap(results, R.id.filter_sub_categories);
		// The sub-category list loads asynchronously, so each poll lays out again before looking
		// for the row whose count reads "(2)".
		assertTrue(TestSupport.waitUntil(() -> {
			layout(results);
			return find(results.getWindow().getDecorView(), "(2)") != null;
		}));
		// The count's parent is the row. The category name must have width and end left of the
		// count view, so the name never overlaps the count.
		View row = (View) find(results.getWindow().getDecorView(), "(2)").getParent();
		TextView name = row.findViewById(R.id.category);
		assertEquals("Bolt Action Rifles", name.getText().toString());
		assertTrue(name.getWidth() > 0 && name.getRight() <= row.findViewById(R.id.category_count).getLeft());
		tap(results, "Bolt Action Rifles");
		assertEquals("Bolt Action Rifles", text(results, R.id.filter_sub_categories_text));
		tap(results, R.id.filter_sort_by);
		// a finger on the blank space above the sort types leaves the sort screen as it is
		ListView sorts = results.findViewById(R.id.filter_sort_list);
		long t = SystemClock.uptimeMillis();
		// y = 2 lies in the blank space at the top of the sort list, and the DOWN then UP 50 ms
		// later form a tap there.
		sorts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2, 0));
		sorts.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 2, 0));
		// Advancing the main looper one second lets any delayed click or transition run before the
		// list is checked as still shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(sorts.isShown());
		tap(results, "Price: Highest First");
		assertEquals("Price: Highest First", text(results, R.id.filter_sort_by_text));
		// confirm returns only after a new request and a non-empty list.
		confirm(results);
		assertEquals("2 results for rifle", title(results));
		// Only the two bolt-action rifles remain; sorting the titles ignores their order, which
		// the prices check instead.
		assertEquals(Arrays.asList(RIFLE_101, RIFLE_201), sorted(titles(results)));
		List<Double> prices = prices(results);
		// Price: Highest First means the first listed price is not below the second.
		assertTrue(prices.get(0) >= prices.get(1));

		tap(results, R.id.search_refine);
		tap(results, R.id.filter_sub_categories);
		// Choosing the parent category Rifles widens the search again before the condition and
		// type filters narrow it.
		tap(results, "Rifles");
		assertEquals("Rifles", text(results, R.id.filter_sub_categories_text));
		tap(results, R.id.filter_is_used);
		tap(results, R.id.filter_item_type);
		tap(results, R.id.auction_type_auction);
		confirm(results);
		// rifles in Rifles and its sub-categories, auctions only, not used
		assertEquals(Arrays.asList(RIFLE_108), titles(results));
	}

	@Test
	public void refineOutlivesLeavingTheAppAndTurningTheScreen() throws Exception {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
				searchFromHome(TestSupport.launch(), "rifle")).setup();
		SearchActivity results = (SearchActivity) loaded(controller.get());
		tap(results, R.id.search_refine);
		// A full pause-stop-restart cycle with the refine screen open; Back must still close it
		// and leave the fragment back stack empty.
		controller.pause().stop().restart().start().resume();
		results.onBackPressed();
		layout(results);
		assertEquals(0, results.getSupportFragmentManager().getBackStackEntryCount());

		tap(results, R.id.search_refine);
		// Opens the item-type screen; the test passes as long as the recreation below completes
		// without an exception.
		tap(results, R.id.filter_item_type);
		// the item type screen is rebuilt from the search it saved
		controller.recreate();
	}

	@Test
	public void refineRefusesNothingToSearchAndTooLongKeywords() throws Exception {
		Activity results = open(searchFromHome(TestSupport.launch(), "pistol"));
		// Counted before refining, so any request sent by either refusal would show up in the
		// total.
		int calls = refineCalls();
		tap(results, R.id.search_refine);
		EditText keywords = results.findViewById(R.id.filter_string);
		keywords.setText("");
		// Empty keywords with no other criteria are refused as invalid search parameters.
		shadowOf(results).getOptionsMenu().performIdentifierAction(R.id.menu_confirm, 0);
		assertEquals(results.getString(R.string.error_invalid_search_parameters), ShadowToast.getTextOfLatestToast());
		keywords.setText(new String(new char[201]).replace('\0', 'a'));
		shadowOf(results).getOptionsMenu().performIdentifierAction(R.id.menu_confirm, 0);
		assertEquals(results.getString(R.string.search_character_limit), ShadowToast.getTextOfLatestToast());
		// After both refusals the refine screen is still open on the keyword field, and no request
		// was sent.
		assertTrue(keywords.isShown());
		assertEquals(calls, refineCalls());
	}

	@Test
	public void shareHandsTheResultsLinkToTheSystem() throws Exception {
		Activity results = open(searchFromHome(TestSupport.launch(), "pistol"));
		Menu menu = shadowOf(results).getOptionsMenu();
		assertTrue(menu.findItem(R.id.menu_item_share).isVisible());
		menu.performIdentifierAction(R.id.menu_item_share, 0);
		Intent chooser = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share Intent as its EXTRA_INTENT. Its text is the share
		// string, a newline, then the results link carrying the keywords with condition 0 and sort
		// 0.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(results.getString(R.string.share_search_text) + "\nhttps://www.shop.example/search?Condition=0&Keywords=pistol&Sort=0",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void recentSearchesRerunByTypeDeleteAndClear() throws Exception {
		Activity start = TestSupport.launch();
		open(searchFromHome(start, "revolver"));
		open(searchFromTab(start, R.id.fragment_search_seller_edit, "oakhollow_trading"));
		open(searchByUpc(start, "604213870014"));
		Activity recent = openRecentSearches(start);
		// One search of each type, listed newest first.
		assertEquals(Arrays.asList("604213870014", "oakhollow_trading", "revolver"), rows(recent));

		// Each row reruns its search under the extra that matches its type: upc, seller name or
		// plain search.
		String[][] reruns = {{"604213870014", "upc"}, {"oakhollow_trading", "seller name"}, {"revolver", "search"}};
		for (String[] rerun : reruns) {
			tap(recent, rerun[0]);
			assertEquals(rerun[0], next(recent, SearchActivity.class).getStringExtra(rerun[1]));
		}
		ListView list = recent.findViewById(R.id.recent_search_list);
		// Long-pressing the second row, oakhollow_trading, opens a menu whose Delete removes it;
		// reopening from the tab shows the deletion was stored.
		assertTrue(list.getChildAt(1).performLongClick());
		tap(recent, "Delete");
		assertEquals(Arrays.asList("604213870014", "revolver"), rows(recent));
		assertEquals(Arrays.asList("604213870014", "revolver"), rows(openRecentSearches(start)));

		// Clearing asks first. Only the positive button empties the list, shows the empty view and
		// leaves nothing when the screen is reopened.
		tap(recent, R.id.clear_recent_searches_button);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		layout(recent);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(recent.findViewById(R.id.recent_search_empty).isShown());
		assertEquals(0, rows(openRecentSearches(start)).size());
	}

	// helpers

	static Intent searchFromHome(Activity start, String query) {
		// Types into the home header and clicks its button. Returns the Intent for SearchActivity,
		// or null when nothing was started.
		View root = start.getWindow().getDecorView();
		((EditText) root.findViewById(R.id.home_header_search)).setText(query);
		root.findViewById(R.id.home_header_search_button).performClick();
		return next(start, SearchActivity.class);
	}

	static Intent searchFromTab(Activity start, int field, String query) {
		// Sends the IME search action that the keyboard's search key would send.
		typeInTab(start, field, query).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return next(start, SearchActivity.class);
	}

	/** The query typed into a Search tab field, then the field's search icon (its right-hand drawable) tapped. */
	static Intent searchByIcon(Activity start, int field, String query) {
		EditText edit = typeInTab(start, field, query);
		layout(start);
		// x is the centre of the right-hand compound drawable: the width, minus right padding,
		// minus half the drawable's width. For example, 400 − 16 − 48/2 = 360.
		int x = edit.getWidth() - edit.getPaddingRight() - edit.getCompoundDrawables()[2].getBounds().width() / 2;
		long t = SystemClock.uptimeMillis();
		// Only a DOWN event is sent, and callers rely on it alone to start the search.
		edit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, edit.getHeight() / 2, 0));
		return next(start, SearchActivity.class);
	}

	private static EditText typeInTab(Activity start, int field, String query) {
		ActionBar bar = start.getActionBar();
		// Tab index 1 is the Search tab. Its fields exist only once its page is built, so this
		// polls for the field.
		bar.selectTab(bar.getTabAt(1));
		TestSupport.waitUntil(() -> start.findViewById(field) != null);
		EditText edit = start.findViewById(field);
		edit.setText(query);
		return edit;
	}

	/** The UPC typed into the scanner's manual entry, as the Search tab's UPC row leads there. */
	static Intent searchByUpc(Activity start, String upc) {
		ActionBar bar = start.getActionBar();
		bar.selectTab(bar.getTabAt(1));
		TestSupport.waitUntil(() -> start.findViewById(R.id.search_upc) != null);
		start.findViewById(R.id.search_upc).performClick();
		// The UPC path crosses three activities, and each is built from the Intent that the one
		// before it started.
		Activity scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, next(start, BarcodeScannerActivity.class)).setup().get();
		scanner.findViewById(R.id.scan_enter_manually).performClick();
		// The manual entry is started for a result, and its Intent is kept so that result can be
		// delivered back.
		Intent entry = shadowOf(scanner).getNextStartedActivityForResult().intent;
		// Takes the same start off the queue and checks that it targets
		// DialogFragmentHostActivity.
		next(scanner, DialogFragmentHostActivity.class);
		DialogFragmentHostActivity host = Robolectric.buildActivity(DialogFragmentHostActivity.class, entry).setup().get();
		TestSupport.waitUntil(() -> true);
		EnterUpcFragment fragment = (EnterUpcFragment) host.getSupportFragmentManager().getFragments().get(0);
		((EditText) fragment.getView().findViewById(R.id.enter_upc_edit)).setText(upc);
		fragment.getView().findViewById(R.id.enter_upc_button).performClick();
		assertTrue(host.isFinishing());
		// The host's result is handed to the scanner explicitly, because each activity here is
		// built on its own; the scanner then starts the search.
		shadowOf(scanner).receiveResult(entry, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
		assertTrue(TestSupport.waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null));
		return next(scanner, SearchActivity.class);
	}

	static Activity openRecentSearches(Activity start) {
		ActionBar bar = start.getActionBar();
		bar.selectTab(bar.getTabAt(1));
		TestSupport.waitUntil(() -> start.findViewById(R.id.recent) != null);
		start.findViewById(R.id.recent).performClick();
		Activity recent = Robolectric.buildActivity(FragmentHostActivity.class, next(start, FragmentHostActivity.class)).setup().get();
		layout(recent);
		return recent;
	}

	static Intent next(Activity from, Class<?> type) {
		// Pops the next started Intent. A non-null one must target type; null is passed through so
		// callers can assert that nothing started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent != null) {
			assertEquals(type.getName(), intent.getComponent().getClassName());
		}
		return intent;
	}

	static Activity open(Intent search) {
		return loaded(Robolectric.buildActivity(SearchActivity.class, search).setup().get());
	}

	/** Waits for the first page (the title then carries the count) or a refusal. */
	static Activity loaded(Activity results) {
		// Matches a title such as "5 results for rifle", or any text in empty_text when the server
		// refused the search.
		assertTrue(TestSupport.waitUntil(() -> title(results).matches("\\d+ results .*")
				|| ((TextView) results.findViewById(R.id.empty_text)).getText().length() > 0));
		layout(results);
		return results;
	}

	static int secondPages() {
		// Requests for page 2 of the cleaning kit search at 30 items per page.
		return TestSupport.server().calls("items/?Keywords=cleaning%20kit&Condition=0&Sort=0&PageSize=30&PageIndex=2");
	}

	/** Searches a refine of the "pistol" results could send: again, without keywords, with the long ones. */
	static int refineCalls() {
		// Sums the three request forms so a single comparison covers all of them.
		return TestSupport.server().calls("items/?Keywords=pistol") + TestSupport.server().calls("items/?Condition=")
				+ TestSupport.server().calls("items/?Keywords=aaaa");
	}

	static String title(Activity activity) {
		// String.valueOf turns a null title into "null", so callers can match it instead of
		// failing.
		return String.valueOf(activity.getActionBar().getTitle());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void layout(Activity activity) {
		// Polls once with a condition that is already true, as the other helpers do before reading
		// views.
		TestSupport.waitUntil(() -> true);
		View root = activity.getWindow().getDecorView();
		// Measures and lays out at the decor view's current size with EXACTLY specs. RecyclerView
		// binds holders only during layout, so findViewHolderForAdapterPosition would otherwise
		// return null.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
	}

	/** The first result cell shown. */
	static View row(Activity results) {
		RecyclerView list = results.findViewById(R.id.recycler);
		return list.findViewHolderForAdapterPosition(0).itemView;
	}

	/** The titles of the listed results, in order, scrolling through the whole list. */
	static List<String> titles(Activity results) {
		RecyclerView list = results.findViewById(R.id.recycler);
		List<String> titles = new ArrayList<>();
		// Each position is scrolled to and laid out so its holder exists; cells without a title
		// view, such as ads, are skipped.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			layout(results);
			TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		// Returns to the top, so a later row() finds position 0 bound.
		list.scrollToPosition(0);
		layout(results);
		return titles;
	}

	/** Confirms the refine screen and waits for the new results (the list is emptied till then). */
	static void confirm(Activity results) {
		// All item requests are counted before confirming; the wait needs a newer one and a
		// non-empty list.
		int calls = TestSupport.server().calls("items/?");
		shadowOf(results).getOptionsMenu().performIdentifierAction(R.id.menu_confirm, 0);
		assertTrue(TestSupport.waitUntil(() -> {
			RecyclerView list = results.findViewById(R.id.recycler);
			// The list can be null while the results screen is being rebuilt.
			return TestSupport.server().calls("items/?") > calls && list != null && list.getAdapter().getItemCount() > 0;
		}));
		layout(results);
	}

	static void tap(Activity activity, int id) {
		layout(activity);
		activity.findViewById(id).performClick();
		layout(activity);
	}

	/** Taps the row or button showing the text (waiting for it to load), as a finger would. */
	static void tap(Activity activity, String text) {
		View root = activity.getWindow().getDecorView();
		assertTrue(text, TestSupport.waitUntil(() -> {
			layout(activity);
			return find(root, text) != null;
		}));
		// Climbs from the matching text toward the root. It stops at the first view with a click
		// listener, or at the first that sits directly in an AdapterView, which is sent an item
		// click with that row's position and id.
		for (View v = find(root, text); ; v = (View) v.getParent()) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				break;
			}
		}
		layout(activity);
	}

	static View find(View root, String text) {
		// Depth-first search for a shown TextView whose text matches exactly; the first match in
		// child order wins.
		if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static List<String> sorted(List<String> list) {
		// Sorts in place and returns the same list.
		Collections.sort(list);
		return list;
	}

	/** The prices of the listed results, in order. */
	static List<Double> prices(Activity results) {
		RecyclerView list = results.findViewById(R.id.recycler);
		List<Double> prices = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			layout(results);
			TextView price = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.price);
			if (price != null) {
				// Keeps only digits and dots before parsing, so "$1,249.99" parses as 1249.99.
				prices.add(Double.parseDouble(price.getText().toString().replaceAll("[^0-9.]", "")));
			}
		}
		return prices;
	}

	static List<String> rows(Activity recent) {
		ListView list = recent.findViewById(R.id.recent_search_list);
		List<String> rows = new ArrayList<>();
		// Reads only the child views currently laid out, not the adapter's whole count.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.recent_search)).getText().toString());
		}
		return rows;
	}

	/** A finger pulling the list down from its top far enough to refresh. */
	static void pull(View layout) {
		long t = SystemClock.uptimeMillis();
		// DOWN at y = 10, then MOVE events in steps of 30 up to y = 1000 (34 moves), then UP at
		// 1000; each step lets queued work run.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 10; y <= 1000; y += 30) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			TestSupport.waitUntil(() -> true);
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
		TestSupport.waitUntil(() -> true);
	}
}
