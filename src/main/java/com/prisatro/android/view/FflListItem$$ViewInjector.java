/*
 * Binds the two TextView fields of FflListItem to views found by id in a source object and stops
 * with an IllegalStateException when either is absent; reset sets both fields back to null.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FflListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FflListItem target, Object source) {
    View view;
    view = finder.findById(source, R.id.ffl_item_distance);
    // A missing view throws instead of leaving the field null, so FflListItem can use distance
    // without null checks.
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.ffl_item_distance
          + "' for field 'distance' was not found. If this view is optional add '@Optional' annotation.");
    } else target.distance = (android.widget.TextView) view;
    view = finder.findById(source, R.id.ffl_item_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.ffl_item_name
          + "' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    } else target.name = (android.widget.TextView) view;
  }

  public static void reset(FflListItem target) {
    target.distance = null;
    target.name = null;
  }
}
