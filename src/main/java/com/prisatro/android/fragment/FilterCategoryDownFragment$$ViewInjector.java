/*
 * Finds the category list and its empty-state view in the inflated source and stores them in
 * FilterCategoryDownFragment's lv and empty fields, casting each to its field type. reset sets
 * both fields back to null.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.EmptyListView;

public class FilterCategoryDownFragment$$ViewInjector {
  /**
   * Runs from onViewCreated, before lv.setEmptyView, which needs both fields set. A missing id
   * throws IllegalStateException.
   */
  public static void inject(final ButterKnife.Finder finder, final FilterCategoryDownFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.filter_down_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558469' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (ListView) view;
    view = finder.findById(source, R.id.filter_down_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558470' for field 'empty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.empty = (EmptyListView) view;
  }

  public static void reset(FilterCategoryDownFragment target) {
    target.lv = null;
    target.empty = null;
  }
}
