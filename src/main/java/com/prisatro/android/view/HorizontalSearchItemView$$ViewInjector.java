/*
 * Binds the seven views HorizontalSearchItemView uses, looking each one up by id in the source and
 * casting it to the field's type. The first missing id throws an IllegalStateException naming that
 * id and field, which halts binding with the earlier fields already set. reset sets all seven
 * fields back to null.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class HorizontalSearchItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HorizontalSearchItemView target, Object source) {
    View view;
    // HorizontalSearchItemView passes itself as both target and source, so these ids are searched
    // among the children it inflated from li_item_single.
    view = finder.findById(source, R.id.image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.image
          + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    } else target.image = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.highlight_background);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.highlight_background
          + "' for field 'highlightBackground' was not found. If this view is optional add '@Optional' annotation.");
    } else target.highlightBackground = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.title
          + "' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    } else target.title = (android.widget.TextView) view;
    // Field and id names differ here: the subtitle id fills subTitle and, further down, the footer
    // id fills lowBanner. Renaming either side has to keep this mapping.
    view = finder.findById(source, R.id.subtitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.subtitle
          + "' for field 'subTitle' was not found. If this view is optional add '@Optional' annotation.");
    } else target.subTitle = (android.widget.TextView) view;
    // Bound only as a ViewGroup, so any container with the footer id works; its only use is to
    // have its background colour changed.
    view = finder.findById(source, R.id.footer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.footer
          + "' for field 'lowBanner' was not found. If this view is optional add '@Optional' annotation.");
    } else target.lowBanner = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.price
          + "' for field 'price' was not found. If this view is optional add '@Optional' annotation.");
    } else target.price = (android.widget.TextView) view;
    // This is the last lookup; once it succeeds, all seven fields are non-null and setContent can
    // use them.
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.time
          + "' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    } else target.time = (android.widget.TextView) view;
  }

  public static void reset(HorizontalSearchItemView target) {
    target.image = null;
    target.highlightBackground = null;
    target.title = null;
    target.subTitle = null;
    target.lowBanner = null;
    target.price = null;
    target.time = null;
  }
}
