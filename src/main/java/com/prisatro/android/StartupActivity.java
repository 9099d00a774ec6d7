/*
 * Hosts the main screen: a ViewPager whose pages are kept in step with action-bar tabs, in a phone
 * or tablet variant chosen by a boolean resource. onCreate reads the tablet flag and sets up the
 * action bar, then inflates the layout and injects the views, then builds the pager adapter and
 * one tab per page. Picking a tab moves the pager, and swiping the pager selects the matching tab,
 * so either side can drive the other. Each page change also hides the keyboard, sets the title on
 * phones and reports the navigation to AnalyticsManager. On tablets the options menu opens the
 * search, settings and FindFflFragment screens in host activities, and the user details come from
 * the injected Datastore.
 */
package com.prisatro.android;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.prisatro.android.activity.DialogFragmentHostActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.fragment.BrowseCategoryFragment;
import com.prisatro.android.fragment.CachedSearchFragment;
import com.prisatro.android.fragment.FindFflFragment;
import com.prisatro.android.fragment.HomeFragment;
import com.prisatro.android.fragment.ProfileFragment;
import com.prisatro.android.fragment.RaterDialog;
import com.prisatro.android.fragment.SearchFragment;
import com.prisatro.android.fragment.SettingsFragment;
import com.prisatro.android.listener.OnHeightChangedListener;
import com.prisatro.android.util.Utils;
import com.prisatro.android.view.MainHeaderView;

import java.lang.reflect.Method;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements the tab, sibling-tab, height-change and header-button callbacks, so the action bar
 * and the hosted fragments can call back into this activity.
 */
