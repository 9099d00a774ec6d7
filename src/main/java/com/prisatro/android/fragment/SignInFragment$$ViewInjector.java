/*
 * Binds SignInFragment's view fields and click handlers to views found through ButterKnife's
 * Finder. inject looks up each id in the source object and throws IllegalStateException when a
 * required view is absent. It casts each result to the field's type and wires the submit and
 * cancel buttons to the fragment's handler methods. reset clears the view fields that inject
 * assigned.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SignInFragment$$ViewInjector {
  /**
   * source is whatever the finder searches, here the fragment's root view. target is final because
   * the anonymous click listeners call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.SignInFragment target, Object source) {
    View view;
    // The local view is reused for every lookup; each result is checked and stored before the next
    // id replaces it.
    view = finder.findById(source, R.id.sign_in_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558660' for field 'dialog' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dialog = view;
    view = finder.findById(source, R.id.sign_in_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558841' for field 'userNameText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different widget type under this id.
    target.userNameText = (EditText) view;
    view = finder.findById(source, R.id.sign_in_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558840' for field 'passwordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passwordText = (EditText) view;
    view = finder.findById(source, R.id.sign_in_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558661' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.content = view;
    view = finder.findById(source, R.id.sign_in_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558835' for field 'progress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progress = view;
    view = finder.findById(source, R.id.sign_in_error);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558836' for field 'errorText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.errorText = (TextView) view;
    view = finder.findById(source, R.id.sign_in_forgot);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558839' for field 'signInForgot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.signInForgot = (TextView) view;
    view = finder.findById(source, R.id.sign_in_register);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558838' for field 'register' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.register = (TextView) view;
    // The submit button is required even though no field stores it; only its click listener keeps
    // a reference to the fragment.
    view = finder.findById(source, R.id.sign_in_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558837' for method 'onSubmitClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onSubmitClicked();
        }
      });
    // The cancel button is optional. When the layout lacks it, no exception is thrown and no
    // handler is set, so cancelButtonClick is not reached through this path.
    view = finder.findById(source, R.id.cancel_button);
    if (view != null) {
      view.setOnClickListener(
        new android.view.View.OnClickListener() {
          @Override
          public void onClick(android.view.View view) {
            target.cancelButtonClick();
          }
        });
    }
  }

  /**
   * Nulls the eight fields assigned in inject. Click listeners are not fields and stay on their
   * views.
   */
  public static void reset(com.prisatro.android.fragment.SignInFragment target) {
    target.dialog = null;
    target.userNameText = null;
    target.passwordText = null;
    target.content = null;
    target.progress = null;
    target.errorText = null;
    target.signInForgot = null;
    target.register = null;
  }
}
