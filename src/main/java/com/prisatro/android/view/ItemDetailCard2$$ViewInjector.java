/*
 * Binds the child views of an ItemDetailCard2 to its fields and clears them again. inject looks up
 * 17 layout ids inside source through the finder. It fails with IllegalStateException naming the
 * field when a lookup returns null, and otherwise stores the view on target cast to the field's
 * type. reset sets the same fields back to null. ItemDetailCard2 runs inject through
 * ButterKnife.inject right after inflating its layout, so its setContent can rely on every field
 * being set. Sharing the package gives this class access to the card's package-private fields.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemDetailCard2$$ViewInjector {
  /**
   * Every lookup here is required, unlike the ItemDetailCard1 binder, which leaves some optional.
   * Each field is written as soon as its view is found, so an exception leaves earlier fields set
   * and later ones null, and only the first missing id in this order is reported. Sixteen fields
   * are cast to TextView, and a view of another class at one of those ids throws
   * ClassCastException; fflIcon stays a plain View.
   */
  public static void inject(ButterKnife.Finder finder, ItemDetailCard2 target, Object source) {
    View view;
    view = finder.findById(source, R.id.item2_condition_header);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558703' for field 'conditionHeader' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.conditionHeader = (TextView) view;
    view = finder.findById(source, R.id.item2_location_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558705' for field 'locationLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.locationLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558706' for field 'location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.location = (TextView) view;
    view = finder.findById(source, R.id.item2_payment_methods_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558707' for field 'paymentMethodsLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.paymentMethodsLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_payment_methods);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558708' for field 'paymentMethods' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.paymentMethods = (TextView) view;
    view = finder.findById(source, R.id.item2_sales_tax_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558709' for field 'taxLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taxLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_sales_tax);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558710' for field 'tax' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tax = (TextView) view;
    view = finder.findById(source, R.id.item2_shipping_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558711' for field 'shippingLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shippingLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_shipping);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558712' for field 'shipping' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shipping = (TextView) view;
    // shippingEstimateButton is bound as a TextView; the card gives it a click listener, so any
    // TextView at this id works as the button.
    view = finder.findById(source, R.id.item2_shipping_estimate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558713' for field 'shippingEstimateButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shippingEstimateButton = (TextView) view;
    view = finder.findById(source, R.id.item2_cash_discount_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558714' for field 'cashDiscountLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cashDiscountLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_cash_discount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558715' for field 'cashDiscount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cashDiscount = (TextView) view;
    // inspection is looked up before inspectionLabel, the reverse of the label-then-value order
    // used for the other pairs. That order decides which message appears when both ids are
    // missing.
    view = finder.findById(source, R.id.item2_inspection);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558717' for field 'inspection' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inspection = (TextView) view;
    view = finder.findById(source, R.id.item2_inspection_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558716' for field 'inspectionLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inspectionLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_ffl_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558718' for field 'fflLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fflLabel = (TextView) view;
    view = finder.findById(source, R.id.item2_ffl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558719' for field 'ffl' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ffl = (TextView) view;
    // fflIcon is only shown or hidden by the card, so any View type at this id is accepted.
    view = finder.findById(source, R.id.item2_ffl_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558720' for field 'fflIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fflIcon = view;
  }

  /**
   * Clears all 17 fields that inject assigns, in the same order. It performs no lookups, so it
   * cannot fail because of a missing view.
   */
  public static void reset(ItemDetailCard2 target) {
    target.conditionHeader = null;
    target.locationLabel = null;
    target.location = null;
    target.paymentMethodsLabel = null;
    target.paymentMethods = null;
    target.taxLabel = null;
    target.tax = null;
    target.shippingLabel = null;
    target.shipping = null;
    target.shippingEstimateButton = null;
    target.cashDiscountLabel = null;
    target.cashDiscount = null;
    target.inspection = null;
    target.inspectionLabel = null;
    target.fflLabel = null;
    target.ffl = null;
    target.fflIcon = null;
  }
}
