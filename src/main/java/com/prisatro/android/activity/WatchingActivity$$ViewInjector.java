/*
 * Finds the tab strip and the view pager of WatchingActivity in source and assigns them to its
 * fields. Both views are required: a missing one throws IllegalStateException, and a view of the
 * wrong type throws ClassCastException on the cast. reset sets both fields back to null.
 */
package com.prisatro.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.prisatro.android.R;

public class WatchingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WatchingActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.bid_tpi);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558441' for field 'tpi' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tpi = (PagerSlidingTabStrip) view;
    view = finder.findById(source, R.id.bid_vp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558442' for field 'vp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vp = (ViewPager) view;
  }

  public static void reset(WatchingActivity target) {
    target.tpi = null;
    target.vp = null;
  }
}
