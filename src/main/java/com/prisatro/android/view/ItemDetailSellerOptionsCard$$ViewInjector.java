/*
 * Binds the three Switch fields of ItemDetailSellerOptionsCard to views found by id in a source,
 * and clears them again in reset. inject can only succeed after the card's layout has been
 * inflated, because any lookup that returns null throws.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemDetailSellerOptionsCard$$ViewInjector {
  /**
   * Each id is looked up in turn through the finder. A missing view throws IllegalStateException
   * at once, which leaves fields already assigned set and later ones untouched. A view of another
   * widget type fails the Switch cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.ItemDetailSellerOptionsCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_detail_seller_paid);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558721' for field 'paidSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.paidSwitch = (Switch) view;
    view = finder.findById(source, R.id.item_detail_seller_ffl_received);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558722' for field 'fflReceivedSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fflReceivedSwitch = (Switch) view;
    view = finder.findById(source, R.id.item_detail_seller_shipped);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558723' for field 'shipped' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shipped = (Switch) view;
  }

  public static void reset(com.prisatro.android.view.ItemDetailSellerOptionsCard target) {
    target.paidSwitch = null;
    target.fflReceivedSwitch = null;
    target.shipped = null;
  }
}
