/*
 * Runs a paged item search and shows the results in a one-column or multi-column fragment, with
 * refine, sort, category and save screens that edit the current SearchModel. onCreate builds a
 * model from the intent extras or restores it from a saved PersistSearch, and getFirstItems
 * fetches page 1 from the URL the model builds; loadMore appends later pages to the same items
 * list, which is handed to both result fragments through setContent. Refine screens report edits
 * through the OnSearchConfirmListener callbacks, and onConfirmClick swaps in the new model, clears
 * the list and restarts from page 1. Phones push these screens into search_container on the back
 * stack and use a bottom action bar, while tablets show them as dialogs and move the actions into
 * the options menu. A 401 or 403 on page 1 triggers one token refresh before the user is sent to
 * sign in.
 */
package com.prisatro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dgmltn.shareeverywhere.ShareActionProvider;
import com.dgmltn.shareeverywhere.ShareView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.SearchModel;
import com.prisatro.android.api.StaticSearchModel;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.error.ToastErrorListenerWithCallback;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.api.model.ItemResponse;
import com.prisatro.android.api.model.SavedSearchPayload;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.FilterAuctionTypeFragment;
import com.prisatro.android.fragment.FilterCategoryDownFragment;
import com.prisatro.android.fragment.FilterCategoryUpFragment;
import com.prisatro.android.fragment.FilterSortFragment;
import com.prisatro.android.fragment.FindFflFragment;
import com.prisatro.android.fragment.MultiColumnSearchFragment;
import com.prisatro.android.fragment.OneColumnSearchFragment2;
import com.prisatro.android.fragment.RefineSearchFragment;
import com.prisatro.android.fragment.SaveSearchFragment;
import com.prisatro.android.fragment.SearchCollectionFragment;
import com.prisatro.android.fragment.SettingsFragment;
import com.prisatro.android.listener.OnSearchConfirmListener;
import com.prisatro.android.persistence.PersistSearch;
import com.prisatro.android.persistence.RecentSearches2;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchActivity extends PrisatroActivity implements SaveSearchFragment.ISaveSearchListener, OnSearchConfirmListener {

    /**
     * Opens the refine screen unless it is already showing. On a phone it replaces the result list
     * in search_container, tagged and back-stacked under the fragment's class name so onResume can
     * find it and Back returns to the list; the bottom bar slides away and showingRefine blocks a
     * second push. On a tablet the same fragment is shown as an untitled dialog after any earlier
     * instance with that tag is removed. Either way the fragment then receives the current
     * searchModel.
     */
    @OnClick(R.id.search_refine) public void onRefineClicked() {
        if (!showingRefine) {
            if(!isTablet) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
                t.replace(R.id.search_container, refineSearchFragment, RefineSearchFragment.class.getName());
                t.addToBackStack(RefineSearchFragment.class.getName());
                t.commit();
                hideBottomActionbar();
                showingRefine = true;
                if (getActionBar() != null) {
                    getActionBar().setTitle(getString(R.string.title_refine));
                }
            }
            else {
                if (!refineSearchFragment.isVisible()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag(RefineSearchFragment.class.getName());
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    refineSearchFragment.setOnConfirmListener(this);
                    refineSearchFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    refineSearchFragment.show(getSupportFragmentManager(), RefineSearchFragment.class.getName());
                }
            }
            refineSearchFragment.setContent(searchModel, true);
        }
    }

    /**
     * Saving needs a login valid for secure non-purchase calls; otherwise sign-in starts for a
     * result, and onActivityResult opens the save dialog when it comes back with RESULT_OK and
     * REQUEST_SIGN_IN_FOR_SAVE_SEARCH.
     */
    @OnClick(R.id.search_save) public void saveSearch() {
        if (mDatastore.isLoginValidForSecureNonPurchase()) {
            openSaveSearchDialog();
        } else {
            SignInActivity.startForResult(this, REQUEST_SIGN_IN_FOR_SAVE_SEARCH, REQUEST_SIGN_IN_FOR_SAVE_SEARCH);
        }
    }

    /**
     * The dialog gets the current searchModel serialized to JSON through SavedSearchPayload.
     * Whenever the dialog is not showing, a fresh fragment is built from the model as it is now,
     * so a later save reflects refinements made since the last one; while it is showing, nothing
     * happens. The result comes back through onSearchSaved.
     */
    public void openSaveSearchDialog() {
        if (saveSearchFragment == null)
            saveSearchFragment = SaveSearchFragment.newInstance(gson.toJson(new SavedSearchPayload(searchModel)));
        if (!saveSearchFragment.isVisible()) {
            saveSearchFragment = SaveSearchFragment.newInstance(gson.toJson(new SavedSearchPayload(searchModel)));
            saveSearchFragment.setSaveSearchListener(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag(SaveSearchFragment.class.getName());
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            saveSearchFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            saveSearchFragment.show(getSupportFragmentManager(), SaveSearchFragment.class.getName());
        }
    }

    /**
     * Toggles between the one-column and multi-column fragments. Both receive the current items
     * first, so whichever comes in shows the same list; the choice is stored through
     * setColumnPreference, true for multi-column, and the button icon changes. Nothing happens
     * while the phone refine screen is showing, since a replace would then take the refine screen
     * out of search_container.
     */
    @OnClick(R.id.search_switch_view) public void swapListType() {
        if (!showingRefine) {
        oneColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
        multiColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
        if (currentFragment.isSingleColumn()) {
            mDatastore.setColumnPreference(true);
            switchView.setImageResource(R.drawable.icon_search_listview_grey);
            currentFragment = multiColumnFragment;
            Log.d("TAG","loading multi col frag");
            AnalyticsManager.searchResultsLayoutChangeGrid(this);
            getSupportFragmentManager(). beginTransaction().replace(R.id.search_container, multiColumnFragment).commit();
        } else {
            mDatastore.setColumnPreference(false);
            switchView.setImageResource(R.drawable.icon_search_cardview_grey);
            currentFragment = oneColumnFragment;
            Log.d("TAG", "loading single col frag");
            AnalyticsManager.searchResultsLayoutChangeList(this);
            getSupportFragmentManager(). beginTransaction().replace(R.id.search_container, oneColumnFragment).commit();
        }
        }
    }

    /**
     * Views set by ButterKnife.inject in onCreate; they are null before that call, so nothing may
     * touch them earlier.
     */
    @InjectView(R.id.search_actions) View actions;
    @InjectView(R.id.search_container) FrameLayout container;
    @InjectView(R.id.search_item_count) TextView count;
    @InjectView(R.id.search_switch_view) ImageView switchView;
    @InjectView(R.id.search_refine) ImageView refineView;
    @InjectView(R.id.search_save) ImageView saveView;
    /**
     * Injected dependencies used right after super.onCreate, so they must be set by then; volley
     * queues each request this screen sends.
     */
    @Inject RequestQueueManager volley;
    @Inject ImageLoader imageLoader;
    @Inject Gson gson;
    @Inject Datastore mDatastore;
    @Inject PrisatroHeaders headers;
    /**
     * Kept so openSaveSearchDialog can tell whether the save dialog is already showing.
     */
    SaveSearchFragment saveSearchFragment;
    /**
     * Result list that getFirstItems and loadMore append to and that refresh and onConfirmClick
     * clear before reloading; both result fragments get it through setContent after each change.
     */
    ArrayList<Item> items;
    /**
     * Page-1 response; null until page 1 arrives. onPrepareOptionsMenu shows the share item only
     * once it is set, because createShareIntent reads it. loadMore parses into a local, so this
     * keeps page 1.
     */
    ItemResponse response;
    /**
     * Model URL without paging; PagingManager.pagify adds the page number for each request.
     */
    String baseSearchUrl;
    SearchModel searchModel;
    /**
     * The model the activity started with; onConfirmClick compares searchModel to it by reference
     * to decide whether the results count as filtered.
     */
    SearchModel originalSearchModel;
    /**
     * -1 means nothing loaded yet. availableItems is the server's total count, pagesLoaded the
     * last page received and pagesLoading the last page requested; loadMore sends a request only
     * when the last two are equal, so one page is in flight at a time. setSearchTitle treats
     * availableItems of -1 as no count to show.
     */
    int availableItems = -1, pagesLoaded = -1, pagesLoading = -1;
    /**
     * loading is read through isLoadingMore; showingRefine marks the phone refine screen as on top
     * and blocks list swaps and repeat refine pushes.
     */
    boolean loading = false, showingRefine = false;
    private boolean isTablet = false;
    /**
     * The saved and filtered flags drive the star and refine icons on phones and the menu icons on
     * tablets; both survive recreation under the keys declared beside them.
     */
    private boolean isSearchSaved = false;
    private final String IS_SEARCH_SAVED_KEY = "IS_SEARCH_SAVED_KEY";
    private boolean isfilteredContent = false;
    private final String IS_FILTERED_CONTENT = "IS_FILTERED_CONTENT";

    SearchCollectionFragment currentFragment;
    OneColumnSearchFragment2 oneColumnFragment;
    MultiColumnSearchFragment multiColumnFragment;
    RefineSearchFragment refineSearchFragment;
    FilterCategoryDownFragment filterDownFragment;
    FilterCategoryUpFragment filterUpFragment;
    FilterAuctionTypeFragment filterTypeFragment;
    FilterSortFragment filterSortFragment;

    /**
     * Bundle key for the PersistSearch carrying items, paging counters, model, response and scroll
     * positions across recreation.
     */
    public static final String STATE_PERSIST = "persist";

    /**
     * Intent extras. onCreate checks the search extras in the order keyword, category, URL, seller
     * name, UPC and uses the first present; for EXTRA_DONT_ADD_TO_RECENTS and EXTRA_HIDE_FILTER
     * only presence is checked, their values are not read.
     */
    public static final String EXTRA_SEARCH_KEYWORD = "search";
    public static final String EXTRA_SEARCH_URL = "search url";
    public static final String EXTRA_SEARCH_URL_NAME = "search url name";
    public static final String EXTRA_SEARCH_CATEGORY = "category";
    public static final String EXTRA_SEARCH_CATEGORY_NAME = "category name";
    public static final String EXTRA_SEARCH_SELLER_NAME = "seller name";
    public static final String EXTRA_SEARCH_UPC = "upc";
    public static final String EXTRA_DONT_ADD_TO_RECENTS = "recents";
    public static final String EXTRA_HIDE_FILTER = "show filter";

    public static final int REQUEST_SAVE_SEARCH = 1;
    /**
     * Request code for the sign-in started from saveSearch; onActivityResult matches it.
     */
    public static final int REQUEST_SIGN_IN_FOR_SAVE_SEARCH = 2;

    private final String WAS_TWO_COLUMN_LAST_KEY = "WAS_TWO_COLUMN_LAST_KEY";
    /**
     * Phones start multi-column unless saved state says otherwise; tablets ignore this flag and
     * always start multi-column.
     */
    private boolean wasMultiColumnLast = true;

    private final String HIDE_SHARE_MENU_KEY = "HIDE_SHARE_MENU_KEY";
    /**
     * Set after a failed first page; hides the share item and, when restored, the bottom actions.
     */
    private boolean hideShareMenu = false;

    private final String SHOW_FILTER_OPTIONS_KEY = "SHOW_FILTER_OPTIONS_KEY";
    /**
     * Cleared after a failed first page; on tablets it hides most menu items, on phones it keeps
     * the bottom bar from reappearing after a later successful first page.
     */
    private boolean showFilterOptions = true;

    public static final boolean SHOW_SINGLE_COLUMN = false;
    public static final boolean SHOW_DOUBLE_COLUMN = true;

    @Inject Timber log;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A numeric search term above 999999 is taken as an item id and opens that item directly.
        String itemIdString = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so
            // plain keyword searches fall through to the catch. Example: keyword 1234567 opens
            // that item, while 123456 stays a keyword search.
            long itemIdLong = Long.parseLong(itemIdString);
            if (itemIdLong > 999999) {
                // The id is recorded in recent searches with kind 4 unless the caller opted out,
                // then the item screen replaces this one; return skips all layout and search
                // setup.
                if (!getIntent().hasExtra(EXTRA_DONT_ADD_TO_RECENTS)) {
                    RecentSearches2 recentSearches = mDatastore.getRecentSearches();
                    if (itemIdString != null && !itemIdString.isEmpty()) {
                        recentSearches.addSearchOrBump(new RecentSearches2.RecentSearch(itemIdString, 4));
                    }
                    mDatastore.persistRecentSearches(recentSearches);
                }
                startActivity(ItemDetailActivity.getStandardIntent(this, itemIdLong, 0));
                finish();
                return;
            }
        } catch (NumberFormatException e) {
            //Do nothing, was not an item id
        }
        // Layout and view binding must come before anything that reads actions, switchView or the
        // other bound views.
        setContentView(R.layout.activity_search_shared);
        ButterKnife.inject(this);
        onCreateDebug();
        // isTablet comes from a resource boolean, so it follows the configuration the resource
        // system picks; phones keep the bottom bar invisible until a first page loads.
        isTablet = super.getResources().getBoolean(R.bool.isTablet);

        if (!isTablet){actions.setVisibility(View.INVISIBLE);}

        // The column choice is restored only on phones, matching onSaveInstanceState, which writes
        // it only there.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(WAS_TWO_COLUMN_LAST_KEY) && !isTablet) {
                wasMultiColumnLast = savedInstanceState.getBoolean(WAS_TWO_COLUMN_LAST_KEY);
            }
            if (savedInstanceState.containsKey(SHOW_FILTER_OPTIONS_KEY)) {
                showFilterOptions = savedInstanceState.getBoolean(SHOW_FILTER_OPTIONS_KEY);
            }
            if (savedInstanceState.containsKey(HIDE_SHARE_MENU_KEY)) {
                hideShareMenu = savedInstanceState.getBoolean(HIDE_SHARE_MENU_KEY);
            }
            isfilteredContent = savedInstanceState.getBoolean(IS_FILTERED_CONTENT);
            isSearchSaved = savedInstanceState.getBoolean(IS_SEARCH_SAVED_KEY);
        }

        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Fresh fragment instances on each create; after recreation onResume swaps in any the
        // fragment manager restored under their class-name tags.
        items = new ArrayList<Item>();
        multiColumnFragment = new MultiColumnSearchFragment();
        oneColumnFragment = new OneColumnSearchFragment2();
        refineSearchFragment = new RefineSearchFragment();
        filterDownFragment = new FilterCategoryDownFragment();
        filterUpFragment = new FilterCategoryUpFragment();
        filterTypeFragment = new FilterAuctionTypeFragment();
        filterSortFragment = new FilterSortFragment();

        // Tablets always use the multi-column fragment; phones use it unless the last saved layout
        // was one-column.
        if (!isTablet && (!wasMultiColumnLast)) {
            currentFragment = oneColumnFragment;
            Log.d("TAG", "loading single col frag");
        } else {
            if (switchView != null) {
                switchView.setImageResource(R.drawable.icon_search_listview_grey);
            }
            currentFragment = multiColumnFragment;
            Log.d("TAG", "loading multi col frag");
        }

        // Replaces whatever search_container holds, including a fragment restored there, with the
        // chosen result fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, currentFragment).commit();

        // New launch: build the model from the first matching extra and load page 1. Example: an
        // intent with both keyword and category extras searches by keyword only, because the
        // keyword branch is checked first.
        if (savedInstanceState == null) {
            SearchModel model = null;
            if (getIntent().hasExtra(EXTRA_SEARCH_KEYWORD)) {
                String searchTerms = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
                model = new SearchModel();
                model.searchString = searchTerms;
                originalSearchModel = model;
            }
            else if (getIntent().hasExtra(EXTRA_SEARCH_CATEGORY)) {
                int category = getIntent().getIntExtra(EXTRA_SEARCH_CATEGORY, 0);
                model = new SearchModel();
                model.category = category;
                model.categoryName = getIntent().getStringExtra(EXTRA_SEARCH_CATEGORY_NAME);
                originalSearchModel = model;
            }
            else if (getIntent().hasExtra(EXTRA_SEARCH_URL)) {
                // A search opened from a URL counts as already saved, so the star starts yellow
                // and isSearchSaved is set; the URL is wrapped in a StaticSearchModel.
                String url = getIntent().getStringExtra(EXTRA_SEARCH_URL);
                model = new StaticSearchModel(url);
                originalSearchModel = model;
                saveView.setImageResource(R.drawable.icon_search_star_yellow);
                isSearchSaved = true;
            }
            else if (getIntent().hasExtra(EXTRA_SEARCH_SELLER_NAME)) {
                String sellerName = getIntent().getStringExtra(EXTRA_SEARCH_SELLER_NAME);
                model = new SearchModel();
                model.sellerName = sellerName;
                originalSearchModel = model;
            }
            else if (getIntent().hasExtra(EXTRA_SEARCH_UPC)) {
                String upc = getIntent().getStringExtra(EXTRA_SEARCH_UPC);
                model = new SearchModel();
                model.upc = upc;
            }
            searchModel = model;
            baseSearchUrl = model.buildUrl(PrisatroUrl.ssl_Items);
            getFirstItems();
        }
        else {
            // Recreated: take the list, counters, model and last response from PersistSearch
            // instead of refetching. pagesLoading is set to pagesLoaded so loadMore's equality
            // check lets the next page through, which means a page in flight at save time is
            // requested again. originalSearchModel becomes the restored model, so onConfirmClick's
            // filtered check starts from it.
            PersistSearch search = savedInstanceState.getParcelable(STATE_PERSIST);
            items = search.items;
            pagesLoaded = search.pagesLoaded;
            pagesLoading = search.pagesLoaded;
            searchModel = search.model;
            originalSearchModel = search.model;
            availableItems = search.availableItems;
            response = search.itemResponse;
            baseSearchUrl = searchModel.buildUrl(PrisatroUrl.ssl_Items);
            oneColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
            multiColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
            oneColumnFragment.setStartingPosition(search.singleCurrentPosition);
            multiColumnFragment.setStartingPosition(search.multiCurrentPosition);

            // On phones the count and bottom bar appear right away unless the caller hid filters;
            // showingRefine is still false here on a new instance.
            if (!showingRefine && !isTablet && !getIntent().hasExtra(EXTRA_HIDE_FILTER)) {
                count.setText(String.format(getString(R.string.search_results), availableItems));
                showBottomActionbar();
            }
        }
        // GONE rather than INVISIBLE, so the bar takes no space.
        if (hideShareMenu) {
            actions.setVisibility(View.GONE);
        }
        setSearchTitle();
    }

    /**
     * Drops loaded items and refetches page 1 with the current model and URL.
     */
    public void refresh() {
        items.clear();
        getFirstItems();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGN_IN_FOR_SAVE_SEARCH) {
            openSaveSearchDialog();
        }
    }

    /**
     * Writes the state onCreate reads back. Scroll positions come from both result fragments so
     * either can resume where it was. The column flag is written only on phones, and
     * wasMultiColumnLast is first refreshed from the fragment on screen.
     */
    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        PersistSearch persist = new PersistSearch();
        persist.items = items;
        persist.pagesLoaded = pagesLoaded;
        persist.model = searchModel;
        persist.availableItems = availableItems;
        persist.itemResponse = response;
        persist.multiCurrentPosition = multiColumnFragment.getCurrentPosition();
        persist.singleCurrentPosition = oneColumnFragment.getCurrentPosition();
        savedInstanceState.putParcelable(STATE_PERSIST, persist);
        if (!isTablet){
            wasMultiColumnLast = !currentFragment.isSingleColumn();
            savedInstanceState.putBoolean(WAS_TWO_COLUMN_LAST_KEY, wasMultiColumnLast);
        }
        savedInstanceState.putBoolean(HIDE_SHARE_MENU_KEY, hideShareMenu);
        savedInstanceState.putBoolean(SHOW_FILTER_OPTIONS_KEY, showFilterOptions);
        savedInstanceState.putBoolean(IS_FILTERED_CONTENT, isfilteredContent);
        savedInstanceState.putBoolean(IS_SEARCH_SAVED_KEY, isSearchSaved);
    }

    /**
     * Tablets hide favorite, filter and sort when the caller asked for no filters, and hide nearly
     * every item once a first-page error cleared showFilterOptions; onPrepareOptionsMenu repeats
     * the last check on each invalidate.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        if (isTablet && getIntent().hasExtra(SearchActivity.EXTRA_HIDE_FILTER)) {
            menu.findItem(R.id.menu_item_favorite).setVisible(false);
            menu.findItem(R.id.menu_item_filter).setVisible(false);
            menu.findItem(R.id.menu_item_sort).setVisible(false);
        }
        if (hideShareMenu) {
            menu.findItem(R.id.menu_item_share).setVisible(false);
        }
        if (isTablet && (!showFilterOptions)) {
            menu.findItem(R.id.menu_item_filter).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
            menu.findItem(R.id.menu_item_favorite).setVisible(false);
            menu.findItem(R.id.menu_item_sort).setVisible(false);
            menu.findItem(R.id.menu_item_settings).setVisible(false);
            menu.findItem(R.id.action_find_ffl).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // Tablet menu icons stand in for the phone bottom bar, so they mirror isSearchSaved and
        // isfilteredContent; onSearchSaved and onConfirmClick invalidate the menu to refresh them.
        if (isTablet) {
            if (isSearchSaved) {
                menu.findItem(R.id.menu_item_favorite).setIcon(R.drawable.icon_save_active);
            } else {
                menu.findItem(R.id.menu_item_favorite).setIcon(R.drawable.icon_save);
            }
            if (isfilteredContent) {
                menu.findItem(R.id.menu_item_filter).setIcon(R.drawable.icon_refine_active);
            } else {
                menu.findItem(R.id.menu_item_filter).setIcon(R.drawable.icon_refine);
            }
        }
        // The share item needs a page-1 response, since createShareIntent reads it. The listener
        // returns true and, for one specific target package only, replaces the text with
        // response.getShareText(null).
        MenuItem share = menu.findItem(R.id.menu_item_share);
        if (share != null) {
            share.setVisible(!hideShareMenu && response != null);
            if (response != null) {
                ShareActionProvider shareProvider = (ShareActionProvider) share.getActionProvider();
                shareProvider.setShareIntent(createShareIntent());
                shareProvider.setOnShareTargetSelectedListener(new ShareView.OnShareTargetSelectedListener() {
                    @Override public boolean onShareTargetSelected(ShareView view, Intent intent) {
                        if (intent.getComponent().getPackageName().equals("com.facebook.katana")) {
                            intent.putExtra(Intent.EXTRA_TEXT,  response.getShareText(null));
                        }
                        return true;
                    }
                });
            }
        }
        // Applied after the share visibility above, which could otherwise make share visible
        // again.
        if (isTablet && (!showFilterOptions)) {
            menu.findItem(R.id.menu_item_filter).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
            menu.findItem(R.id.menu_item_favorite).setVisible(false);
            menu.findItem(R.id.menu_item_sort).setVisible(false);
            menu.findItem(R.id.menu_item_settings).setVisible(false);
            menu.findItem(R.id.action_find_ffl).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Menu items call the same handlers as the phone bottom bar buttons, so both layouts share one
     * path; super is called afterwards in every case. Share needs nothing here because its action
     * provider sends the intent.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_find_ffl:
                startActivity(FragmentHostActivity.getIntent(this, true, getString(R.string.find_ffl_title), FindFflFragment.class.getName(), null));
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_item_share: // do nothing, android handles it
                break;
            case R.id.menu_item_filter:
                onRefineClicked();
                break;
            case R.id.menu_item_sort: // Show list of sort options.
                showFilterSortFragment();
                break;
            case R.id.menu_item_favorite: // show dialog to create a favorite
                saveSearch();
                break;
            case R.id.menu_item_settings:
                startActivity(FragmentHostActivity.getIntent(this, true, getString(R.string.settings_menu_item), SettingsFragment.class.getName(), null));
                break;
            case R.id.menu_confirm: //When the search criteria is confirmed, start a new search on the server for items with search criteria that match.
                boolean isSort = false;
                onConfirmClick(isSort);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies new criteria. setSortType and setRefineTypes write straight into searchModel, so
     * tablets take a copy of it; phones take the refine fragment's model. The length and isValid
     * checks are skipped for sort changes. On success both fragments get the emptied list before
     * page 1 is fetched, so no stale rows show. For non-sort changes the filtered flag depends
     * only on whether searchModel is the same object as originalSearchModel. Phones then pop the
     * refine screen with onBackPressed.
     */
    @Override
    public boolean onConfirmClick(boolean isSort) { //When the search criteria is confirmed, start a new search on the server for items with search criteria that match.
        boolean shouldRefreshSearch = true;
        SearchModel updated = null;
        if(isTablet) {
            updated = searchModel.copy();
        } else {
            updated = refineSearchFragment.getSearchModel();
        }
        // Example: a 201-character keyword on a non-sort confirm shows the limit toast and returns
        // false; the same model on a sort confirm is accepted.
        if (!isSort && updated.searchString.length() > 200) {
            toast(getResources().getString(R.string.search_character_limit));
            shouldRefreshSearch = false;
        } else if (!isSort && !updated.isValid()) {
            toast(getString(R.string.error_invalid_search_parameters));
            shouldRefreshSearch = false;
        } else {
            searchModel = updated;
            baseSearchUrl = searchModel.buildUrl(PrisatroUrl.ssl_Items);
            items.clear();
            oneColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
            multiColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
            getFirstItems();
            if (!isSort) {
                if (searchModel != originalSearchModel) {
                    if(!isTablet) {
                        refineView.setImageResource(R.drawable.icon_search_filter_yellow);
                        isfilteredContent = true;
                    } else {
                        isfilteredContent = true;
                        supportInvalidateOptionsMenu();
                    }
                } else {
                    if (isTablet) {
                        isfilteredContent = false;
                        supportInvalidateOptionsMenu();
                    } else {
                        isfilteredContent = false;
                        refineView.setImageResource(R.drawable.icon_search_filter_grey);
                    }
                }
            }
            setSearchTitle();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(refineView.getApplicationWindowToken(), 0);
            AnalyticsManager.searchResultsRefineSearchCompleted(this);
            if (!isTablet) {
                onBackPressed();
            }
        }
        return shouldRefreshSearch; //false when the new search criteria fail validation and no search was started
    }

    @Override
    public void setSortType(int sortType) {
        // Only updates searchModel; nothing reloads until onConfirmClick.
        searchModel.sortType = sortType;
    }

    @Override
    public void setRefineTypes(SearchModel refineModel) { //Copies the refine filters from refineModel into searchModel
        // Fields not copied here, such as sortType, sellerName and upc, keep their current values
        // in searchModel.
        searchModel.searchString = refineModel.searchString;
        searchModel.requirePics = refineModel.requirePics;
        searchModel.requireNoReserve = refineModel.requireNoReserve;
        searchModel.allowFactoryNew = refineModel.allowFactoryNew;
        searchModel.allowUsed = refineModel.allowUsed;
        searchModel.allowNewOldStock = refineModel.allowNewOldStock;
        searchModel.requireShipInternational = refineModel.requireShipInternational;
        searchModel.categoryName = refineModel.categoryName;
        searchModel.category = refineModel.category;
        searchModel.requireHot = refineModel.requireHot;
        searchModel.requireBigTicket = refineModel.requireBigTicket;
        searchModel.itemType = refineModel.itemType;
    }

    @Override
    public void setSubCategories(SearchModel refineModel) {
        // Pushes the given model into the refine fragment, passing true as onRefineClicked does.
        refineSearchFragment.setContent(refineModel, true);
    }

    /**
     * After recreation the fragment manager can hold restored fragments under these tags; they are
     * not the instances created in onCreate. They replace the fields and get this activity as
     * listener again. On phones, if showingRefine is set and the refine screen is not already
     * added, it is put back, and the refine icon follows the filtered flag.
     */
    @Override public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(RefineSearchFragment.class.getName());
        if (fragment != null) {
            refineSearchFragment = (RefineSearchFragment) fragment;
            refineSearchFragment.setOnConfirmListener(this);
        }
        fragment = getSupportFragmentManager().findFragmentByTag(FilterCategoryDownFragment.class.getName());
        if (fragment != null) {
            filterDownFragment = (FilterCategoryDownFragment) fragment;
            filterDownFragment.setOnConfirmListener(this);
        }
        fragment = getSupportFragmentManager().findFragmentByTag(FilterCategoryUpFragment.class.getName());
        if (fragment != null) {
            filterUpFragment = (FilterCategoryUpFragment) fragment;
            filterUpFragment.setOnConfirmListener(this);
        }
        fragment = getSupportFragmentManager().findFragmentByTag(FilterSortFragment.class.getName());
        if (fragment != null) {
            filterSortFragment = (FilterSortFragment) fragment;
            filterSortFragment.setOnConfirmListener(this);
        }
        if (!isTablet){
            // Uses the same tag and back-stack name as onRefineClicked, so later tag lookups and
            // Back behave as after a normal open.
            if (showingRefine && !refineSearchFragment.isAdded()) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
                t.replace(R.id.search_container, refineSearchFragment, RefineSearchFragment.class.getName());
                t.addToBackStack(RefineSearchFragment.class.getName());
                t.commit();
                hideBottomActionbar();
                showingRefine = true;
                if (getActionBar() != null) {
                    getActionBar().setTitle(getString(R.string.title_refine));
                }
            }
            if (isfilteredContent) {
                refineView.setImageResource(R.drawable.icon_search_filter_yellow);
            } else {
                refineView.setImageResource(R.drawable.icon_search_filter_grey);
            }
        }
    }

    /**
     * Precondition: response is non-null; onPrepareOptionsMenu calls this only after page 1 has
     * arrived. The text comes from the response given the share_search_text string.
     */
    public Intent createShareIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, response.getShareText(getString(R.string.share_search_text)));
        intent.setType("text/plain");
        return intent;
    }

    /**
     * Picks the title by priority: an explicit URL name first; then, while availableItems is still
     * -1, the first non-null of keyword, category name, seller and UPC in bold; after a load, the
     * first non-empty of those in a format with the count. Example: keyword boots shows bold boots
     * before loading and the keyword format with 42 and boots after a response with count 42. UPC
     * reuses the keyword format.
     */
    public void setSearchTitle() {
        if (getIntent().hasExtra(EXTRA_SEARCH_URL_NAME)) {
                getActionBar().setTitle(getIntent().getStringExtra(EXTRA_SEARCH_URL_NAME));
        } else if (availableItems == -1 && searchModel.searchString != null) {
            getActionBar().setTitle(Html.fromHtml("<b>" + searchModel.searchString+ "</b>"));
        } else if (availableItems == -1 && searchModel.categoryName != null) {
            getActionBar().setTitle(Html.fromHtml("<b>" + searchModel.categoryName + "</b>"));
        } else if (availableItems == -1 && searchModel.sellerName != null) {
            getActionBar().setTitle(Html.fromHtml("<b>" + searchModel.sellerName + "</b>"));
        } else if (availableItems == -1 && searchModel.upc != null) {
            getActionBar().setTitle(Html.fromHtml("<b>" + searchModel.upc + "</b>"));
        } else if (searchModel.searchString != null && !searchModel.searchString.isEmpty()) {
            getActionBar().setTitle(Html.fromHtml(String.format(getString(R.string.search_activity_title_keyword), availableItems, searchModel.searchString)));
        } else if (searchModel.categoryName != null && !searchModel.categoryName.isEmpty()) {
            getActionBar().setTitle(Html.fromHtml(String.format(getString(R.string.search_activity_title_category), availableItems, searchModel.categoryName)));
        } else if (searchModel.sellerName != null && !searchModel.sellerName.isEmpty()) {
            getActionBar().setTitle(Html.fromHtml(String.format(getString(R.string.search_activity_title_seller), availableItems, searchModel.sellerName)));
        } else if (searchModel.upc != null && !searchModel.upc.isEmpty()) {
            getActionBar().setTitle(Html.fromHtml(String.format(getString(R.string.search_activity_title_keyword), availableItems, searchModel.upc)));
        }
    }

    /**
     * One refresh attempt per activity instance; the flag is only ever set, so a second 401 or 403
     * goes straight to sign-in.
     */
    boolean triedRequestingNewToken = false;
    private void requestToken() {
        if (!triedRequestingNewToken) {
            triedRequestingNewToken = true;
            // Refreshes the token with the stored user name and password; on success the new token
            // is saved and page 1 is requested again. If the refresh fails, volley.cancelAll is
            // called with this activity, the login is cleared and sign-in starts.
            String json = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, json, new Response.Listener<String>() {
                @Override public void onResponse(String response) {
                    AccessToken token = gson.fromJson(response, AccessToken.class);
                    mDatastore.persistToken(token.accessToken);
                    getFirstItems();
                }
            }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    volley.cancelAll(SearchActivity.this);
                    mDatastore.clearLogin();
                    SignInActivity.start(SearchActivity.this);
                }
            }, this));
        } else {
            volley.cancelAll(this);
            mDatastore.clearLogin();
            SignInActivity.start(this);
        }
    }

    /**
     * Starts or restarts the search at page 1. pagesLoading is reset to 1 here and pagesLoaded
     * becomes 1 when the response arrives, putting loadMore back at page 2. The actions view stays
     * invisible until results are in.
     */
    public void getFirstItems() {
        loading = true;
        pagesLoading = 1;
        actions.setVisibility(View.INVISIBLE);
        volley.add(CustomStringRequest.get(PagingManager.pagify(baseSearchUrl, 1), headers, new Response.Listener<String>() {
            @Override public void onResponse(String json) {
                oneColumnFragment.finishRefreshing();
                multiColumnFragment.finishRefreshing();
                loading = false;
                pagesLoaded = 1;
                // Recent searches record seller, keyword or UPC, checked in that order, each with
                // its own kind number; category-only searches are not recorded here.
                if (!getIntent().hasExtra(EXTRA_DONT_ADD_TO_RECENTS)) {
                    RecentSearches2 recentSearches = mDatastore.getRecentSearches();
                    if (searchModel.sellerName != null && !searchModel.sellerName.isEmpty()) {
                        recentSearches.addSearchOrBump(new RecentSearches2.RecentSearch(searchModel.sellerName, 2));
                    } else if (searchModel.searchString != null && !searchModel.searchString .isEmpty()) {
                        recentSearches.addSearchOrBump(new RecentSearches2.RecentSearch(searchModel.searchString , 1));
                    } else if (searchModel.upc != null && !searchModel.upc.isEmpty()) {
                        recentSearches.addSearchOrBump(new RecentSearches2.RecentSearch(searchModel.upc, 3));
                    }
                    mDatastore.persistRecentSearches(recentSearches);
                }
                // The bar is snapped down with no animation and then, on phones with filters
                // allowed, slid back up, so each load shows the slide-in from the hidden position.
                hideBottomActionbarImmediate();
                if (!isTablet && (!getIntent().hasExtra(EXTRA_HIDE_FILTER)) && (showFilterOptions)) {
                    showBottomActionbar();
                }

                // Page 1 replaces the stored response and total, while the list is appended to, so
                // callers clear it first.
                response = gson.fromJson(json, ItemResponse.class);
                availableItems = response.count;
                count.setText(String.format(getString(R.string.search_results), availableItems));
                items.addAll(response.results);
                // setEmpty gives the fragments the text for an empty result; the 400 handler below
                // sets an error text instead.
                oneColumnFragment.setEmpty(getString(R.string.search_empty_string));
                multiColumnFragment.setEmpty(getString(R.string.search_empty_string));
                oneColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
                multiColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
                setSearchTitle();
                supportInvalidateOptionsMenu();
            }
        }, new SmartErrorListener(gson) {

            // Stops loading, hides the share item and bottom bar, and clears showFilterOptions so
            // the menu and later loads keep filters hidden; invalidateOptionsMenu rebuilds the
            // menu with those flags.
            @Override public void onAnyError(VolleyErrorFacade error) {

                loading = false;
                hideShareMenu = true;
                hideBottomActionbar();
                showFilterOptions = false;
                invalidateOptionsMenu();
            }

            // 401 and 403 both try a token refresh through requestToken.
            @Override public void onUnauthorized401(VolleyErrorFacade error) {
                requestToken();
            }
            @Override
            public void onForbidden403(VolleyErrorFacade error) {
                requestToken();
            }
            // A 400 puts the error's default message into both fragments in place of the
            // empty-results text.
            @Override public void onBadRequest400(VolleyErrorFacade error) {
                oneColumnFragment.setEmpty(error.getDefaultErrorString(getResources()));
                multiColumnFragment.setEmpty(error.getDefaultErrorString(getResources()));
            }
        },this));
    }



    /**
     * Returns false once items reach the server total, otherwise true, even when no request goes
     * out because a page is in flight. Example: after page 1, pagesLoading and pagesLoaded are
     * both 1, so page 2 is requested and pagesLoading becomes 2; further calls only set loading
     * until page 2 arrives and pagesLoaded becomes 2. Before page 1 arrives availableItems is -1,
     * so 0 >= -1 returns false.
     */
    public boolean loadMore() {
        if (items.size() >= availableItems) {
            return false;
        }
        else {
            loading = true;
            if (pagesLoading == pagesLoaded) {
                pagesLoading++;
                PrisatroHeaders queryHeaders;
                // Later pages carry the stored token when the login is valid; getFirstItems always
                // sends page 1 with plain headers.
                if (mDatastore.isLoginValidForSecureNonPurchase()) {
                    queryHeaders = headers.withCredentials(mDatastore.getToken());
                } else {
                    queryHeaders = headers;
                }
                // Requests page pagesLoaded + 1 with a DefaultRetryPolicy of 10000 ms initial
                // timeout, 5 retries and backoff multiplier 1.
                volley.add(CustomStringRequest.get(PagingManager.pagify(baseSearchUrl, pagesLoaded + 1), queryHeaders, new Response.Listener<String>() {
                    @Override public void onResponse(String json) {
                        try {
                            loading = false;
                            pagesLoaded++;
                            // Parsed into a local, so the response field keeps page 1 for sharing;
                            // only availableItems and the list change. A JSON syntax error shows a
                            // generic toast.
                            ItemResponse response = gson.fromJson(json, ItemResponse.class);
                            availableItems = response.count;
                            items.addAll(response.results);
                            oneColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);
                            multiColumnFragment.setContent(items, String.valueOf(searchModel.category), searchModel.searchString);

                        } catch (JsonSyntaxException e) {
                            toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new ToastErrorListenerWithCallback(this) {
                    // Clears loading so isLoadingMore reports false again.
                    @Override public void onError(VolleyErrorFacade error) {
                        loading = false;
                    }
                }, this).cSetRetryPolicy(new DefaultRetryPolicy(10000, 5, 1))).setTag(this);
            }
        }
        return true;
    }

    /**
     * Covers both the first page and later pages.
     */
    public boolean isLoadingMore() {
        return loading;
    }

    /**
     * Updates state for whichever screen is on top before super pops the back stack. Leaving
     * refine restores the list title and bottom bar; leaving a category, auction type or sort
     * screen copies that screen's model back into the refine fragment, so choices made there carry
     * back. The keyboard is hidden first using container's window token.
     */
    @Override public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(container.getApplicationWindowToken(), 0);

        if ((refineSearchFragment.isVisible())) {
            AnalyticsManager.searchResultsRefineSearchCanceled(this);
            showingRefine = false;
            showBottomActionbar();
            setSearchTitle();
        } else if ((filterDownFragment.isVisible())) {
            getActionBar().setTitle(getString(R.string.title_refine));
            refineSearchFragment.setContent(filterDownFragment.getSearchModel(), true);
        } else if ((filterUpFragment.isVisible())) {
            getActionBar().setTitle(getString(R.string.title_refine));
            refineSearchFragment.setContent(filterUpFragment.getSearchModel(), true);
        } else if ((filterTypeFragment.isVisible())) {
            getActionBar().setTitle(getString(R.string.title_refine));
            refineSearchFragment.setContent(filterTypeFragment.getSearchModel(), true);
        } else if ((filterSortFragment.isVisible())) {
            getActionBar().setTitle(getString(R.string.title_refine));
            refineSearchFragment.setContent(filterSortFragment.getSearchModel(), true);
        }
        super.onBackPressed();
    }

    /**
     * Calls cancelAll with this activity, the same object each request in this class is built
     * with.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        volley.cancelAll(this);
    }

    /**
     * Phone only: sets the star and refine icons from the saved and filtered flags, makes the bar
     * visible and slides it to its resting position over 200 ms.
     */
    public void showBottomActionbar() {
        if (!isTablet){
            if (isSearchSaved) {
                saveView.setImageResource(R.drawable.icon_search_star_yellow);
            } else {
                saveView.setImageResource(R.drawable.icon_search_star_grey);
            }
            if (isfilteredContent) {
                refineView.setImageResource(R.drawable.icon_refine_active);
            } else {
                refineView.setImageResource(R.drawable.icon_refine);
            }
            actions.setVisibility(View.VISIBLE);
            actions.animate().translationY(0).setDuration(200).start();
        }
    }

    /**
     * Slides the bar down by its own height over 200 ms so it leaves the screen; visibility is
     * left unchanged.
     */
    public void hideBottomActionbar() {
        if (!isTablet){
        actions.animate().translationY(actions.getHeight()).setDuration(200).start();
        }
    }

    /**
     * Same move with zero duration, used before showBottomActionbar so the bar animates in from
     * below.
     */
    public void hideBottomActionbarImmediate() {
        if (!isTablet){
            actions.animate().translationY(actions.getHeight()).setDuration(0).start();
        }
    }

    /**
     * Opens category drill-down seeded with the refine fragment's in-progress model and the base
     * URL. Phones push it into search_container under the back-stack name more backstack; tablets
     * show it as an untitled dialog after removing any earlier one with its class-name tag, which
     * onResume also looks up. Afterwards the refine fragment gets the committed searchModel,
     * passing false where onRefineClicked passes true.
     */
    public void showFilterDownFragment() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(refineView.getApplicationWindowToken(), 0);
        filterDownFragment.setContent(refineSearchFragment.getSearchModel(), baseSearchUrl);
        if(!isTablet) {
            getActionBar().setTitle(getString(R.string.title_refine_by_category));
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
            t.replace(R.id.search_container, filterDownFragment);
            t.addToBackStack("more backstack");
            t.commit();
        } else {
            filterDownFragment.setOnConfirmListener(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag(FilterCategoryDownFragment.class.getName());
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            filterDownFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            filterDownFragment.show(getSupportFragmentManager(), FilterCategoryDownFragment.class.getName());
        }
        refineSearchFragment.setContent(searchModel, false);
    }

    /**
     * Same flow as showFilterDownFragment for FilterCategoryUpFragment, which receives only the
     * model.
     */
    public void showFilterUpFragment() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(refineView.getApplicationWindowToken(), 0);
        filterUpFragment.setContent(refineSearchFragment.getSearchModel());
        if(!isTablet) {
            getActionBar().setTitle(getString(R.string.title_refine_by_category));
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
            t.replace(R.id.search_container, filterUpFragment);
            t.addToBackStack("more backstack");
            t.commit();
        } else {
            filterUpFragment.setOnConfirmListener(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag(FilterCategoryUpFragment.class.getName());
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            filterUpFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            filterUpFragment.show(getSupportFragmentManager(), FilterCategoryUpFragment.class.getName());
        }
        refineSearchFragment.setContent(searchModel, false);
    }

    /**
     * No tablet branch: on every device the auction type screen is pushed into search_container
     * with the slide animations and back stack.
     */
    public void showFilterAuctionTypeFragment() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(refineView.getApplicationWindowToken(), 0);
        filterTypeFragment.setContent(refineSearchFragment.getSearchModel());
        getActionBar().setTitle(getString(R.string.title_refine_auction_type));
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
        t.replace(R.id.search_container, filterTypeFragment);
        t.addToBackStack("more backstack");
        t.commit();
    }

    /**
     * Tablets seed the sort dialog from the committed searchModel and skip it if already visible;
     * phones push the sort screen seeded from the refine fragment's in-progress model, so unsaved
     * refine edits carry into it.
     */
    public void showFilterSortFragment() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(refineView.getApplicationWindowToken(), 0);
        if (isTablet) {
            if (!filterSortFragment.isVisible()) {
                filterSortFragment.setContent(searchModel);
                filterSortFragment.setOnConfirmListener(this);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag(FilterSortFragment.class.getName());
                if (prev != null) {
                    ft.remove(prev);
                }

                ft.addToBackStack(null);
                filterSortFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                filterSortFragment.show(getSupportFragmentManager(), FilterSortFragment.class.getName());

            }
        } else {
            filterSortFragment.setContent(refineSearchFragment.getSearchModel());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            getActionBar().setTitle(getString(R.string.title_refine_sort_order));
            ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
            ft.replace(R.id.search_container, filterSortFragment);
            ft.addToBackStack("more backstack");
            ft.commit();
        }
    }

    /**
     * On phones a successful save turns the star yellow at once. Otherwise the flag takes the
     * reported value and the menu is rebuilt, which on tablets updates the favorite icon through
     * onPrepareOptionsMenu; on phones the star shows the new flag the next time
     * showBottomActionbar runs.
     */
    @Override
    public void onSearchSaved(boolean isSaved) {
        if (isSaved && !isTablet) {
            saveView.setImageResource(R.drawable.icon_search_star_yellow);
            isSearchSaved = true;
        } else {
            isSearchSaved = isSaved;
            invalidateOptionsMenu();
        }
    }
}
