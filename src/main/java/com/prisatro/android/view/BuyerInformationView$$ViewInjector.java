/*
 * Binds the buyer-information view's four text fields, failing fast when any is missing, and nulls
 * them in reset.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BuyerInformationView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BuyerInformationView target, Object source) {
    View view;
    // Every lookup here is required: a missing id throws an IllegalStateException naming the
    // field, and the fields after it stay unassigned.
    view = finder.findById(source, R.id.buyer_info_username);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558874" + "' for field 'userName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.buyer_info_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558875" + "' for field 'email' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.email = (android.widget.TextView) view;
    view = finder.findById(source, R.id.buyer_info_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558877" + "' for field 'address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.address = (android.widget.TextView) view;
    // Phone is looked up last, so a missing phone view still leaves the three earlier fields set
    // when the exception is thrown.
    view = finder.findById(source, R.id.buyer_info_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558876" + "' for field 'phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone = (android.widget.TextView) view;
  }

  /**
   * Clears every field that inject set, so the target no longer holds its child views through
   * them.
   */
  public static void reset(com.prisatro.android.view.BuyerInformationView target) {
    target.userName = null;
    target.email = null;
    target.address = null;
    target.phone = null;
  }
}
