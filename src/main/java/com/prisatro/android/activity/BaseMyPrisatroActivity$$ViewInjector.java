/*
 * Binds the two required views of BaseMyPrisatroActivity by id. inject looks up the tab strip and
 * the pager in source, throws IllegalStateException if either one is absent, then casts each view
 * and stores it. reset clears both fields.
 */
package com.prisatro.android.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.prisatro.android.R;

/**
 * Butter Knife view injector for com.prisatro.android.activity.BaseMyPrisatroActivity.
 */
public class BaseMyPrisatroActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseMyPrisatroActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.sold_tabs);
    // A missing view fails right away, before any field is assigned from a later lookup.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558497' for field 'tabsView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tabsView = (PagerSlidingTabStrip) view;
    view = finder.findById(source, R.id.sold_vp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558498' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPager = (ViewPager) view;
  }

  public static void reset(BaseMyPrisatroActivity target) {
    target.tabsView = null;
    target.viewPager = null;
  }
}
