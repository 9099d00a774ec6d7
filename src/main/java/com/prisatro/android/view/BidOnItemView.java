/*
 * Shows one auction item in a list row: a framed view that inflates its own layout, binds its
 * children, and then fills them from either a not-won item or a bid-on item. Both setContent
 * overloads write the title, remaining time, two labelled dollar amounts, a thumbnail and a
 * subtitle. Each picks white text over the item's own footer colour or black text over a grey card
 * footer. They differ only in the first amount and its label: the winning sale price for a not-won
 * item, the current bid for a bid-on item.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.api.model.ItemsNotWonResponse;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.squareup.picasso.Picasso;

public class BidOnItemView extends FrameLayout {
    
    /**
     * These fields are filled by ButterKnife.inject in setupView and are null before it; every
     * setContent call dereferences them.
     */
    ImageView image;
    TextView title;
    TextView description;
    TextView timeLeft;
    TextView currentLabel;
    TextView current;
    TextView maxLabel;
    TextView max;
    View itemFooter;

    public BidOnItemView(Context context) {
        super(context);
        setupView(context);
    }

    public BidOnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }
    
    /**
     * Inflates the row layout with this view as the attached parent, then binds the fields. The
     * bind must come second, because the ids are looked up among the children just added. Both
     * constructors call this method, so calling it again would add another copy of the layout's
     * children.
     */
    public void setupView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.li_bid_on_item, this, true);
        ButterKnife.inject(this, this);
    }
    
    public void setContent(ImageLoader images, ItemsNotWonResponse.NotWonItem item) {
        title.setText(item.title);
        
        timeLeft.setText(DateFormatter.timeUntil(item.timeLeft, getResources().getString(R.string.auction_over)));
        
        currentLabel.setText(getContext().getString(R.string.not_won_winning_bid));
        // The dollar sign comes from resources and is prefixed to the formatted amount; if
        // formatPrice returns 12.50, the text shown is $12.50.
        current.setText(getResources().getString(R.string.dollar_sign) + PriceFormatter.formatPrice(item.salePrice));
        
        maxLabel.setText(getContext().getString(R.string.not_won_my_max));
        max.setText(getResources().getString(R.string.dollar_sign) + PriceFormatter.formatPrice(item.myMaxBid));
        
        // A null thumbnail URL loads the placeholder directly. A non-null URL shows the
        // placeholder while loading and again if the load fails, so the view's previous image is
        // replaced in either case.
        if (item.thumbnailURL != null) {
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }

        // Every colour-dependent view is set in both branches, so reusing this view for a
        // different item fully resets the footer and text colours instead of keeping the previous
        // item's.
        if (item.hasColor) {
            itemFooter.setBackgroundColor(item.getTitleColor());
            
            current.setTextColor(getResources().getColor(R.color.gb_white));
            currentLabel.setTextColor(getResources().getColor(R.color.gb_white));

            max.setTextColor(getResources().getColor(R.color.gb_white));
            maxLabel.setTextColor(getResources().getColor(R.color.gb_white));
            
            timeLeft.setTextColor(getResources().getColor(R.color.gb_white));
            
        } else {
            itemFooter.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));

            current.setTextColor(getResources().getColor(R.color.gb_black));
            currentLabel.setTextColor(getResources().getColor(R.color.gb_black));

            max.setTextColor(getResources().getColor(R.color.gb_black));
            maxLabel.setTextColor(getResources().getColor(R.color.gb_black));
            
            timeLeft.setTextColor(getResources().getColor(R.color.gb_black));
            
        }

        // A null subtitle clears the description rather than leaving earlier text in place.
        if (item.subTitle != null) {
            description.setText(item.subTitle);
        } else {
            description.setText("");
        }
    }

    /**
     * Renders the same way as the not-won overload, but the first amount is the current bid with
     * its own label, and the colours are applied before the thumbnail is loaded.
     */
    public void setContent(ImageLoader images, ItemsBidOnResponse.ItemBidOn item) {
        title.setText(item.title);
        timeLeft.setText(DateFormatter.timeUntil(item.timeLeft, getResources().getString(R.string.auction_over)));
        
        currentLabel.setText(getContext().getString(R.string.current_bid_label));
        current.setText(getResources().getString(R.string.dollar_sign) + PriceFormatter.formatPrice(item.currentBid));
        
        maxLabel.setText(getContext().getString(R.string.not_won_my_max));
        max.setText(getResources().getString(R.string.dollar_sign) + PriceFormatter.formatPrice(item.myMaxBid));
        
        if (item.hasColor) {
            itemFooter.setBackgroundColor(item.getTitleColor());
            
            current.setTextColor(getResources().getColor(R.color.gb_white));
            currentLabel.setTextColor(getResources().getColor(R.color.gb_white));

            max.setTextColor(getResources().getColor(R.color.gb_white));
            maxLabel.setTextColor(getResources().getColor(R.color.gb_white));
            
            timeLeft.setTextColor(getResources().getColor(R.color.gb_white));
            
        } else {
            itemFooter.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));

            current.setTextColor(getResources().getColor(R.color.gb_black));
            currentLabel.setTextColor(getResources().getColor(R.color.gb_black));

            max.setTextColor(getResources().getColor(R.color.gb_black));
            maxLabel.setTextColor(getResources().getColor(R.color.gb_black));
            
            timeLeft.setTextColor(getResources().getColor(R.color.gb_black));
            
        }
        
        if (item.thumbnailURL != null) {
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }

        if (item.subTitle != null) {
            description.setText(item.subTitle);
        } else {
            description.setText("");
        }
    }

}
