/*
 * Binds the nine TextView fields of TimeLeftTextView to children found under a source object, and
 * clears them again. inject looks up each id in a fixed order through the Butter Knife finder. It
 * stops with an IllegalStateException at the first id that is missing, and otherwise casts and
 * stores the view. reset drops every reference. TimeLeftTextView.setupView inflates its layout
 * before calling ButterKnife.inject, which is what lets these lookups find the children.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TimeLeftTextView$$ViewInjector {
  /**
   * Fields are assigned one by one, so a missing id leaves the fields before it already set and
   * those after it untouched. A view whose id matches but which is not a TextView fails the cast
   * with ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, TimeLeftTextView target, Object source) {
    View view;
    // Every lookup below reuses the single view local, and each result is checked before the cast,
    // so a null never reaches a field.
    view = finder.findById(source, 2131558909);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558909' for field 'daysText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.daysText = (TextView) view;
    view = finder.findById(source, 2131558910);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558910' for field 'daysLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.daysLabel = (TextView) view;
    view = finder.findById(source, 2131558911);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558911' for field 'hoursText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hoursText = (TextView) view;
    view = finder.findById(source, 2131558912);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558912' for field 'hoursLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hoursLabel = (TextView) view;
    view = finder.findById(source, 2131558913);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558913' for field 'minutesText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.minutesText = (TextView) view;
    view = finder.findById(source, 2131558914);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558914' for field 'minutesLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.minutesLabel = (TextView) view;
    view = finder.findById(source, 2131558915);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558915' for field 'secondsText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.secondsText = (TextView) view;
    view = finder.findById(source, 2131558916);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558916' for field 'secondsLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.secondsLabel = (TextView) view;
    view = finder.findById(source, 2131558917);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558917' for field 'overLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.overLabel = (TextView) view;
  }

  /**
   * Nulls all nine fields so the target holds no view references. Calling setContent after this
   * and before another inject throws NullPointerException.
   */
  public static void reset(TimeLeftTextView target) {
    target.daysText = null;
    target.daysLabel = null;
    target.hoursText = null;
    target.hoursLabel = null;
    target.minutesText = null;
    target.minutesLabel = null;
    target.secondsText = null;
    target.secondsLabel = null;
    target.overLabel = null;
  }
}
