/*
 * Binds RecentSearchView's recentSearch field by id and nulls it in reset; a missing view throws
 * IllegalStateException naming the field.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class RecentSearchView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RecentSearchView target, Object source) {
    View view;
    view = finder.findById(source, R.id.recent_search);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558797' for field 'recentSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast needs the view with that id to be a TextView, or it throws ClassCastException.
    target.recentSearch = (TextView) view;
  }

  public static void reset(RecentSearchView target) {
    target.recentSearch = null;
  }
}
