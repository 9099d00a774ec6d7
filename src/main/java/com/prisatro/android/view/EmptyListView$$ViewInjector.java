/*
 * Binds the loading and message views of the empty-list layout into an EmptyListView, with both
 * required, and clears them in reset.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class EmptyListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.EmptyListView target, Object source) {
    View view;
    view = finder.findById(source, R.id.empty_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558534" + "' for field 'loadingView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // loadingView is stored as a plain View, so any view type at that id is accepted, while
    // message must be a TextView.
    target.loadingView = view;
    view = finder.findById(source, R.id.empty_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558535" + "' for field 'message' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.message = (android.widget.TextView) view;
  }

  public static void reset(com.prisatro.android.view.EmptyListView target) {
    target.loadingView = null;
    target.message = null;
  }
}
