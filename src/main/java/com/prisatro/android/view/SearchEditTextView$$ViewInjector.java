/*
 * Binds SearchEditTextView's searchText and searchIcon fields to views found by the category and
 * image ids, throws IllegalStateException naming the field when either is absent, and nulls both
 * in reset.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SearchEditTextView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SearchEditTextView target, Object source) {
    View view;
    view = finder.findById(source, R.id.category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558569' for field 'searchText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view with id category must be an EditText and the one with id image an ImageView, or the
    // casts throw ClassCastException.
    target.searchText = (EditText) view;
    view = finder.findById(source, R.id.image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558506' for field 'searchIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchIcon = (ImageView) view;
  }

  public static void reset(SearchEditTextView target) {
    target.searchText = null;
    target.searchIcon = null;
  }
}
