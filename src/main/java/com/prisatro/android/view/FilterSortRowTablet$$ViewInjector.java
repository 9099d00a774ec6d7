/*
 * Fills FilterSortRowTablet's category TextView and image ImageView from views found by id,
 * throwing IllegalStateException for the first one that is missing; reset nulls both fields.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FilterSortRowTablet$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FilterSortRowTablet target, Object source) {
    View view;
    view = finder.findById(source, R.id.category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.category
          + "' for field 'category' was not found. If this view is optional add '@Optional' annotation.");
    } else target.category = (android.widget.TextView) view;
    // The field is named image but its view id is category_image; the cast to ImageView fails with
    // a ClassCastException if that id belongs to another view type.
    view = finder.findById(source, R.id.category_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.category_image
          + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    } else target.image = (android.widget.ImageView) view;
  }

  public static void reset(FilterSortRowTablet target) {
    target.category = null;
    target.image = null;
  }
}
