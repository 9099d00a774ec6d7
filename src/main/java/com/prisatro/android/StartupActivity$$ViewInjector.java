/*
 * Binds the views in the startup layout to fields of a StartupActivity, looking each one up by
 * resource id through the given ButterKnife finder; reset sets the same fields back to null. Only
 * the pager is required, so a missing pager throws while the search container and overlay may stay
 * null.
 */
package com.prisatro.android;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class StartupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.StartupActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.cached_search_frag_container);
    target.searchContainer = (FrameLayout) view;
    view = finder.findById(source, R.id.main_vp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558842' for field 'vp' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vp = (ViewPager) view;
    view = finder.findById(source, R.id.overlay);
    target.overlay = view;
  }

  public static void reset(com.prisatro.android.StartupActivity target) {
    target.searchContainer = null;
    target.vp = null;
    target.overlay = null;
  }
}
