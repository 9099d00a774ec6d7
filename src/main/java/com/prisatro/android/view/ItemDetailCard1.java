/*
 * Shows the first card of an item's detail screen: title, subtitle, time left, seller, and either
 * a fixed-price block or an auction block with current and starting bids, reserve state and a
 * buy-now price. Both constructors inflate the card layout into the card itself and bind the child
 * views before anything else can run. setContent reads one ItemDetail and only updates the bound
 * views. Whether the item is fixed price, and whether the fixedPrice view exists, decides which
 * group of views is filled and which is hidden.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.R;
import com.prisatro.android.activity.ViewItemImagesActivity;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;

public class ItemDetailCard1 extends RelativeLayout {

    ViewItemImagesActivity.ImageFragmentAdapter adapter;

    /**
     * Holds the container view bound by the injector; setContent only ever sets it to visible.
     */
    public View itemImage;

    public TextView itemTitle;
    public TextView itemDescription;
    public View bidContainer;
    View bidDivider;
    public TextView currentBidLabel;
    public TextView currentBid;
    public TextView startingBid;
    public TimeLeftTextView timeLeft;
    public TextView reserve;
    public View reserveContainer;
    public View itemDescriptionContainer;
    public View itemDescriptionButton;
    public View sellerButton;
    public TextView sellerName;
    public TextView sellerRating;

    LinearLayout currentBidContainer;
    LinearLayout startingBidContainer;

    View buyNowDivider;
    public ViewGroup buyNowContianer;
    public TextView buyNowPrice;
    public TextView buyNowLabel;

    TextView fixedPrice;
    View fixedPriceContainer;
    TextView quantity;
    View fixedPriceDivider;

    LinearLayout quantityContainer;
    View quantityDivider;

    public ItemDetailCard1(Context context) {
        super( context );
        setupView( context );
    }

    public ItemDetailCard1(Context context, AttributeSet attrs) {
        super( context, attrs );
        setupView( context );
    }

    /**
     * Must complete before setContent. inflate with attachToRoot true adds the layout's views as
     * children of this card. ButterKnife.inject then searches this card for the ids and fills the
     * fields, throwing IllegalStateException if a required one is missing.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( R.layout.item_detail_card_1, this, true );
        ButterKnife.inject(this, this);
    }

    /**
     * Preconditions: item.seller must be non-null, and item.titleColor must be a string
     * Color.parseColor accepts, otherwise it throws IllegalArgumentException.
     */
    public void setContent(ItemDetail item, ImageLoader imageLoader) {

        // Only show the image if there are pictures on the item
        if (item.hasPictures && item.pictures != null && item.pictures.size() > 0) {
            // No branch hides the image, so an item without pictures leaves the view with whatever
            // visibility it already had.
            itemImage.setVisibility(View.VISIBLE);
        }

        // Order matters here. An active item always shows its remaining duration, even when the
        // user is the high bidder; won, sold and ended apply only once the item is inactive.
        // Example: an inactive item with hasWinningBid true and isCurrentUserHighBidder false gets
        // the sold text.
        if( item.isActive ) {
            timeLeft.setContent( DateFormatter.parseDuration(item.timeLeft) );
        } else if( item.isCurrentUserHighBidder && item.hasWinningBid ) {
            timeLeft.setContent( getContext().getString( R.string.time_left_won ) );
        } else if( item.hasWinningBid ) {
            timeLeft.setContent( getContext().getString( R.string.time_left_sold ) );
        } else {
            timeLeft.setContent( getContext().getString( R.string.auction_ended ) );
        }

        sellerName.setText( item.seller.username );
        sellerRating.setText( item.seller.feedbackRating );

        // Bold is only ever added here, so when isTitleBoldface is false the title keeps the
        // typeface style it already had.
        if( item.isTitleBoldface ) itemTitle.setTypeface(itemTitle.getTypeface(), Typeface.BOLD);

        itemTitle.setText( item.title );
        itemTitle.setTextColor( Color.parseColor(item.titleColor) );

        itemDescription.setText( item.subTitle );
        // The subtitle is drawn in titleColor, the same color as the title.
        itemDescription.setTextColor( Color.parseColor(item.titleColor) );

        // Fixed-price branch: it needs both the fixedPrice view and isFixedPrice. It fills the
        // price and quantity, then hides the buy-now, bid and reserve views.
        if( fixedPrice != null && item.isFixedPrice ) {
            fixedPrice.setText( PriceFormatter.formatPrice(item.fixedPrice) );
            if(quantityContainer != null) {
              quantityContainer.setVisibility(View.VISIBLE);
              quantityDivider.setVisibility(View.VISIBLE);
            }
            quantity.setText( String.valueOf(item.quantity) );
            buyNowContianer.setVisibility( GONE );
            // When bidContainer is absent from the layout, its three parts are hidden individually
            // instead.
            if( bidContainer != null ) bidContainer.setVisibility( GONE );
            else {
                currentBidContainer.setVisibility( GONE );
                startingBidContainer.setVisibility( GONE );
                bidDivider.setVisibility( GONE );
            }
            reserveContainer.setVisibility(GONE);
        } else {
            // Auction branch, also taken when isFixedPrice is true but the fixedPrice view is
            // null.
            if( fixedPrice != null ) {
                fixedPrice.setText( PriceFormatter.formatPrice(item.fixedPrice) );
                fixedPrice.setSelected(true);
            }
            currentBid.setText( PriceFormatter.formatPrice(item.currentBid) );
            currentBid.setSelected(true);
            // The most specific case is checked first. With isCurrentUserHighBidder and isActive
            // both true, hasWinningBid picks the winning label over the high-bidder label, and
            // both are dark green. Every other case shows the plain current-bid label in dark
            // grey.
            if( item.isCurrentUserHighBidder && item.isActive && item.hasWinningBid ) {
                currentBidLabel.setText( getContext().getString(R.string.item_detail_winning_at) );
                currentBidLabel.setTextColor(getResources().getColor(R.color.gb_dark_green));
            } else if( item.isCurrentUserHighBidder && item.isActive ) {
                currentBidLabel.setText( getContext().getString(R.string.item_detail_high_bidder) );
                currentBidLabel.setTextColor(getResources().getColor(R.color.gb_dark_green));
            } else {
                currentBidLabel.setText( R.string.item_detail_current_bid );
                currentBidLabel.setTextColor(getResources().getColor(R.color.gb_dark_grey));
            }
            startingBid.setText( PriceFormatter.formatPrice(item.startingBid) );

            // Three states: reserve met, reserve not met, or no reserve. hasReserveBeenMet is only
            // consulted when hasReserve is true.
            if( item.hasReserve && item.hasReserveBeenMet ) {
                reserve.setText( getContext().getString(R.string.item_detail_reserve_met) );
            } else if( item.hasReserve && !item.hasReserveBeenMet ) {
                reserve.setText( getContext().getString(R.string.item_detail_reserve_not_met) );
            } else {
                reserve.setText( getContext().getString(R.string.item_detail_no_reserve) );
            }

            // BuyNow data
            if( item.buyNowPrice > 0 ) {
                buyNowContianer.setVisibility(View.VISIBLE);
                if(buyNowDivider != null) {
                    buyNowDivider.setVisibility(View.VISIBLE);
                }
                if( item.hasBuyNow ) {
                    buyNowLabel.setText( Html.fromHtml(getResources().getString(R.string.item_detail_buy_now_label)) );
                } else {
                    buyNowLabel.setText( Html.fromHtml(getResources().getString(R.string.item_detail_buy_now_was_label)) );
                }
                buyNowPrice.setSelected(true);
                // Style the leading "$" with its own color and size
                Spannable spanBuyNowPrice = new SpannableString("$"+PriceFormatter.formatPrice(item.buyNowPrice));
                // Both spans cover the range 0 to 1, the single '$' prepended above.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. Example:
                // for a formatted price P, the text is "$" followed by P, and only the '$' gets
                // the grey color and the font_l pixel size.
                spanBuyNowPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gb_divider_grey)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuyNowPrice.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_l)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                buyNowPrice.setText( spanBuyNowPrice );

            } else {
                buyNowContianer.setVisibility(GONE);
            }

            // In this branch the fixed-price container is hidden whenever it exists, but its
            // divider is hidden only when the item is not fixed price.
            if( fixedPriceContainer != null ) {
                fixedPriceContainer.setVisibility( GONE );
            }

            if (fixedPriceDivider != null && !item.isFixedPrice) {
                fixedPriceDivider.setVisibility(GONE);
            }

        }
    }
}
