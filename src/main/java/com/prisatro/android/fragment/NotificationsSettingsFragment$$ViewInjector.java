/*
 * Binds the nine notification Switch views of the fragment's layout to the fragment's fields, and
 * unbinds them again. inject looks up each id through the supplied finder in the source and fails
 * fast with IllegalStateException when an id is missing. It casts each view it finds to Switch.
 * reset nulls the same nine fields so the fragment no longer holds the views.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class NotificationsSettingsFragment$$ViewInjector {
  /**
   * One local view variable is reused for every lookup; a missing view stops the method at that
   * point, so fields bound earlier stay set and later ones are left untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.NotificationsSettingsFragment target, Object source) {
    View view;
    // The finder decides how source is searched, so the same code works whether source is a view
    // root or an activity.
    view = finder.findById(source, R.id.notifications_outbid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558596' for field 'outBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as a Switch; any other widget type makes it
    // throw ClassCastException.
    target.outBid = (Switch) view;
    view = finder.findById(source, R.id.notifications_ending_not_winning);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558598' for field 'notWinning' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notWinning = (Switch) view;
    view = finder.findById(source, R.id.notifications_ending_soon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558597' for field 'endingSoon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.endingSoon = (Switch) view;
    view = finder.findById(source, R.id.notifications_won);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558599' for field 'won' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.won = (Switch) view;
    view = finder.findById(source, R.id.notifications_fixed_price_ended);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558600' for field 'fixedPriceEnded' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fixedPriceEnded = (Switch) view;
    view = finder.findById(source, R.id.notifications_fixed_price_sold_out);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558601' for field 'fixedPriceSoldOut' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fixedPriceSoldOut = (Switch) view;
    view = finder.findById(source, R.id.notifications_item_closed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558602' for field 'itemClosed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemClosed = (Switch) view;
    view = finder.findById(source, R.id.notifications_item_sold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558603' for field 'itemSold' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemSold = (Switch) view;
    view = finder.findById(source, R.id.notifications_item_listed);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558604' for field 'itemListed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemListed = (Switch) view;
  }

  /**
   * Clears exactly the fields that inject sets, in the same order, so no field keeps a reference
   * to a view after the view is torn down.
   */
  public static void reset(com.prisatro.android.fragment.NotificationsSettingsFragment target) {
    target.outBid = null;
    target.notWinning = null;
    target.endingSoon = null;
    target.won = null;
    target.fixedPriceEnded = null;
    target.fixedPriceSoldOut = null;
    target.itemClosed = null;
    target.itemSold = null;
    target.itemListed = null;
  }
}
