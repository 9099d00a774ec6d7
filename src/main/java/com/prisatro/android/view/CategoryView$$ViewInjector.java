/*
 * Binds the category row's title, count, divider and image into a CategoryView and nulls them in
 * reset.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class CategoryView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.CategoryView target, Object source) {
    View view;
    // All four lookups are required; the first missing one throws an IllegalStateException, and
    // the fields after it stay unassigned.
    view = finder.findById(source, R.id.category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558569" + "' for field 'category' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.category = (android.widget.TextView) view;
    view = finder.findById(source, R.id.category_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558768" + "' for field 'categoryCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.categoryCount = (android.widget.TextView) view;
    // divider is kept as a plain View with no cast, so any view type at that id is accepted; the
    // others are cast to TextView or ImageView and throw ClassCastException on a different type.
    view = finder.findById(source, R.id.category_divider);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558769" + "' for field 'divider' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.divider = view;
    view = finder.findById(source, R.id.category_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558570" + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.image = (android.widget.ImageView) view;
  }

  public static void reset(com.prisatro.android.view.CategoryView target) {
    target.category = null;
    target.categoryCount = null;
    target.divider = null;
    target.image = null;
  }
}
