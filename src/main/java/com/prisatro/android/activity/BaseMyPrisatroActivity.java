/*
 * Base screen for tabbed "my" pages: subclasses supply the tab list and the title. onCreate
 * inflates the layout, binds the tab strip and pager, and fills the pager with one
 * SellerPageFragment for each TabInfo. Counts arrive later through setCount and are shown as a
 * bold number prefix in the matching tab title. The tab strip's horizontal scroll is saved and
 * restored across recreation.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.api.TabInfo;
import com.prisatro.android.fragment.SellerPageFragment;
import com.prisatro.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMyPrisatroActivity extends PrisatroActivity {

    public static final String EXTRA_START = "start position";
    private static final String STATE_TAB_SCROLL = "tab scroll position";

    @InjectView(R.id.sold_tabs) PagerSlidingTabStrip tabsView;
    @InjectView(R.id.sold_vp) ViewPager viewPager;
    SellerPagerAdapter adapter;

    public abstract List<TabInfo> getTabs();
    public abstract int getTitleStringId();

    /**
     * Builds an Intent for SoldActivity, whatever the caller's subclass, with the start value in
     * the EXTRA_START extra.
     */
    public static Intent getIntent(Context c, String start) {
        Intent i = new Intent(c, SoldActivity.class);
        i.putExtra(EXTRA_START, start);
        return i;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_sold);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.inject(this);

        List<TabInfo> tabs = getTabs();
        tabsView.setVisibility(View.VISIBLE);

        setTitle( getTitleStringId() );
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // initialize the ViewPager and set an adapter
        adapter = new SellerPagerAdapter(getSupportFragmentManager(), getResources(), tabs);

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so every tab's fragment stays alive instead of
        // being torn down while the user swipes.
        viewPager.setOffscreenPageLimit(tabs.size());

        tabsView.setViewPager(viewPager);

        if(state != null) {
            final int scrollX = state.getInt(STATE_TAB_SCROLL);
            // The saved scroll is applied in a posted Runnable, so it runs after the strip has
            // been laid out with its tabs.
            tabsView.post(new Runnable() {
                @Override
                public void run() {
                    tabsView.setScrollX(scrollX);
                }
            });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Only the strip's scroll offset is saved. The pager restores its current page by itself.
        state.putInt(STATE_TAB_SCROLL, tabsView.getScrollX());
        super.onSaveInstanceState(state);
    }

    public void setCount(int position, int count) {
        adapter.setCountForPosition(position, count);
    }

    /**
     * Keeps the tab list and a position-to-count map that decorates the titles. It reads the outer
     * tabsView to refresh titles.
     */
    public class SellerPagerAdapter extends FragmentPagerAdapter {

        Resources resources;
        Map<Integer, Integer> titleToCountMap = new HashMap<>();
        List<TabInfo> tabs;

        public SellerPagerAdapter(FragmentManager fm, Resources resources, List<TabInfo> tabs) {
            super(fm);
            this.tabs = tabs;
            this.resources = resources;
        }

        /**
         * A repeated call for the same position replaces the earlier count. notifyDataSetChanged
         * on the strip makes it ask for the titles again.
         */
        public void setCountForPosition(int position, int count) {
            titleToCountMap.put(position, count);
            tabsView.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With a count stored, the title is built by boldNumberPrefix; for example, count 5 at
            // position 1 gives the number 5 before that tab's title text. With no count stored,
            // the plain title resource is used.
            return titleToCountMap.get(position) != null ? StringUtil.boldNumberPrefix(titleToCountMap.get(position), resources.getString(tabs.get(position).titleRes)) : resources.getString(tabs.get(position).titleRes);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its TabInfo and its position as arguments, so the fragment knows what
            // to load and which tab it belongs to.
            Fragment f = new SellerPageFragment();
            Bundle b = new Bundle();
            b.putParcelable("tab_info", tabs.get(position));
            b.putInt("tab_position", position);
            f.setArguments(b);
            return f;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }
}
