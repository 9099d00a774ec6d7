/*
 * Binds the five text fields of an inflated BidOverviewCard layout to the card's fields, and
 * clears them again. inject looks up each id through the Finder in order, stops with
 * IllegalStateException at the first id that is absent, and casts each result to TextView. reset
 * nulls the same five fields.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BidOverviewCard$$ViewInjector {
  /**
   * source is whatever the Finder searches; the card passes itself, so the ids are found among its
   * own inflated children. A failure partway through leaves the earlier fields set and the later
   * ones null.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BidOverviewCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.bid_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558850' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.bid_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558851' for field 'description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.description = (TextView) view;
    view = finder.findById(source, R.id.bid_current_bid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558852' for field 'currentBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentBid = (TextView) view;
    view = finder.findById(source, R.id.bid_increment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558853' for field 'increment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.increment = (TextView) view;
    view = finder.findById(source, R.id.bid_minimum);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558854' for field 'minimum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.minimum = (TextView) view;
  }

  /**
   * After this, the card's setContent throws NullPointerException until inject runs again.
   */
  public static void reset(com.prisatro.android.view.BidOverviewCard target) {
    target.title = null;
    target.description = null;
    target.currentBid = null;
    target.increment = null;
    target.minimum = null;
  }
}
