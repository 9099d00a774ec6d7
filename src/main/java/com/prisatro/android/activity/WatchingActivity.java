package com.prisatro.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.fragment.WatchingPageFragment;
import com.prisatro.android.util.StringUtil;

/**
 * Two-tab pager of watched items, with the active page first and the inactive page second.
 */
public class WatchingActivity extends PrisatroActivity {

    // region Butterknife Views

    /**
     * Pager indicator for activity
     */
    @InjectView(R.id.bid_tpi)
    PagerSlidingTabStrip tpi;

    /**
     * ViewPager for the activity view
     */
    @InjectView(R.id.bid_vp)
    ViewPager vp;

    // endregion Butterknife Views

    // region Pager Members

    /**
     * PagerAdapter to handle the ViewPager and ViewPagerIndicator
     */
    WatchingPagerAdapter adapter;

    // endregion Pager Members

    /**
     * Number shown in the title of the active page.
     */
    int active = -1;

    /**
     * Number shown in the title of the inactive page.
     */
    int inactive = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.title_watching));
        setContentView(R.layout.activity_bidding_shared);
        ButterKnife.inject(this);
        onCreateDebug();
        adapter = new WatchingPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // The tab strip takes its tabs and titles from the pager's adapter, so the adapter is set
        // first.
        tpi.setViewPager(vp);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home navigates back, and the item still falls through to super, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the number in the title of the first page in the view pager adapter.
     */
    public void setActiveTitle(int count) {
        active = count;
        // Makes the tab strip reread getPageTitle so the new count shows.
        tpi.notifyDataSetChanged();
    }

    /**
     * Sets the number in the title of the second page in the view pager adapter.
     */
    public void setInactiveTitle(int count) {
        inactive = count;
        tpi.notifyDataSetChanged();
    }

    /**
     * A FragmentPagerAdapter with an active and an inactive watching page.
     */

    public class WatchingPagerAdapter extends FragmentPagerAdapter {
        public WatchingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            WatchingPageFragment itemFragment = new WatchingPageFragment();
            // Index 0 asks for values 0, the active page. Every other index falls into the shared
            // default/case 1 branch and asks for values 1.
            switch (i) {
                case 0:
                    itemFragment.setValuesToGet(0);
                    break;
                default:
                case 1:
                    itemFragment.setValuesToGet(1);
                    break;
            }
            return itemFragment;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            CharSequence pageTitle;
            // Uses the same index mapping as getItem: 0 is active and anything else is inactive.
            switch (i) {
                case 0:
                    pageTitle = StringUtil.boldNumberPrefix(active, getString(R.string.watching_active));
                    break;
                default:
                case 1:
                    pageTitle = StringUtil.boldNumberPrefix(inactive, getString(R.string.watching_inactive));
                    break;
            }
            return pageTitle;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, and the titles and fragments above assume this.
            return 2;
        }
    }
}
