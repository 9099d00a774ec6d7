/*
 * Fills the fifteen view fields of an FflDetailCard1 from the views under the given source, and
 * reset clears them again. Lookups run in field order. Each required id that finder cannot find
 * throws IllegalStateException naming the id and the field, leaving earlier fields assigned.
 * Fields declared as TextView get a cast, while the dollar-sign, description, call and email
 * fields keep the plain View type. call is the one field stored without a null check, so it alone
 * may end up null while inject still completes.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FflDetailCard1$$ViewInjector {
  /**
   * The card passes itself as both target and source, so finder searches the card's own inflated
   * hierarchy.
   */
  public static void inject(ButterKnife.Finder finder, final FflDetailCard1 target, Object source) {
    View view;
    view = finder.findById(source, R.id.ffl_detail_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_name
          + "' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.name = (android.widget.TextView) view;
    // There is no null check here: if the layout lacks this id, call is set to null and binding
    // goes on with email.
    view = finder.findById(source, R.id.ffl_detail_call);
    target.call = view;
    view = finder.findById(source, R.id.ffl_detail_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_email
          + "' for field 'email' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored as a plain View, so any view class under this id is accepted without a cast.
    target.email = view;
    view = finder.findById(source, R.id.ffl_detail_hand_gun_fee);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_hand_gun_fee
          + "' for field 'handgunFee' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The four fee fields are cast to TextView; a view of another class under these ids throws
    // ClassCastException instead of the IllegalStateException.
    target.handgunFee = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_hand_gun_fee_dollar_sign);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_hand_gun_fee_dollar_sign
          + "' for field 'handgunFeeDollar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Dollar-sign views are kept as View; the card only changes their visibility.
    target.handgunFeeDollar = view;
    view = finder.findById(source, R.id.ffl_detail_hand_gun_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_hand_gun_description
          + "' for field 'handgunFeeDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The description views are kept as plain View as well; the card never writes text into them.
    target.handgunFeeDescription = view;
    view = finder.findById(source, R.id.ffl_detail_long_gun_fee);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_long_gun_fee
          + "' for field 'longgunFee' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.longgunFee = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_long_gun_dollar_sign);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_long_gun_dollar_sign
          + "' for field 'longgunFeeDollar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.longgunFeeDollar = view;
    view = finder.findById(source, R.id.ffl_detail_long_gun_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_long_gun_description
          + "' for field 'longgunFeeDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.longgunFeeDescription = view;
    view = finder.findById(source, R.id.ffl_detail_nics_fee);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_nics_fee
          + "' for field 'nicsFee' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The nics group pairs nicsFee with nicsDollar and nicsFeeDescription; its field names differ
    // from the other three fee groups, but the lookup rule is the same.
    target.nicsFee = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_nics_fee_dollar_sign);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_nics_fee_dollar_sign
          + "' for field 'nicsDollar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nicsDollar = view;
    view = finder.findById(source, R.id.ffl_detail_nics_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_nics_description
          + "' for field 'nicsFeeDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nicsFeeDescription = view;
    view = finder.findById(source, R.id.ffl_detail_other_fees);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_other_fees
          + "' for field 'otherFee' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherFee = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_detail_other_fees_dollar_sign);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_other_fees_dollar_sign
          + "' for field 'otherFeeDollar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherFeeDollar = view;
    view = finder.findById(source, R.id.ffl_detail_other_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ffl_detail_other_description
          + "' for field 'otherFeeDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.otherFeeDescription = view;
  }

  /**
   * Nulls each of the fifteen fields that inject sets, including call, releasing the card's
   * references to its child views.
   */
  public static void reset(FflDetailCard1 target) {
    target.name = null;
    target.call = null;
    target.email = null;
    target.handgunFee = null;
    target.handgunFeeDollar = null;
    target.handgunFeeDescription = null;
    target.longgunFee = null;
    target.longgunFeeDollar = null;
    target.longgunFeeDescription = null;
    target.nicsFee = null;
    target.nicsDollar = null;
    target.nicsFeeDescription = null;
    target.otherFee = null;
    target.otherFeeDollar = null;
    target.otherFeeDescription = null;
  }
}
