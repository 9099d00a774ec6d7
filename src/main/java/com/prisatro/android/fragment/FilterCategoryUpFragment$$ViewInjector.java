/*
 * Binds the fragment's list and empty-state views by resource id and clears them again; inject
 * must run after the layout is inflated and before lv or empty is used.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.EmptyListView;

public class FilterCategoryUpFragment$$ViewInjector {
  /**
   * The Finder resolves each id against source, which here is the inflated view; a missing view
   * throws IllegalStateException instead of leaving a null field, and each found view is cast to
   * the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final FilterCategoryUpFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.filter_down_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558469' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (ListView)view;
    view = finder.findById(source, R.id.filter_down_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558470' for field 'empty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.empty = (EmptyListView)view;
  }

  /**
   * After reset both fields are null, so neither may be touched until inject runs again.
   */
  public static void reset(FilterCategoryUpFragment target) {
    target.lv = null;
    target.empty = null;
  }
}
