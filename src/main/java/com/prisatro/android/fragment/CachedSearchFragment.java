/*
 * Shows a two-page ViewPager under a tab strip, with RecentSearchesFragment on the first page and
 * SavedSearchFragment on the second. onViewCreated binds the views, loads the tab colors and
 * typefaces, attaches the inner adapter and hooks the strip's page-change listener. That listener
 * restyles the tab labels through changeTabFonts whenever a page is selected. The colors and
 * typefaces are loaded first because every changeTabFonts call reads them.
 */
package com.prisatro.android.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.prisatro.android.R;

import oak.util.OakUtils;

public class CachedSearchFragment extends PrisatroFragment {

    @InjectView(R.id.search_provider_view_pager)
    ViewPager vp;

    @InjectView(R.id.searches_tpi)
    PagerSlidingTabStrip tabs;

    private int tabColor;
    private int selectedTabColor;

    private Typeface thinTypeface;
    private Typeface boldTypeface;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.search_provider_dropdown, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // all @InjectView annotations, @Views access
        ButterKnife.inject(this, view);

        tabColor = getResources().getColor(R.color.gb_dark_grey);
        selectedTabColor = getResources().getColor(R.color.gb_green);

        thinTypeface = OakUtils.getStaticTypeFace(getActivity(), "Roboto-Light.ttf");
        boldTypeface = OakUtils.getStaticTypeFace(getActivity(), "Roboto-Bold.ttf");

        CachedSearchesPagerAdapter adapter = new CachedSearchesPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // With only two pages, any limit of one or more keeps both page fragments alive, so
        // switching tabs does not recreate them.
        vp.setOffscreenPageLimit(4);

        // Bind the ViewPager to the Tab Strip
        tabs.setViewPager(vp);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                changeTabFonts(tabs, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The listener fires only on later page changes, so the first tab is styled as selected
        // here by hand.
        changeTabFonts(tabs, 0);
    }


    /**
     * The page count is fixed at two. getItem returns null for any other index, and the titles
     * array must hold at least two entries or getPageTitle throws.
     */
    class CachedSearchesPagerAdapter extends FragmentPagerAdapter {

        String[] titles;

        public CachedSearchesPagerAdapter(FragmentManager fm) {
            super(fm);

            titles = getResources().getStringArray(R.array.cached_search_fragment_titles);
        }

        @Override
        public Fragment getItem(int i) {
            PrisatroDialogFragment f = null;

            switch (i) {
                case 0:
                    f = new RecentSearchesFragment();
                    break;
                case 1:
                    f = new SavedSearchFragment();
                    break;
            }

            return f;
        }

        @Override
        public CharSequence getPageTitle(int i) {

            return titles[i];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Walks the view tree under vg and styles each TextView. The one whose position in its own
     * parent equals selectedIndex gets the selected color and bold face, and the others get the
     * plain color and light face. Nested groups are searched with the same index, so with
     * selectedIndex 1, the label at position 1 inside any nested group is highlighted. A negative
     * index is treated as 0.
     */
    private void changeTabFonts(ViewGroup vg, int selectedIndex) {
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTextColor((selectedIndex == i) ? selectedTabColor : tabColor);
                ((TextView) v).setTypeface((selectedIndex == i) ? boldTypeface : thinTypeface);
            } else if (v instanceof ViewGroup) {
                changeTabFonts((ViewGroup) v, selectedIndex);
            }
        }
    }

}
