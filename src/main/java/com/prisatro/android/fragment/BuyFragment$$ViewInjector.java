/*
 * Binds BuyFragment's view fields to views in an inflated layout and wires the buy button's click
 * to onBuyclicked. inject looks up each id through the ButterKnife Finder, throws
 * IllegalStateException when a required view is missing, and casts each found view to its field's
 * type. reset nulls the same five fields. inject needs a layout that already exists, which is why
 * BuyFragment calls it from onViewCreated.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BuyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.BuyFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.buy_content);
    // Lookups fail fast: a missing id stops injection, and fields bound before it stay assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558443' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view at that id is of another type.
    target.content = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.buy_overview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558513' for field 'overview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.overview = (com.prisatro.android.view.BuyOverviewCard) view;
    view = finder.findById(source, R.id.buy_place);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558514' for field 'buyCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyCard = (com.prisatro.android.view.BuyPlaceCard) view;
    view = finder.findById(source, R.id.buy_review);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558515' for field 'review' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.review = (com.prisatro.android.view.BuyReviewCard) view;
    view = finder.findById(source, R.id.buy_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558516' for field 'buyButton' and method 'onBuyclicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyButton = view;
    // The listener ignores the clicked view and calls onBuyclicked on the captured target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBuyclicked();
        }
      });
  }

  /**
   * Only the references are cleared; the click listener set in inject remains on the old button.
   */
  public static void reset(com.prisatro.android.fragment.BuyFragment target) {
    target.content = null;
    target.overview = null;
    target.buyCard = null;
    target.review = null;
    target.buyButton = null;
  }
}
