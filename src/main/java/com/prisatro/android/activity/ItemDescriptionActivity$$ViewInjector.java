/*
 * Binds ItemDescriptionActivity's WebView and rotation-tutorial views by ID from source. Only the
 * WebView is required, and a missing WebView throws IllegalStateException. reset nulls all five
 * fields.
 */
package com.prisatro.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemDescriptionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.activity.ItemDescriptionActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.item_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558473" + "' for field 'description' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if that ID holds something other than a WebView.
    target.description = (android.webkit.WebView) view;

    view = finder.findById(source, R.id.rotation_tutorial);
    // The four tutorial lookups have no null check, so in a layout without these IDs the fields
    // stay null and code using them has to allow for that.
    target.rotationTutorialBackground = (android.widget.RelativeLayout) view;

    view = finder.findById(source, R.id.rotation_tutorial_anim);
    target.rotationTutorialAnim = view;

    view = finder.findById(source, R.id.rotation_tutorial_text);
    target.rotationTutorialText = (android.widget.TextView) view;

    view = finder.findById(source, R.id.rotation_tutorial_dismiss);
    target.rotationDismissButton = view;
  }

  public static void reset(com.prisatro.android.activity.ItemDescriptionActivity target) {
    target.description = null;
    target.rotationTutorialBackground = null;
    target.rotationTutorialAnim = null;
    target.rotationTutorialText = null;
    target.rotationDismissButton = null;
  }
}
