/*
 * Binds the BuyOverviewCard layout's five text fields and two indicator views to the card's
 * fields, and nulls all seven on reset. The lookups run in order through the Finder, and the first
 * missing id throws IllegalStateException.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BuyOverviewCard$$ViewInjector {
  /**
   * source is the container searched; the card passes itself. The text fields are cast to
   * TextView, while the two indicators stay plain View, since the card only toggles their
   * visibility.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BuyOverviewCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.buy_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558862' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.buy_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558863' for field 'description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.description = (TextView) view;
    view = finder.findById(source, R.id.buy_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558864' for field 'currentPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentPrice = (TextView) view;
    view = finder.findById(source, R.id.buy_quantity_available_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558867' for field 'quantityLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    // quantityLabel is bound before quantity, though both are required; the order only decides
    // which fields are already set if a later lookup throws.
    target.quantityLabel = (TextView) view;
    view = finder.findById(source, R.id.buy_quantity_available);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558868' for field 'quantity' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.quantity = (TextView) view;
    view = finder.findById(source, R.id.buy_multiply);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558865' for field 'multiplyIndicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    // multiplyIndicator and notMultiplyIndicateor form a pair that the card shows one at a time;
    // both ids must exist even though only one is visible.
    target.multiplyIndicator = view;
    view = finder.findById(source, R.id.buy_multiply_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558866' for field 'notMultiplyIndicateor' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notMultiplyIndicateor = view;
  }

  /**
   * Clears the seven references; calling setContent or getQuantity afterwards throws
   * NullPointerException until inject runs again.
   */
  public static void reset(com.prisatro.android.view.BuyOverviewCard target) {
    target.title = null;
    target.description = null;
    target.currentPrice = null;
    target.quantityLabel = null;
    target.quantity = null;
    target.multiplyIndicator = null;
    target.notMultiplyIndicateor = null;
  }
}
