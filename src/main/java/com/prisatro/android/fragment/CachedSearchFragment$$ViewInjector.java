/*
 * Looks up the two views CachedSearchFragment needs in the given source and stores them in its vp
 * and tabs fields. If either id finds nothing, it throws an IllegalStateException that names the
 * field.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class CachedSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.CachedSearchFragment target, Object source) {
    View view;
    view = finder.findById(source, 2131558834);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558834' for field 'vp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vp = (android.support.v4.view.ViewPager) view;
    view = finder.findById(source, 2131558833);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558833' for field 'tabs' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tabs = (com.astuetz.PagerSlidingTabStrip) view;
  }

  /**
   * Clears both fields so the fragment no longer keeps references to views from a destroyed
   * layout.
   */
  public static void reset(com.prisatro.android.fragment.CachedSearchFragment target) {
    target.vp = null;
    target.tabs = null;
  }
}
