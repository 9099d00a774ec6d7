/*
 * Binds SellerDetailFragment's two feedback cards and its details button from a view hierarchy,
 * and drops those references in reset. The cards are required and throw IllegalStateException when
 * missing. The button may be null; the click listener that calls feedbackDetailsClicked is
 * attached only when the button exists.
 */
package com.prisatro.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.view.FeedbackOverviewCard1;
import com.prisatro.android.view.FeedbackOverviewCard2;

/**
 * Unmodifiable -  auto injection specific class.
 */
public class SellerDetailFragment$$ViewInjector {
  /**
   * Unmodifiable -  auto injection specific method.
   */
  public static void inject(ButterKnife.Finder finder,  final com.prisatro.android.fragment.SellerDetailFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.feedback_card1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558539' for field 'card1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.card1 = (FeedbackOverviewCard1) view;
    view = finder.findById(source, R.id.feedback_card2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558540' for field 'card2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.card2 = (FeedbackOverviewCard2) view;
    view = finder.findById(source, R.id.feedback_details_button);
    // The field is assigned before the null check, so a layout without the button leaves
    // detailsButton null, which SellerDetailFragment tests before each use.
    target.detailsButton = (View) view;
    if (view != null) {
      view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.feedbackDetailsClicked();
          }
        });
    }
  }

  /**
   * Unmodifiable -  auto injection specific method.
   */
  public static void reset(com.prisatro.android.fragment.SellerDetailFragment target) {
    // Only the fragment's references are cleared; the click listener set in inject stays on the
    // button view.
    target.card1 = null;
    target.card2 = null;
    target.detailsButton = null;
  }
}
