/*
 * Binds the views of a SearchActivity layout to its fields and wires three click handlers. inject
 * looks up each id through the given Finder, throws IllegalStateException naming the field when a
 * required view is absent, casts the view to the field's type and stores it. reset sets all six
 * bound fields back to null.
 */
package com.prisatro.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class SearchActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing view, so fields bound before the
   * failure stay set while later ones keep their old values. The casts to FrameLayout, TextView
   * and ImageView fail with ClassCastException if the layout puts another view type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.search_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558488' for field 'container' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.container = (FrameLayout) view;
    view = finder.findById(source, R.id.search_actions);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558489' for field 'actions' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.actions = view;
    view = finder.findById(source, R.id.search_item_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558493' for field 'count' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.count = (TextView) view;
    view = finder.findById(source, R.id.search_switch_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558492' for field 'switchView' and method 'swapListType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.switchView = (ImageView) view;
    // The listener captures target, so a click calls swapListType on the same activity that was
    // injected; the refine and save listeners below do the same for their methods.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.swapListType();
      }
    });
    view = finder.findById(source, R.id.search_refine);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558491' for field 'refineView' and method 'onRefineClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.refineView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onRefineClicked();
      }
    });
    view = finder.findById(source, R.id.search_save);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558490' for field 'saveView' and method 'saveSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.saveView = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.saveSearch();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(SearchActivity target) {
    target.container = null;
    target.actions = null;
    target.count = null;
    target.switchView = null;
    target.refineView = null;
    target.saveView = null;
  }
}
