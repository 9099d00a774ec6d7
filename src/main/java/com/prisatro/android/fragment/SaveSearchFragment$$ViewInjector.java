/*
 * Binds four views found by id in the given source onto a SaveSearchFragment's fields and hooks
 * the save button's click to the fragment's onSubmitClicked. The fragment triggers this through
 * ButterKnife.inject once its layout is inflated. reset undoes the field binding.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SaveSearchFragment$$ViewInjector {
  /**
   * Each lookup goes through the ButterKnife finder on the source, and a null result throws
   * IllegalStateException at once. A layout missing any of these four ids therefore fails while
   * binding, not later when a field is used.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.SaveSearchFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.save_search_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558484' for field 'background' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.background = view;
    view = finder.findById(source, R.id.save_search_dialog);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558485' for field 'dialog' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dialog = view;
    view = finder.findById(source, R.id.save_search_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558487' for field 'save' and method 'onSubmitClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.save = view;
    // The listener captures the final target, so a click on the save view always calls
    // onSubmitClicked on the fragment that was bound.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
          android.view.View p0
      ) {
        target.onSubmitClicked();
      }
    });
    view = finder.findById(source, R.id.save_search_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558486' for field 'nameEdit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not an EditText.
    target.nameEdit = (EditText) view;
  }

  /**
   * Only the four fields are set to null, so the fragment stops holding its views.
   */
  public static void reset(com.prisatro.android.fragment.SaveSearchFragment target) {
    target.background = null;
    target.dialog = null;
    target.save = null;
    target.nameEdit = null;
  }
}
