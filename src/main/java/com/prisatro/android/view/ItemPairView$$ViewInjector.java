/*
 * Fills the fourteen view fields of an ItemPairView from views found by id, seven for the left
 * cell and seven for the right, and nulls them all again in reset. The left cell's ids carry no
 * prefix (item, title, subtitle, image, footer, price, time), while the right cell's use right_ or
 * item_right. Both sets must therefore exist as distinct ids in one layout.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemPairView$$ViewInjector {
  /**
   * Lookups run in field order and stop at the first missing view with an IllegalStateException.
   * For example, a layout lacking R.id.price leaves left through leftFooter assigned and every
   * later field as it was. Each cast also requires the matching widget type: TextView, ImageView
   * or LinearLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.ItemPairView target, Object source) {
    View view;
    // No cast is applied for the whole-cell references, so any widget type with this id is
    // accepted.
    view = finder.findById(source, R.id.item);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558504' for field 'left' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.left = view;
    view = finder.findById(source, R.id.title);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558507' for field 'leftContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftContent = (TextView) view;
    view = finder.findById(source, R.id.subtitle);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558508' for field 'leftSubtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftSubtitle = (TextView) view;
    // The ImageView cast matches how setContent uses this view: it sets scale types and hands the
    // view to Picasso.
    view = finder.findById(source, R.id.image);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558506' for field 'leftImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftImage = (ImageView) view;
    view = finder.findById(source, R.id.footer);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558509' for field 'leftFooter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftFooter = (LinearLayout) view;
    // Price and time are bound as TextViews because setContent writes text and text colors into
    // them.
    view = finder.findById(source, R.id.price);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558787' for field 'leftPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftPrice = (TextView) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558510' for field 'leftTimeLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftTimeLeft = (TextView) view;
    // From here on the right cell is bound. All its ids must exist even if the pair is later shown
    // with no right item, since a missing one throws here.
    view = finder.findById(source, R.id.item_right);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558788' for field 'right' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.right = view;
    view = finder.findById(source, R.id.right_title);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558790' for field 'rightContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightContent = (TextView) view;
    view = finder.findById(source, R.id.right_subtitle);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558791' for field 'rightSubtitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightSubtitle = (TextView) view;
    view = finder.findById(source, R.id.right_image);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558789' for field 'rightImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightImage = (ImageView) view;
    view = finder.findById(source, R.id.right_footer);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558792' for field 'rightFooter' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightFooter = (LinearLayout) view;
    view = finder.findById(source, R.id.right_price);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558794' for field 'rightPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightPrice = (TextView) view;
    view = finder.findById(source, R.id.right_time_left);
    if (view == null) {
        throw new IllegalStateException("Required view with id '2131558793' for field 'rightTimeLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightTimeLeft = (TextView) view;
  }

  /**
   * Sets every field bound by inject back to null. Any later setContent call on the target then
   * fails with NullPointerException until inject runs again.
   */
  public static void reset(com.prisatro.android.view.ItemPairView target) {
    target.left = null;
    target.leftContent = null;
    target.leftSubtitle = null;
    target.leftImage = null;
    target.leftFooter = null;
    target.leftPrice = null;
    target.leftTimeLeft = null;
    target.right = null;
    target.rightContent = null;
    target.rightSubtitle = null;
    target.rightImage = null;
    target.rightFooter = null;
    target.rightPrice = null;
    target.rightTimeLeft = null;
  }
}
