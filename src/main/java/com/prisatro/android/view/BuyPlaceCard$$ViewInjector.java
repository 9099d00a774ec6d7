/*
 * Binds the three views of the buy-place layout into the card's fields and clears them again; no
 * lookup here is checked, so a missing view leaves its field null.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BuyPlaceCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BuyPlaceCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.buy_quantity);
    target.quantity = (android.widget.EditText) view;
    view = finder.findById(source, R.id.buy_total_price_label);
    target.priceLabel = (android.widget.TextView) view;
    view = finder.findById(source, R.id.buy_amount);
    target.amount = (android.widget.TextView) view;
  }

  /**
   * Nulls the same three fields that inject sets.
   */
  public static void reset(com.prisatro.android.view.BuyPlaceCard target) {
    target.quantity = null;
    target.priceLabel = null;
    target.amount = null;
  }
}
