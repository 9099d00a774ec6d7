/*
 * inject checks and casts one view at a time, in field order, so a failure part-way leaves the
 * earlier fields set and the later ones unassigned. reset nulls the same eight fields.
 */
package com.prisatro.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;

/**
 * Copies the views of bid_item_grid into MyPrisaTroBiddingItemGrid's fields. All eight views are
 * required, and any one missing stops injection with IllegalStateException naming the field.
 */
@SuppressWarnings( "all" )
public class MyPrisaTroBiddingItemGrid$$ViewInjector {
  /**
   * The Finder hides what source is; every view is cast to its field's type, so a view of another
   * class throws ClassCastException. The field left comes from id item, and leftFooter from id
   * footer.
   */
  public static void inject(final ButterKnife.Finder finder, final MyPrisaTroBiddingItemGrid target, Object source) {
    View view;
    // The null check comes before the cast, so a missing view fails with the field named in the
    // message rather than as a later NullPointerException.
    view = finder.findById(source, R.id.item);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558504' for field 'left' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.left = (android.view.View) view;
    view = finder.findById(source, R.id.title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558507' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (android.widget.TextView) view;
    view = finder.findById(source, R.id.subtitle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558508' for field 'subtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.subtitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558506' for field 'image' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.image = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.footer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558509' for field 'leftFooter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftFooter = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558510' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (android.widget.TextView) view;
    view = finder.findById(source, R.id.current_bid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558511' for field 'currentBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentBid = (android.widget.TextView) view;
    view = finder.findById(source, R.id.my_max_bid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558512' for field 'myMaxBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.myMaxBid = (android.widget.TextView) view;
  }

  /**
   * After reset, setContent throws NullPointerException until inject runs again.
   */
  public static void reset(MyPrisaTroBiddingItemGrid target) {
    target.left = null;
    target.title = null;
    target.subtitle = null;
    target.image = null;
    target.leftFooter = null;
    target.time = null;
    target.currentBid = null;
    target.myMaxBid = null;
  }
}
