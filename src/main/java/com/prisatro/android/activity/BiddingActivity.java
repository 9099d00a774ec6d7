/*
 * Two-tab bidding screen: the pager shows a winning page and a not-winning page, and the tab strip
 * shows their titles. Each page is a BiddingPageFragment told which value set to load. Counts
 * arrive through setWinningTitle and setNotWinningTitle and are redrawn as bold number prefixes in
 * the titles.
 */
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
import com.prisatro.android.fragment.BiddingPageFragment;
import com.prisatro.android.util.StringUtil;

public class BiddingActivity extends PrisatroActivity {

    @InjectView(R.id.bid_tpi) PagerSlidingTabStrip tpi;
    @InjectView(R.id.bid_vp) ViewPager vp;
    BiddingPagerAdapter adapter;
    /**
     * -1 means no count has been reported yet, and that value goes into the titles until a setter
     * replaces it.
     */
    int winning = -1, notWinning = -1;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.title_bidding));

        setContentView(R.layout.activity_bidding_shared);
        // The bound views exist only once setContentView has inflated the layout, so this call has
        // to come after it.
        ButterKnife.inject(this);
        onCreateDebug();


        adapter = new BiddingPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        tpi.setViewPager(vp);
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

    public void setWinningTitle(int winningCount) {
        winning = winningCount;
        // Refreshing the strip makes it call getPageTitle again, so the new count shows up right
        // away.
        tpi.notifyDataSetChanged();
    }

    public void setNotWinningTitle(int notWinningCount) {
        notWinning = notWinningCount;
        tpi.notifyDataSetChanged();
    }

    public class BiddingPagerAdapter extends FragmentPagerAdapter {

        public BiddingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BiddingPageFragment fragment = new BiddingPageFragment();

            switch(position) {
                // Position 0 loads value set 0. Every other position, which in practice is only 1
                // since getCount is 2, loads value set 1.
                case 0: fragment.setValuesToGet(0); break;
                default: fragment.setValuesToGet(1); break;
            }


            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence sequence;

            switch(position) {
                case 0: sequence = StringUtil.boldNumberPrefix(winning, getString(R.string.bidding_winning)); break;
                default: sequence = StringUtil.boldNumberPrefix(notWinning, getString(R.string.bidding_not_winning)); break;
            }

            return sequence;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
