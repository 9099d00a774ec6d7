/*
 * Binds the four TextView fields of a FeedbackOverviewCard2, one per negative-feedback window, by
 * looking each id up in the source and casting it. reset sets the same four fields back to null. A
 * missing id aborts with an IllegalStateException naming the id and field, after earlier fields
 * have already been assigned, so inject has to run against a source whose layout holds all four
 * ids.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FeedbackOverviewCard2$$ViewInjector {
  /**
   * The card passes itself as both target and source. Lookups follow the field declarations in
   * order: 30, 60, 90, then 120.
   */
  public static void inject(ButterKnife.Finder finder, final FeedbackOverviewCard2 target, Object source) {
    View view;
    view = finder.findById(source, R.id.feedback_overview_neg_30);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_neg_30
          + "' for field 'negative30' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.negative30 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_neg_60);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_neg_60
          + "' for field 'negative60' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.negative60 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_neg_90);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_neg_90
          + "' for field 'negative90' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.negative90 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_neg_120);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_neg_120
          + "' for field 'negative120' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.negative120 = (android.widget.TextView) view;
  }

  /**
   * Clears only the references; the views stay in the card's layout.
   */
  public static void reset(FeedbackOverviewCard2 target) {
    target.negative30 = null;
    target.negative60 = null;
    target.negative90 = null;
    target.negative120 = null;
  }
}
