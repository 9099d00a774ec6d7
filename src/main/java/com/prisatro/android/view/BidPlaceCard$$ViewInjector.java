/*
 * Binds the single bid entry field of an inflated BidPlaceCard layout, throwing
 * IllegalStateException if the id is absent, and nulls the field on reset.
 */
package com.prisatro.android.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BidPlaceCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.prisatro.android.view.BidPlaceCard target, Object source) {
    View view;
    view = finder.findById(source, R.id.bid_entry);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558856' for field 'bid' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast requires the layout to declare this id as an EditText.
    target.bid = (EditText) view;
  }

  public static void reset(com.prisatro.android.view.BidPlaceCard target) {
    target.bid = null;
  }
}
