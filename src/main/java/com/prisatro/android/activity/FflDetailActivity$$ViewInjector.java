/*
 * Binds FflDetailActivity's two card fields to views found by ID in source, throwing
 * IllegalStateException when either view is absent; reset clears both references.
 */
package com.prisatro.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FflDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.activity.FflDetailActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.ffl_detail_card_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558450" + "' for field 'topCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view at that ID is not an FflDetailCard1.
    target.topCard = (com.prisatro.android.view.FflDetailCard1) view;

    view = finder.findById(source, R.id.ffl_detail_card_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131558451" + "' for field 'bottomCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomCard = (com.prisatro.android.view.FflDetailCard2) view;
  }

  /**
   * Sets both fields back to null so the activity no longer holds the views.
   */
  public static void reset(com.prisatro.android.activity.FflDetailActivity target) {
    target.topCard = null;
    target.bottomCard = null;
  }
}
