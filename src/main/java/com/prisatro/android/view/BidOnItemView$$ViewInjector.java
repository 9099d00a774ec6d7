/*
 * Binds the child views of an inflated BidOnItemView layout to the view's package-private fields,
 * and clears them again. inject looks up nine resource ids through the given Finder in a fixed
 * order, casts each result and stores it on the target. reset undoes this by setting the same nine
 * fields to null.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BidOnItemView$$ViewInjector {
  /**
   * Each lookup overwrites the shared local view before it is checked, so a field is assigned only
   * after its own id is found. The first missing id throws IllegalStateException, which leaves the
   * later fields unset while the earlier ones stay assigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BidOnItemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.bid_on_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558759' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout declares this id as an ImageView; any other widget type under
    // this id fails here with ClassCastException.
    target.image = (ImageView) view;
    view = finder.findById(source, R.id.bid_on_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558760' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.bid_on_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558761' for field 'description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.description = (TextView) view;
    view = finder.findById(source, R.id.bid_on_time_left);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558763' for field 'timeLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeLeft = (TextView) view;
    view = finder.findById(source, R.id.bid_on_current_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558764' for field 'currentLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentLabel = (TextView) view;
    view = finder.findById(source, R.id.bid_on_current);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558765' for field 'current' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.current = (TextView) view;
    view = finder.findById(source, R.id.bid_on_max_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558766' for field 'maxLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.maxLabel = (TextView) view;
    view = finder.findById(source, R.id.bid_on_max);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558767' for field 'max' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.max = (TextView) view;
    view = finder.findById(source, R.id.bid_on_footer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558762' for field 'itemFooter' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The footer is kept as a plain View and not cast, since the item view only sets its
    // background colour.
    target.itemFooter = view;
  }

  /**
   * Nulls every field that inject sets, so the target keeps no reference to its former children.
   * Using the fields afterwards without another inject throws NullPointerException.
   */
  public static void reset(com.prisatro.android.view.BidOnItemView target) {
    target.image = null;
    target.title = null;
    target.description = null;
    target.timeLeft = null;
    target.currentLabel = null;
    target.current = null;
    target.maxLabel = null;
    target.max = null;
    target.itemFooter = null;
  }
}
