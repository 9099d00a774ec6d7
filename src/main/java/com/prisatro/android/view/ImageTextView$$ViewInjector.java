/*
 * Connects ImageTextView's category TextView and image ImageView to views found by id in the
 * source, throwing IllegalStateException if either is absent; reset nulls both fields.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ImageTextView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageTextView target, Object source) {
    View view;
    view = finder.findById(source, R.id.category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.category
          + "' for field 'category' was not found. If this view is optional add '@Optional' annotation.");
    } else target.category = (android.widget.TextView) view;
    // This lookup is reached only after category was found, so a thrown error always names the
    // first missing view of the two.
    view = finder.findById(source, R.id.image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.image
          + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    } else target.image = (android.widget.ImageView) view;
  }

  public static void reset(ImageTextView target) {
    target.category = null;
    target.image = null;
  }
}
