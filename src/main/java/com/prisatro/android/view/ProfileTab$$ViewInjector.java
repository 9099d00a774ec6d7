/*
 * Binds ProfileTab's title, content and indicator fields to views found by id in source, and nulls
 * them again in reset.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ProfileTab$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ProfileTab target, Object source) {
    View view;
    view = finder.findById(source, R.id.title);
    // Each lookup is required: a null result throws IllegalStateException naming the field, so a
    // layout missing one of these views fails at bind time rather than on first use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558507' for field 'titleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.titleView = (TextView) view;
    view = finder.findById(source, R.id.content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558501' for field 'contentView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contentView = (TextView) view;
    view = finder.findById(source, R.id.indicator);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558824' for field 'indicator' was not found. If this view is optional add '@Optional' annotation.");
    }
    // No cast here because the field is a plain View.
    target.indicator = view;
  }

  /**
   * Nulls every bound field so the target drops its references to the views.
   */
  public static void reset(ProfileTab target) {
    target.titleView = null;
    target.contentView = null;
    target.indicator = null;
  }
}
