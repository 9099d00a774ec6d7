/*
 * Binds the four views of the purchase-review layout into a BuyReviewCard and clears them in
 * reset.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BuyReviewCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BuyReviewCard target, Object source) {
    View view;
    // The amount lookup is unchecked, so a missing view simply leaves the field null.
    view = finder.findById(source, R.id.buy_amount);
    target.amount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.buy_payment_methods);
    // paymentMethods and shipping are required; without either, binding stops with an
    // IllegalStateException before the later fields are set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558896" + "' for field 'paymentMethods' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.paymentMethods = (android.widget.TextView) view;
    view = finder.findById(source, R.id.buy_shipping);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558898" + "' for field 'shipping' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shipping = (android.widget.TextView) view;
    // amountLabel is unchecked like amount, and BuyReviewCard.setQuantity tests it for null.
    view = finder.findById(source, R.id.buy_total_price_label);
    target.amountLabel = (android.widget.TextView) view;
  }

  public static void reset(com.prisatro.android.view.BuyReviewCard target) {
    target.amount = null;
    target.paymentMethods = null;
    target.shipping = null;
    target.amountLabel = null;
  }
}
