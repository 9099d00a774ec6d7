/*
 * Header that inflates its layout and places a SellerDetailFragment for the given item id into the
 * layout's container, through the hosting activity's fragment manager.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prisatro.android.R;
import com.prisatro.android.fragment.SellerDetailFragment;

public class FeedbackDetailsHeader extends FrameLayout {
  public FeedbackDetailsHeader(Context context, int itemId) {
    super(context);
    init(context, itemId);
  }

  public FeedbackDetailsHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Layout-inflated instances have no item id and pass -1 to the fragment.
    init(context, -1);
  }

  public FeedbackDetailsHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, -1);
  }

  private void init(Context context, int itemId) {
    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.lh_feedback_details, this, true);

    // The context must be a FragmentActivity; any other context makes this cast throw
    // ClassCastException.
    final FragmentActivity a = (FragmentActivity) context;
    a.getSupportFragmentManager().beginTransaction().replace(R.id.seller_detail_container, SellerDetailFragment.newInstance(itemId)).commit();
  }
}
