/*
 * Binds the single required TextView of a spinner drop-down row holder: inject finds
 * gb_simple_spinner_text in source or throws IllegalStateException, and reset sets it back to
 * null.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class RefineSearchFragment$RefineSearchSpinnerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.RefineSearchFragment.RefineSearchSpinnerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.gb_simple_spinner_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558666' for field 'text' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text = (android.widget.TextView) view;
  }

  public static void reset(com.prisatro.android.fragment.RefineSearchFragment.RefineSearchSpinnerAdapter.ViewHolder target) {
    target.text = null;
  }
}
