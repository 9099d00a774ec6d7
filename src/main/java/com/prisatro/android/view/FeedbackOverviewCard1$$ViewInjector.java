/*
 * Looks up six views by id in the source, casts each to TextView and stores it in the matching
 * field of a FeedbackOverviewCard1. reset clears those same fields. inject must run after the
 * card's layout is inflated. Any id that finder cannot find stops binding with an
 * IllegalStateException naming the id and the field, and fields assigned before that failure keep
 * their views. reset undoes inject so the card no longer holds references to those child views.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class FeedbackOverviewCard1$$ViewInjector {
  /**
   * source is the object searched for the ids; the card passes itself, so the lookups run over its
   * own inflated children. Each step reuses the single view variable: look up, reject null, cast,
   * assign.
   */
  public static void inject(ButterKnife.Finder finder, final FeedbackOverviewCard1 target, Object source) {
    View view;
    view = finder.findById(source, R.id.feedback_overview_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_name
          + "' for field 'name' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another class under this id fails here with ClassCastException rather than with
    // the message above.
    target.name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_rating);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_rating
          + "' for field 'rating' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rating = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_positive_percentage);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_positive_percentage
          + "' for field 'percent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.percent = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_rating_negative);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_rating_negative
          + "' for field 'negative' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.negative = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_rating_positive);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_rating_positive
          + "' for field 'positive' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.positive = (android.widget.TextView) view;
    view = finder.findById(source, R.id.feedback_overview_rating_neutral);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.feedback_overview_rating_neutral
          + "' for field 'neutral' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.neutral = (android.widget.TextView) view;
  }

  /**
   * Sets every field that inject fills back to null; the views themselves are left in the card's
   * layout.
   */
  public static void reset(FeedbackOverviewCard1 target) {
    target.name = null;
    target.rating = null;
    target.percent = null;
    target.negative = null;
    target.positive = null;
    target.neutral = null;
  }
}
