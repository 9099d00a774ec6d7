/*
 * Binds SavedSearchView's title and subTitle fields by id from source and nulls them in reset.
 * Each lookup is required: a missing view throws IllegalStateException naming the field, before
 * any later field is bound.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SavedSearchView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SavedSearchView target, Object source) {
    View view;
    view = finder.findById(source, R.id.saved_search_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558798' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.saved_search_subtitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558799' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subTitle = (TextView) view;
  }

  /**
   * Lets the target drop both view references.
   */
  public static void reset(SavedSearchView target) {
    target.title = null;
    target.subTitle = null;
  }
}