public class StartupActivity extends PrisatroActivity implements ActionBar.TabListener,
        HomeFragment.SwitchToSiblingTabListener
		, OnHeightChangedListener, MainHeaderView.HomeHeaderButtonsListener {

    /**
     * The view injector requires this view, and onCreate uses it right after ButterKnife.inject,
     * so the layout must contain main_vp.
     */
    @InjectView(R.id.main_vp)
    public ViewPager vp;

    private PrisatroAdapter adapter;

    private ActionBar actionBar;

    public static final String NEW_HEIGHT_VALUE_INTENT = "NEW_HEIGHT_VALUE_INTENT";
    public static final String NEW_HEIGHT_MEASURE_INTENT = "NEW_HEIGHT_MEASURE_INTENT";
    public static final String NEW_HEIGHT_VALUE = "NEW_HEIGHT_VALUE";

    private SearchView searchView;
    /**
     * Set by showPopup; dismissPopup does nothing while this is still null.
     */
    private CachedSearchFragment popup;

    @Optional
    @InjectView(R.id.cached_search_frag_container)
    FrameLayout searchContainer;

    @Optional
    @InjectView(R.id.overlay)
    View overlay;

    /**
     * Read from R.bool.isTablet in onCreate. It decides the titles, the tab labels, which
     * fragments fill pages 0 and 1, the start page and whether the options menu is inflated.
     */
    private boolean isTablet = false;

	/**
	 * Filled by the generated injection adapter; onCreate hands it to RaterDialog, and the user
	 * getters read from it.
	 */
	@Inject Datastore mDatastore;
	@Inject Timber timber;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read before the action bar is configured, because every later phone-or-tablet branch
        // depends on it.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        actionBar = getActionBar();

        if(!isTablet) {
            actionBar.setTitle(R.string.title_home);
        }


        // Tablets get tabs embedded in the action bar with no title text, while phones show the
        // title.
        embeddedTabs(actionBar, isTablet);
        actionBar.setDisplayShowTitleEnabled(!isTablet);

        // Runs only on a fresh creation and not when the activity is recreated from saved state,
        // so each launch is counted once.
        if (savedInstanceState == null) {
            RaterDialog.appLaunched(this, mDatastore);
        }

		timber.d("onCreate");

        setContentView(R.layout.startup);
		// Views exist only after setContentView, and inject fills vp, searchContainer and overlay
		// before the adapter is attached.
		ButterKnife.inject(this);
		onCreateDebug();

        adapter = new PrisatroAdapter(getSupportFragmentManager());

        vp.setAdapter(adapter);
        // Keeps up to five pages alive on each side of the current one, more than the positions 0
        // to 3 that getItem builds, so swiping never destroys a page fragment.
        vp.setOffscreenPageLimit(5);
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

            @Override
            public void onPageSelected(int position) {
				// Posted to the main looper, so the keyboard is hidden in a later message rather
				// than inside the listener call.
				new android.os.Handler().post(new Runnable() {
					@Override
                    public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(vp.getApplicationWindowToken(), 0);
					}
				});

                // Keeps the selected tab in step with a swipe; onTabSelected then asks the pager
                // for the page it is already on.
                actionBar.setSelectedNavigationItem(position);
                // Positions past 3 still hide the keyboard and move the tab, but they get no title
                // and no analytics event.
                switch (position){
                    case 0: // Home
                        if(!isTablet) {
                            actionBar.setTitle(R.string.title_home);}
                        AnalyticsManager.navigateHome(StartupActivity.this);
                        break;
                    case 1: // Search
                        if (!isTablet) {
                        actionBar.setTitle(R.string.title_search);}
                        AnalyticsManager.navigateSearch(StartupActivity.this);
                        break;
                    case 2: // My GB
                        if(!isTablet) {
                            actionBar.setTitle(R.string.title_profile);}
                        AnalyticsManager.navigateMyPrisatro(StartupActivity.this);
                        break;
                    case 3: // Settings
                        if(!isTablet) {
                            actionBar.setTitle(R.string.title_settings);}
                        AnalyticsManager.navigateSettings(StartupActivity.this);
                        break;
                }
            }

        });

        // Adds one tab per page, so tab position i always matches page i, which onTabSelected
        // relies on. Phones show only the selector icon, and tablets show the title at the same
        // index in R.array.tab_titles.
        for (int i = 0; i < adapter.getCount(); i++) {
            ActionBar.Tab tab = actionBar.newTab();
            if(!isTablet) {
                tab.setText("");
                tab.setIcon(adapter.getIconResId(i));
            } else {
                tab.setText(this.getResources().getStringArray(R.array.tab_titles)[i]);
            }
            tab.setTabListener(this);
            actionBar.addTab(tab);
        }


        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Tablets open on page 1, which holds HomeFragment on tablets, while their page 0 holds
        // the category browser.
        if(isTablet) {
            switchToFragment(1);
        }
    }

    /**
     * Starts SearchActivity with the query in the "search" extra. CLEAR_TOP together with
     * SINGLE_TOP delivers the intent to an existing SearchActivity on the back stack instead of
     * stacking a second one.
     */
    public void tryPerformSearch(String search) {
        // Do some search action
        AnalyticsManager.searchStarted(this);

        Intent i = new Intent(this, SearchActivity.class);
        i.putExtra("search", search);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(i);
    }

    /**
     * Covers the whole current tab label with one StyleSpan of the given style constant, for
     * example Typeface.BOLD, and sets the result back on the tab.
     */
    private void setTabSpan(int typeface, ActionBar.Tab tab) {
        SpannableStringBuilder sb = new SpannableStringBuilder(tab.getText());
        StyleSpan ss = new StyleSpan(typeface);
        sb.setSpan(ss, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tab.setText(sb);
    }

    // Uses reflection to toggle the hidden setHasEmbeddedTabs on the action bar
    private boolean embeddedTabs (Object o, Boolean embed_tabs)
    {
        // getDeclaredMethod looks only on the runtime class of the object, not its superclasses.
        // If that class lacks setHasEmbeddedTabs or the call fails, the error is logged and the
        // tabs keep their default placement.
        try
        {
            Method setHasEmbeddedTabsMethod = o.getClass()
                    .getDeclaredMethod("setHasEmbeddedTabs", boolean.class);
            setHasEmbeddedTabsMethod.setAccessible(true);
            setHasEmbeddedTabsMethod.invoke(o, embed_tabs);
        }
        catch (Exception e)
        {
            Log.e("", "Error marking actionbar embedded", e);
        }
        // Returns the requested flag whether or not the call succeeded; onCreate ignores the
        // value.
        return embed_tabs;
    }

    /**
     * If the page actually changes, onPageSelected then moves the tab and updates the title and
     * analytics.
     */
    public void switchToFragment(int i) {
        vp.setCurrentItem(i);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

        // The tab position equals the page index because onCreate adds the tabs in page order.
        vp.setCurrentItem(tab.getPosition());

        // Bold selected tab
        Spannable wordtoSpan = new SpannableString(String.valueOf(tab.getText()));
        // Rebuilds the label from its plain text, which drops any earlier spans, before bolding
        // it; onTabUnselected sets NORMAL back the same way.
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(wordtoSpan);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

        Spannable wordtoSpan = new SpannableString(String.valueOf(tab.getText()));
        wordtoSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, wordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(wordtoSpan);

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Supplies the pager's fragments. As a state adapter it may destroy pages that are off screen
     * and later recreate them through getItem, so getItem must return a new instance on every
     * call.
     */
    class PrisatroAdapter extends FragmentStatePagerAdapter {

        public PrisatroAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // Covers positions 0 to 3 only, so home_fragment_count must not be more than four.
            switch(position) {
                case 0: // Home
                    // On tablets page 0 is the category browser, created with 0 and null, and page
                    // 1 is HomeFragment; phones have HomeFragment then SearchFragment.
                    fragment = isTablet ? BrowseCategoryFragment.newInstance(0, null):  new HomeFragment();
                    break;
                case 1: // Search
                    fragment = isTablet ? new HomeFragment() : new SearchFragment();
				    break;
                case 2: // My Prisatro
                    fragment = isTablet ? new ProfileFragment() : new ProfileFragment();
                    break;
                case 3: // Settings
                    fragment  = new SettingsFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count, and with it the tab count, comes from a resource, so it can be set
            // per configuration.
            return getResources().getInteger(R.integer.home_fragment_count);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty because the tabs label the pages.
            return "";
        }

        /**
         * Maps a page index to its tab icon selector; onCreate uses it only for phone tabs.
         */
        public int getIconResId(int index) {
            int res = 0;

            switch(index) {
                case 0:
                    res = R.drawable.tab_icon_home_selector;
                    break;
                case 1:
                    res = R.drawable.tab_icon_search_selector;
                    break;
                case 2:
                    res = R.drawable.tab_icon_mygunbroker_selector;
                    break;
                case 3:
                    res = R.drawable.tab_icon_settings_selector;
                    break;
            }

            return res;
        }

        @Override
        public float getPageWidth(int position) {
            // Page 0 takes its width fraction from R.dimen.fragment_position_zero_width, read as a
            // float, so the next page can show beside it; every other page fills the pager. For
            // example, a value of 0.5 gives page 0 half the pager width.
            float pageWidth = 1f;
            if (position == 0) {
                TypedValue typedValue = new TypedValue();
                getResources().getValue(R.dimen.fragment_position_zero_width, typedValue, true);
                pageWidth = typedValue.getFloat();
            }
            return pageWidth;
        }
    }

    @Override
    public void onContainerClick(int tabToLandPos) {
    }

    /**
     * Sizes the container, swaps in a new CachedSearchFragment, then shows the overlay and the
     * container. The overlay's empty click listener makes it clickable, so it takes taps that
     * would otherwise reach the views beneath it.
     */
    private void showPopup() {
		popup = new CachedSearchFragment();
        this.onHeightChanged(600);
		getSupportFragmentManager().beginTransaction().replace(R.id.cached_search_container, popup).commit();
        overlay.setVisibility(View.VISIBLE);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
		searchContainer.setVisibility(View.VISIBLE);
    }

    private void dismissPopup() {
        // Detaches the fragment and hides the overlay, and it also removes the overlay's click
        // listener so the overlay stops taking taps.
        if(popup != null) {
            getSupportFragmentManager().beginTransaction().detach(popup).commit();
            overlay.setVisibility(View.GONE);
            overlay.setOnClickListener(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(isTablet) {
            // Only tablets inflate the menu, while phones reach search and settings through the
            // tabs.
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled id starts a host activity with the class name of the fragment to show;
        // every id, handled or not, still goes to the superclass, whose result is returned.
        switch(id) {
            case R.id.action_search:
                Intent intent =  DialogFragmentHostActivity.getIntent(this,
                        false,
                        null,
						SearchFragment.class.getName(),
                        null);

                startActivity(intent);
                break;
            case R.id.action_settings: // Settings
                intent =  FragmentHostActivity.getIntent(this,
                        true,
                        getString(R.string.settings_menu_item),
                        SettingsFragment.class.getName(),
                        null);

                startActivity(intent);
				break;
            case R.id.action_find_ffl:
                    intent =  FragmentHostActivity.getIntent(this,
                            true,
                            getString(R.string.find_ffl_title),
                            FindFflFragment.class.getName(),
                            null);

                    startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
	public void onHeightChanged(int newHeight) {
        // Sizes the container from the window's visible frame: 50% wide by 60% high in landscape
        // and 60% by 40% in portrait. For example, a 1080 by 1800 portrait frame gives 648 by 720.
        int width;
        int height;
        try {
            Rect r = new Rect();
            Window window = this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(r);

            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                width = (int)(r.width() * 0.5f);
                height = (int)(r.height() * 0.6f);
            } else {
                width = (int)(r.width() * 0.6f);
                height = (int)(r.height() * 0.4f);

            }
        } catch(NullPointerException e){
            // If the window or its decor view is missing, the size falls back to 350 by 350
            // converted through Utils.convertToDp.
            width = Utils.convertToDp(350, this);
            height = Utils.convertToDp(350, this);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
        // The container is placed relative to searchView only when one is set.
        if (searchView != null) {
            params.addRule(RelativeLayout.BELOW, searchView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, searchView.getId());
            params.addRule(RelativeLayout.ALIGN_LEFT, searchView.getId());
        }
        // The container is centred horizontally in every case.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        searchContainer.setLayoutParams(params);
	}

    @Override
    public String getUserId_2() {
        // The user getters delegate to the injected Datastore, so they work only after injection
        // has run.
        return mDatastore.getUserId();
    }

    @Override
    public String getUserName() {
        return mDatastore.getUserName();
    }

    @Override
    public boolean isLoginValidForSecureNonPurchase() {
        return mDatastore.isLoginValidForSecureNonPurchase();
    }

    @Override
    public void goToMyPrisatro() {
        // Page 2 is My PrisaTro on both phones and tablets.
        switchToFragment(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
	}

}
