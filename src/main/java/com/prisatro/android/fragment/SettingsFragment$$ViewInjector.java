/*
 * Binds the views of a SettingsFragment layout to the fragment's fields and wires their clicks to
 * its handler methods, looking up each id in source through the given ButterKnife.Finder. Ids
 * treated as required throw IllegalStateException when the view is missing. The sign-in button,
 * container and header border are stored as found and so may be null. reset clears only the fields
 * that inject assigned.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SettingsFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call back into it. Lookups run in order, so a
   * missing required view aborts midway and leaves the fields assigned before it already set.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.SettingsFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.settings_log_in);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.settings_log_in
          + "' for field 'keepLoggedInSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.keepLoggedInSwitch = (android.widget.Switch) view;
    view = finder.findById(source, R.id.settings_notifications);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.settings_notifications
          + "' for field 'notifications' and method 'onNotificationsClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notifications = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onNotificationsClicked();
      }
    });
    // The sign-in view is optional: the field is assigned even when null, and a listener is
    // attached only when the view exists, which is why SettingsFragment null-checks signInButton.
    view = finder.findById(source, R.id.settings_sign_in);
    target.signInButton = (android.widget.TextView) view;
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onSignInClicked();
        }
      });
    }
    view = finder.findById(source, R.id.settings_sign_out);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.settings_sign_out
          + "' for field 'signOutButton' and method 'onSignOutClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.signOutButton = (android.widget.TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onSignOutClicked();
      }
    });
    // container and notif_border get no null check, so either stays null when the layout lacks
    // that id.
    target.container = (android.widget.FrameLayout) finder.findById(source, R.id.notifications_fragment_container);
    target.notif_border = finder.findById(source, R.id.notifications_header_border);
    // The about view is required only to receive its click listener; no field keeps it.
    view = finder.findById(source, R.id.settings_about);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.settings_about
          + "' for method 'onAboutClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onAboutClicked();
      }
    });
  }

  /**
   * Nulls the six fields inject assigns but leaves the click listeners on the views.
   */
  public static void reset(com.prisatro.android.fragment.SettingsFragment target) {
    target.keepLoggedInSwitch = null;
    target.notifications = null;
    target.signInButton = null;
    target.signOutButton = null;
    target.container = null;
    target.notif_border = null;
  }
}
