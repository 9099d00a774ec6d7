/*
 * Looks up the two views EnterUpcFragment needs in the given source and stores them in its upcEdit
 * and upcButton fields. If either id finds nothing, it throws an IllegalStateException that names
 * the field.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class EnterUpcFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.EnterUpcFragment target, Object source) {
    View view;
    view = finder.findById(source, 2131558577);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558577' for field 'upcEdit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.upcEdit = (android.widget.EditText) view;
    view = finder.findById(source, 2131558578);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558578' for field 'upcButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.upcButton = (android.widget.Button) view;
  }

  /**
   * Clears both fields so the fragment no longer keeps references to views from a destroyed
   * layout.
   */
  public static void reset(com.prisatro.android.fragment.EnterUpcFragment target) {
    target.upcEdit = null;
    target.upcButton = null;
  }
}
