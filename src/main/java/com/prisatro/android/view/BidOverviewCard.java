/*
 * Displays an item's title, subtitle and three bid amounts (current bid, increment, minimum) on a
 * card that inflates and binds its own layout in either constructor. setContent copies the values
 * in.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.util.PriceFormatter;

public class BidOverviewCard extends LinearLayout {
    
    TextView title;
    TextView description;
    TextView currentBid;
    TextView increment;
    TextView minimum;

    public BidOverviewCard(Context context) {
        super(context);
        setupView(context);
    }

    public BidOverviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }
    
    public void setupView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_bid_overview, this, true);
        ButterKnife.inject(this, this);
        // This must come after inject, which is what makes these fields non-null. The three
        // amounts are put in the selected state once here, and setContent leaves that state
        // unchanged.
        currentBid.setSelected(true);
        minimum.setSelected(true);
        increment.setSelected(true);
    }
    
    public void setContent(ItemDetail item) {
        title.setText(item.title);
        // subTitle is passed as is; setText with a null CharSequence shows empty text.
        description.setText(item.subTitle);
        currentBid.setText(PriceFormatter.formatPrice(item.currentBid));
        increment.setText(PriceFormatter.formatPrice(item.bidIncrement));
        minimum.setText(PriceFormatter.formatPrice(item.minimumBid));
    }
}
