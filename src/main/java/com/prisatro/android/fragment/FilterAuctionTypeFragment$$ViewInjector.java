/*
 * Binds FilterAuctionTypeFragment's three check-mark views and attaches click listeners to three
 * row views. Each listener calls onAllClicked, onAuctionClicked or onBuyNowClicked on the
 * fragment. The fragment calls inject from onViewCreated with its inflated view, so every lookup
 * runs after inflation. reset clears only the three stored check-mark fields.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FilterAuctionTypeFragment$$ViewInjector {
  /**
   * Every lookup is required. A missing id stops injection there with an IllegalStateException
   * naming the field or method, so fields assigned earlier stay set and later ones stay untouched.
   */
  public static void inject(final ButterKnife.Finder finder, final FilterAuctionTypeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.auction_type_all_check);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558429' for field 'allCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The check marks are kept as plain View, so the fragment can only toggle their visibility,
    // which is all it does with them.
    target.allCheck = view;
    view = finder.findById(source, R.id.auction_type_auction_check);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558431' for field 'auctionCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.auctionCheck = view;
    view = finder.findById(source, R.id.auction_type_buy_now_check);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558433' for field 'buyCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyCheck = view;
    view = finder.findById(source, R.id.auction_type_all);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558428' for method 'onAllClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener ignores the clicked view p0 and calls the target method with no arguments.
    // Because target is captured, the row view keeps a reference to the fragment for as long as
    // the listener stays attached.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAllClicked();
        }
      });
    view = finder.findById(source, R.id.auction_type_auction);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558430' for method 'onAuctionClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onAuctionClicked();
        }
      });
    view = finder.findById(source, R.id.auction_type_buy_now);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558432' for method 'onBuyNowClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onBuyNowClicked();
        }
      });
  }

  /**
   * Only the three fields are cleared. The click listeners stay on the row views, which the target
   * never stores.
   */
  public static void reset(FilterAuctionTypeFragment target) {
    target.allCheck = null;
    target.auctionCheck = null;
    target.buyCheck = null;
  }
}
