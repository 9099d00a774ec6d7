/*
 * Binds the placed-bid, payment-methods and shipping text fields of an inflated BidReviewCard
 * layout in that order. The first missing id throws IllegalStateException, and reset nulls all
 * three fields.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BidReviewCard$$ViewInjector {
  /**
   * Each result is cast to TextView, so a different widget under one of these ids fails with
   * ClassCastException. If a later lookup fails, the earlier fields stay set.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BidReviewCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.bid_placed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558858' for field 'placedBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.placedBid = (TextView) view;
    view = finder.findById(source, R.id.bid_payment_methods);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558859' for field 'paymentMethods' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.paymentMethods = (TextView) view;
    view = finder.findById(source, R.id.bid_shipping);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558861' for field 'shipping' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shipping = (TextView) view;
  }

  /**
   * The fields stay null until the next inject.
   */
  public static void reset(com.prisatro.android.view.BidReviewCard target) {
    target.placedBid = null;
    target.paymentMethods = null;
    target.shipping = null;
  }
}
