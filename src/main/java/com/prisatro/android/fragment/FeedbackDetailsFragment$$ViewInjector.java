/*
 * Finds the list view FeedbackDetailsFragment shows and stores it in its lv field, throwing
 * IllegalStateException when the id finds nothing. reset sets the field back to null.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class FeedbackDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.FeedbackDetailsFragment target, Object source) {
    View view;
    view = finder.findById(source, 2131558579);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558579' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (android.widget.ListView) view;
  }

  public static void reset(com.prisatro.android.fragment.FeedbackDetailsFragment target) {
    target.lv = null;
  }
}
