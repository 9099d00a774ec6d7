/*
 * Wires RefineSearchFragment's view fields and click handlers from an inflated layout. inject
 * looks up each id through the finder in source and casts the result into the matching field. A
 * missing required view throws IllegalStateException at the point of lookup. itemTypeSpinner,
 * typeText and sortText are assigned without a check, so they may end up null. Click listeners
 * forward to the fragment's handler methods: three of them are attached only when their view
 * exists, while filter_sub_categories is required. reset clears the view fields but leaves the
 * listeners attached.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class RefineSearchFragment$$ViewInjector {
  /**
   * Lookups run in field order and stop at the first failure, so a throw leaves the fields before
   * it assigned and the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.RefineSearchFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.filter_string);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558636' for field 'searchString' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchString = (android.widget.EditText) view;
    view = finder.findById(source, R.id.filter_has_pictures);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558641' for field 'requirePics' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requirePics = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_has_no_reserve);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558642' for field 'requireNoReserve' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requireNoReserve = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_is_new);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558643' for field 'allowFactoryNew' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allowFactoryNew = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_is_used);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558645' for field 'allowUsed' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allowUsed = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_new_old_stock);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558644' for field 'allowNewOldStock' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allowNewOldStock = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_require_ship_international);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558646' for field 'requireShipInternational' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requireShipInternational = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_require_big_ticket);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558647' for field 'requireBigTicket' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requireBigTicket = (android.widget.Switch) view;
    view = finder.findById(source, R.id.filter_require_hot_item);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558648' for field 'requireHotItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.requireHotItem = (android.widget.Switch) view;
    // There is no null check here, so layouts without this spinner leave the field null, and the
    // fragment tests for that before using it.
    view = finder.findById(source, R.id.item_types_spinner);
    target.itemTypeSpinner = (android.widget.Spinner) view;
    // Optional like the spinner; setSelectedType falls back to updating selectedType when this is
    // null.
    view = finder.findById(source, R.id.filter_item_type_text);
    target.typeText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.filter_sub_categories_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558828' for field 'categoryText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.categoryText = (android.widget.TextView) view;
    // Optional; setDisplayContent writes the sort label only when this is non-null.
    view = finder.findById(source, R.id.filter_sort_by_text);
    target.sortText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.filter_item_type);
    // The listener is only attached when the layout has this row, which matches the @Optional on
    // itemTypeClicked.
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.itemTypeClicked();
          }
        });
    }
    view = finder.findById(source, R.id.filter_sort_by);
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.sortByclicked();
          }
        });
    }
    // Unlike the other click targets this one is required, so layouts without it fail here.
    view = finder.findById(source, R.id.filter_sub_categories);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558827' for method 'subCategoriesClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.subCategoriesClicked();
        }
      });
    view = finder.findById(source, R.id.refine_search_done_button);
    // When the layout lacks the done button, confirming must come from elsewhere, such as the
    // phone confirm menu the fragment inflates.
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override public void onClick(
            android.view.View p0
          ) {
            target.onConfirmClick();
          }
        });
    }
  }

  /**
   * Nulling searchString makes the fragment's getSearchModel skip reading views and return the
   * stored model copy.
   */
  public static void reset(com.prisatro.android.fragment.RefineSearchFragment target) {
    target.searchString = null;
    target.requirePics = null;
    target.requireNoReserve = null;
    target.allowFactoryNew = null;
    target.allowUsed = null;
    target.allowNewOldStock = null;
    target.requireShipInternational = null;
    target.requireBigTicket = null;
    target.requireHotItem = null;
    target.itemTypeSpinner = null;
    target.typeText = null;
    target.categoryText = null;
    target.sortText = null;
  }
}
