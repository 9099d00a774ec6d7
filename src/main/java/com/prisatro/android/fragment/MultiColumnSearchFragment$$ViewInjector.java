/*
 * Binds the recycler, pull-to-refresh layout and empty-state text of MultiColumnSearchFragment by
 * id, and reset clears them again.
 */
package com.prisatro.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.PullToRefreshLayout;

public class MultiColumnSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.MultiColumnSearchFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recycler);
    // A missing view stops binding at once with IllegalStateException, leaving the fields after it
    // unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558587' for field 'recyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.recyclerView = (RecyclerView) view;
    view = finder.findById(source, R.id.swipe_to_refresh);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558444' for field 'swipeRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast requires this id to hold a PullToRefreshLayout, and any other view type throws
    // ClassCastException.
    target.swipeRefreshLayout = (PullToRefreshLayout) view;
    view = finder.findById(source, R.id.empty_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558625' for field 'emptyText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emptyText = (TextView) view;
  }

  public static void reset(com.prisatro.android.fragment.MultiColumnSearchFragment target) {
    // Clearing the fields lets the fragment's null checks detect that its views are gone.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyText = null;
  }
}
