/*
 * Binds SellerPageFragment's recycler and swipeRefreshLayout fields to views looked up in source
 * through the ButterKnife finder. If either id is missing, it fails at once with an
 * IllegalStateException that names the id and the field. reset sets both fields back to null so
 * the fragment no longer holds its old views.
 */
package com.prisatro.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.PullToRefreshLayout;

public class SellerPageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SellerPageFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.recycler);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.recycler + "' for field 'recycler' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view with this id is not a RecyclerView.
    target.recycler = (RecyclerView) view;

    view = finder.findById(source, R.id.swipe_to_refresh);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.swipe_to_refresh + "' for field 'swipeRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.swipeRefreshLayout = (PullToRefreshLayout) view;
  }

  public static void reset(SellerPageFragment target) {
    target.recycler = null;
    target.swipeRefreshLayout = null;
  }
}
