/*
 * Builds a row of ProfileTab views from a ViewPager's adapter, one tab per page, titled with the
 * page titles. Exactly one tab shows the indicator; tab clicks move it and switch the pager, and
 * onPageSelected moves it when the page changes. This view does not register on the pager, so
 * whoever listens for page changes must forward them to onPageSelected.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileHeaderTabs extends LinearLayout
						implements ProfileTab.ProfileTabListener {

	@InjectView(R.id.profile_header_tabs_container)
	LinearLayout container;

	Context context;
	ViewPager mViewPager;
	/**
	 * Tabs are added in adapter order, so a list index equals its page position.
	 */
	List<ProfileTab> mTabs = new ArrayList<ProfileTab>();

	public ProfileHeaderTabs(Context context) {
		super(context);
		setUpView(context, null, null);
	}

	public ProfileHeaderTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUpView(context, attrs, null);
	}

	public ProfileHeaderTabs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUpView(context, attrs, defStyle);
	}

	private void setUpView(Context context, AttributeSet attrs, Integer defStyle){
		LayoutInflater.from(getContext()).inflate(R.layout.profile_header_content, this, true);
		ButterKnife.inject(this, this);
		this.context = context;
	}

	public int getTabCount() {
		return mTabs.size();
	}

	public ProfileTab getTabAt(int position) {
		return mTabs.get(position);
	}

	/**
	 * The pager must already have an adapter, and every page title must be non-null because
	 * toString is called on it. Tabs show "--" until their content is set. The first tab gets the
	 * indicator to match the pager's starting page.
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final ProfileTab tab = new ProfileTab(context);
			tab.setTitle(adapter.getPageTitle(i).toString());
			tab.setContent("--");
			tab.setProfileTabListener(this);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClicked(tab);
				}
			});
			if (i == 0) {
				tab.showIndicator();
			}
			mTabs.add(tab);
			container.addView(tab);
		}
	}

	/**
	 * position must be a valid tab index; mTabs.get throws otherwise.
	 */
	public void onPageSelected(int position) {
		ProfileTab selectedTab = mTabs.get(position);
		for (ProfileTab input : mTabs) {
			if (selectedTab.equals(input)) {
				input.showIndicator();
			} else {
				input.hideIndicator();
			}
		}
	}

	@Override
	public void onTabClicked(ProfileTab tab) {
		if (mViewPager == null) {
			throw new UnsupportedOperationException("View pager has not been bound");
		}
		for (int i = 0; i < mTabs.size(); i++) {
			ProfileTab input = mTabs.get(i);
			if (tab.equals(input)) {
				input.showIndicator();
				mViewPager.setCurrentItem(i);
			} else {
				input.hideIndicator();
			}
		}
	}

}
