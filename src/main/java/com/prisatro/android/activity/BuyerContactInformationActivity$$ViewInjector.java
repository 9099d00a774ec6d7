/*
 * Binds BuyerContactInformationActivity's five view fields to views found by id in source and
 * wires the send-message button to openContactSeller. Every view is required: when a lookup
 * returns null, inject throws IllegalStateException naming the numeric id and the field, and
 * fields bound before the failing lookup stay set. reset undoes the binding by nulling the same
 * five fields.
 */
package com.prisatro.android.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.BuyerInformationView;
import com.prisatro.android.view.PullToRefreshLayout;

public class BuyerContactInformationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BuyerContactInformationActivity target, Object source) {
    View view;
    // Lookups run in field order, so if buyer_info_send_call is missing, buyerInformationView,
    // pullToRefreshLayout and sendEmail are already assigned when the exception is thrown.
    view = finder.findById(source, R.id.buyer_info_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          "2131558445" + "' for field 'buyerInformationView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id with a matching view type; a mismatch throws
    // ClassCastException instead of the IllegalStateException.
    target.buyerInformationView = (BuyerInformationView) view;

    view = finder.findById(source, R.id.swipe_to_refresh);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          "2131558444" + "' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshLayout = (PullToRefreshLayout) view;

    view = finder.findById(source, R.id.buyer_info_send_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          "2131558447" + "' for field 'sendEmail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendEmail = (Button) view;

    view = finder.findById(source, R.id.buyer_info_send_call);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          "2131558448" + "' for field 'sendCall' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendCall = (Button) view;

    view = finder.findById(source, R.id.buyer_info_send_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 
          "2131558446" + "' for field 'sendMessage' and method 'openContactSeller' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendMessage = (Button) view;
    // Only this button gets a listener here; target is final so the anonymous listener can call
    // back into it on each click.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openContactSeller();
        }
      });
  }

  /**
   * Clears only the fields; the click listener set on the send-message view stays on that view.
   */
  public static void reset(BuyerContactInformationActivity target) {
    target.buyerInformationView = null;
    target.pullToRefreshLayout = null;
    target.sendEmail = null;
    target.sendCall = null;
    target.sendMessage = null;
  }
}
