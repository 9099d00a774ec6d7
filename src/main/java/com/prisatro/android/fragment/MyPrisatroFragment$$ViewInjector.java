/*
 * Copies six required views from a MyPrisatroFragment's layout into its fields and forwards clicks
 * on the sign-in container to the fragment; reset nulls the same six fields so the fragment stops
 * holding those views.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

// Generated code from Butter Knife. Do not modify!
public class MyPrisatroFragment$$ViewInjector {
  /**
   * Each lookup goes through finder on source and throws IllegalStateException naming the field if
   * the view is absent; the lookups run in a fixed order, so a failure partway leaves the earlier
   * fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.fragment.MyPrisatroFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.my_prisatro_vp);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558595" + "' for field 'vp' was not found. If this view is optional"
          + " add '@Optional' annotation.");
    }
    // The cast is unchecked: if the id resolves to a different widget type, a ClassCastException
    // is thrown instead of the IllegalStateException above.
    target.vp = (oak.widget.ParentSwipingViewPager) view;
    view = finder.findById(source, R.id.profile_header_tabs);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558594" + "' for field 'tabs' was not found. If this view is optional"
          + " add '@Optional' annotation.");
    }
    target.tabs = (com.prisatro.android.view.ProfileHeaderTabs) view;
    view = finder.findById(source, R.id.header_welcome_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558593" + "' for field 'userName' was not found. If this view is optional"
          + " add '@Optional' annotation.");
    }
    target.userName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.my_prisatro_button_feeedback);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558592" + "' for field 'feedbackbutton' was not found. If this view is optional"
          + " add '@Optional' annotation.");
    }
    target.feedbackbutton = (android.widget.Button) view;
    view = finder.findById(source, R.id.my_prisatro_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558590" + "' for field 'myPrisatroContent' was not found. If this view is optional"
          + " add '@Optional' annotation.");
    }
    target.myPrisatroContent = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.profile_sign_in);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131558589" + "' for field 'signInContainer' and method 'onSignInClicked' was not found. If this view is optional"
          + " add '@Optional' annotation.");
    }
    // The container is kept as a plain View, and every click on it calls target.onSignInClicked,
    // so the fragment needs no click listener of its own for it.
    target.signInContainer = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSignInClicked();
        }
      });
  }

  /**
   * Clears exactly the fields inject sets, including the sign-in container; the click listener
   * stays on that view itself.
   */
  public static void reset(com.prisatro.android.fragment.MyPrisatroFragment target) {
    target.vp = null;
    target.tabs = null;
    target.userName = null;
    target.feedbackbutton = null;
    target.myPrisatroContent = null;
    target.signInContainer = null;
  }
}
