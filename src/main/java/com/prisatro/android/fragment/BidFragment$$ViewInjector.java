/*
 * Finds the bid screen's five views in a source and assigns them to the matching BidFragment
 * fields, then sets the bid button's click listener to call onBidClicked. inject looks up each id
 * through the finder, throws IllegalStateException naming the field as soon as one id is missing,
 * and casts each view to its field's type. reset nulls the same five fields, undoing the
 * assignments that inject made.
 */
package com.prisatro.android.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.BidOverviewCard;
import com.prisatro.android.view.BidPlaceCard;
import com.prisatro.android.view.BidReviewCard;

/**
 * <p/>
 * This code is generated using Butter Knife.  Do not modify!
 */
public class BidFragment$$ViewInjector {
  /**
   * Views are bound in declaration order, so if a later id is missing, the fields bound before it
   * stay assigned when the exception is thrown.
   */
  public static void inject(final ButterKnife.Finder finder, final com.prisatro.android.fragment.BidFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.bid_content);
    if (null == view) {
      throw new IllegalStateException("Required view with id '" +
              R.id.bid_content +
              "' for field 'content' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the layout declares a different view type for this id, the cast throws
    // ClassCastException.
    target.content = (ViewGroup) view;
    view = finder.findById(source, R.id.bid_overview);
    if (null == view) {
      throw new IllegalStateException("Required view with id '" +
              R.id.bid_overview +
              "' for field 'overview' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.overview = (BidOverviewCard) view;
    view = finder.findById(source, R.id.bid_place);
    if (null == view) {
      throw new IllegalStateException("Required view with id '" +
              R.id.bid_place +
              "' for field 'placeCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.placeCard = (BidPlaceCard) view;
    view = finder.findById(source, R.id.bid_review);
    if (null == view) {
      throw new IllegalStateException("Required view with id '" +
              R.id.bid_review +
              "' for field 'review' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.review = (BidReviewCard) view;
    view = finder.findById(source, R.id.bid_button);
    if (null == view) {
      throw new IllegalStateException("Required view with id '" +
              R.id.bid_button +
              "' for field 'bidButton' and method 'onBidClicked' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bidButton = view;
    // The anonymous listener captures target, so a click always calls onBidClicked on the fragment
    // passed to this inject call.
    view.setOnClickListener(
            new android.view.View.OnClickListener() {
              @Override public void onClick(
                      android.view.View view) {
                target.onBidClicked();
              }
            });
  }

  /**
   * Only the fields are cleared; the click listener set by inject stays on the button view.
   */
  public static void reset(com.prisatro.android.fragment.BidFragment target) {
    target.content = null;
    target.overview = null;
    target.placeCard = null;
    target.review = null;
    target.bidButton = null;
  }
}
