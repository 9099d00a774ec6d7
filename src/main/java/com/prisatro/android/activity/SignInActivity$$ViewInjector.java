/*
 * Binds three views of SignInActivity's layout to its overlay, dialog and background fields,
 * throwing IllegalStateException when any is absent, and reset clears them again.
 */
package com.prisatro.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SignInActivity$$ViewInjector {
  /**
   * Lookups run in the order overlay, dialog, background. A missing view stops the method there,
   * so the earlier fields are already set and the later ones stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.activity.SignInActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.overlay);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" +
            "2131558494" + "' for field 'overlay' was not found. If this view is optional add '@Optional' annotation.");
      }
    target.overlay = view;
    // The dialog field is bound to the fragment container view, which SignInActivity also uses to
    // host its SignInFragment.
    view = finder.findById(source, R.id.sign_in_fragment_container);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" +
            "2131558496" + "' for field 'dialog' was not found. If this view is optional add '@Optional' annotation.");
      }
    target.dialog = view;
    view = finder.findById(source, R.id.sign_in_bg);
    if (view == null) {
        throw new IllegalStateException("Required view with id '" +
            "2131558495" + "' for field 'background' was not found. If this view is optional add '@Optional' annotation.");
      }
    target.background = view;
  }

  /**
   * Nulls all three references so the activity no longer holds its views.
   */
  public static void reset(com.prisatro.android.activity.SignInActivity target) {
    target.overlay = null;
    target.dialog = null;
    target.background = null;
  }
}
