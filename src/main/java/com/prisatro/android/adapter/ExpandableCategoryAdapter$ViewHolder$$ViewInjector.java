/*
 * Fills the title and icon fields of an ExpandableCategoryAdapter.ViewHolder by looking their ids
 * up through the ButterKnife finder. Either id missing throws IllegalStateException, and reset
 * nulls both fields. It is reached through ButterKnife.inject in the holder's constructor.
 */
package com.prisatro.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ExpandableCategoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExpandableCategoryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.category_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558537' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a view other than a TextView under
    // this id.
    target.title = (TextView) view;
    view = finder.findById(source, R.id.category_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558538' for field 'icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.icon = (ImageView) view;
  }

  public static void reset(ExpandableCategoryAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
  }
}
