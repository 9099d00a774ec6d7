/*
 * Binds the seven views HomeItemGridView needs: title, subtitle, highlight background, image,
 * footer, price and time. Each is looked up by id in the source and cast to the field's type. The
 * first missing one stops binding with an IllegalStateException naming its id and field, so fields
 * found before it stay set. reset nulls all seven fields in the same order inject assigns them.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class HomeItemGridView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeItemGridView target, Object source) {
    View view;
    // HomeItemGridView passes itself as both target and source, so these ids are looked up among
    // the children it has just inflated.
    view = finder.findById(source, R.id.title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.title
          + "' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    } else target.title = (android.widget.TextView) view;
    view = finder.findById(source, R.id.subtitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.subtitle
          + "' for field 'subtitle' was not found. If this view is optional add '@Optional' annotation.");
    } else target.subtitle = (android.widget.TextView) view;
    // Only ViewGroup is required here, so any container type carrying this id in the layout
    // satisfies the cast.
    view = finder.findById(source, R.id.highlight_background);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.highlight_background
          + "' for field 'highlightBackground' was not found. If this view is optional add '@Optional' annotation.");
    } else target.highlightBackground = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.image
          + "' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    } else target.image = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.footer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.footer
          + "' for field 'footer' was not found. If this view is optional add '@Optional' annotation.");
    } else target.footer = (android.view.ViewGroup) view;
    // These lookups use the same ids whichever layout HomeItemGridView was built with, so a custom
    // layout passed to its two-argument constructor must contain all seven ids.
    view = finder.findById(source, R.id.price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.price
          + "' for field 'price' was not found. If this view is optional add '@Optional' annotation.");
    } else target.price = (android.widget.TextView) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + R.id.time
          + "' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    } else target.time = (android.widget.TextView) view;
  }

  public static void reset(HomeItemGridView target) {
    target.title = null;
    target.subtitle = null;
    target.highlightBackground = null;
    target.image = null;
    target.footer = null;
    target.price = null;
    target.time = null;
  }
}
