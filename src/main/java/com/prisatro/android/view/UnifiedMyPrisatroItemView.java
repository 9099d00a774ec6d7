/*
 * Renders one item card from any of five list response types, reusing one inflated layout.
 * Construction inflates the card, binds its views and sets default colors. A caller then picks the
 * setContent overload for the item type, and each one fills in the title, time text, price and
 * thumbnail. The seller overload also drives the status icons, the highlight banner and the footer
 * colors. Because an instance is refilled with different items, every visual state a bind sets
 * must be set again on the next bind, while showSellingIndicator carries over between binds.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.api.model.ItemsNotWonResponse;
import com.prisatro.android.api.model.ItemsWatchedResponse;
import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.api.model.SellerItemsResponse;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.prisatro.android.util.ScaledImageTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import static com.prisatro.android.api.model.SellerItemsResponse.SellerStatus.NOT_APPLICABLE;
import static com.prisatro.android.api.model.SellerItemsResponse.SellerStatus.YES;

/**
 * Card for one My PrisaTro list row. The same instance is filled again by whichever setContent
 * overload matches the item type.
 */
public class UnifiedMyPrisatroItemView extends FrameLayout {
  @InjectView(R.id.gb_item_title) TextView title;
  @InjectView(R.id.gb_item_subtitle) TextView subtitle;
  @InjectView(R.id.gb_item_image) ImageView image;
  @InjectView(R.id.gb_item_price) TextView price;
  @InjectView(R.id.gb_item_time_left) TextView time;

  /**
   * Status icons are drawn as background resources chosen per item by the seller overload, not
   * through the image source.
   */
  @InjectView(R.id.gb_item_shipped_status) ImageView shippedStatus;
  @InjectView(R.id.gb_item_ffl_status) ImageView fflStatus;
  @InjectView(R.id.gb_item_paid_status) ImageView paidStatus;
  @InjectView(R.id.gb_item_sold_status) ImageView soldStatus;
  
  @InjectView(R.id.gb_item_footer) View itemFooter;
  @InjectView(R.id.gb_item_high_banner) View itemBanner;

  /**
   * Set by the caller through setShowSellingIndicator. When false, the seller overload leaves
   * soldStatus visibility alone.
   */
  private boolean showSellingIndicator;

  public UnifiedMyPrisatroItemView(Context context) {
    super(context);
    setupView(context);
  }
  
  public UnifiedMyPrisatroItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }
  
  public UnifiedMyPrisatroItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupView(context);
  }

  public void setupView(Context context) {
    final LayoutInflater inflater =
        (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.my_prisatro_item, this, true);
    ButterKnife.inject(this, this);
    
    // Default black text, which the seller overload may switch to white for colored footers and
    // back again.
    time.setTextColor(getResources().getColor(R.color.gb_black));
    price.setTextColor(getResources().getColor(R.color.gb_black));
    setDrawingCacheBackgroundColor(getResources().getColor(R.color.gb_white));
  }

  public void setShowSellingIndicator(boolean value) {
    showSellingIndicator = value;
    // INVISIBLE rather than GONE keeps the icon's space in the layout when the indicator is off.
    soldStatus.setVisibility(showSellingIndicator ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Picasso loads the url with the placeholder shown both while loading and on error, scaled by
   * ScaledImageTransform from the ImageView's current width.
   */
  private void loadImage(final String url) {
    if(url != null) {
      Picasso.with(getContext())
          .load(url)
          .placeholder(R.drawable.placeholder)
          .error(R.drawable.placeholder)
          .transform(new ScaledImageTransform(image.getWidth()))
          .into(image, new Callback() {
            @Override
            public void onSuccess() {

            }

            // The second request has no callback, so a failure there stops at the error
            // placeholder, and each call retries at most once.
            @Override
            public void onError() {
              // retry the load once
              Picasso.with(UnifiedMyPrisatroItemView.this.getContext()).load(url)
                  .placeholder(R.drawable.placeholder)
                  .error(R.drawable.placeholder)
                  .transform(new ScaledImageTransform(image.getWidth())).into(image);
            }
          });
    } else {
      loadPlaceholder();
    }
  }

  private void loadPlaceholder() {
    Picasso.with(getContext())
        .load(R.drawable.placeholder)
        .into(image);
  }

  /**
   * A null subtitle clears the subtitle text.
   */
  private void loadTitleAndSubtitle(String title, String subtitle) {
    this.title.setText(title);
    if(subtitle != null) {
      this.subtitle.setText(subtitle);
    } else {
      this.subtitle.setText("");
    }
  }
  
  /**
   * An ending date already in the past always reads as watching ended. Otherwise the remaining
   * time is shown, and isFixedPrice picks the fallback text: watching ended when false, auction
   * over when true.
   */
  public void setContent(ItemsWatchedResponse.ItemWatched watchedItem) {
    loadTitleAndSubtitle(watchedItem.title, watchedItem.subTitle);
    if(DateFormatter.isPast(DateFormatter.parseIso(watchedItem.endingDate))) {
      time.setText(R.string.watching_ended);
    }
    else if(watchedItem.isFixedPrice == false) {
      time.setText(DateFormatter.timeUntil(watchedItem.timeLeft, getContext().getString(R.string.watching_ended)));
    }
    else {
      time.setText(DateFormatter.timeUntil(watchedItem.timeLeft, getContext().getString(R.string.auction_over)));
    }
    price.setText("$" + PriceFormatter.formatPrice(watchedItem.price));

    loadImage(watchedItem.thumbnailURL);
  }

  /**
   * Bid-on, won and not-won items differ only in the price shown: current bid, total price or sale
   * price. All three use auction over as the fallback time text.
   */
  public void setContent(ItemsBidOnResponse.ItemBidOn itemBidOn) {
    loadTitleAndSubtitle(itemBidOn.title, itemBidOn.subTitle);
    time.setText(DateFormatter.timeUntil(itemBidOn.timeLeft, getContext().getString(R.string.auction_over)));
    price.setText("$" + PriceFormatter.formatPrice(itemBidOn.currentBid));

    loadImage(itemBidOn.thumbnailURL);
  }

  public void setContent(ItemsWonResponse.WonItem wonItem) {
    loadTitleAndSubtitle(wonItem.title, wonItem.subTitle);
    time.setText(DateFormatter.timeUntil(wonItem.timeLeft, getContext().getString(R.string.auction_over)));
    price.setText("$" + PriceFormatter.formatPrice(wonItem.totalPrice));

    loadImage(wonItem.thumbnailURL);
  }
  
  public void setContent(ItemsNotWonResponse.NotWonItem notWonItem) {
    loadTitleAndSubtitle(notWonItem.title, notWonItem.subTitle);
    time.setText(DateFormatter.timeUntil(notWonItem.timeLeft, getContext().getString(R.string.auction_over)));
    price.setText("$" + PriceFormatter.formatPrice(notWonItem.salePrice));
    
    loadImage(notWonItem.thumbnailURL);
  }
  
  /**
   * viewType 4 switches the time line to the start date and makes the price fall back to the
   * starting bid for items neither sold nor active. Every icon, banner and footer color is set in
   * both branches, because the card may have shown a different seller item on the last bind.
   */
  public void setContent(SellerItemsResponse.SellerItem selling, int viewType) {
    // A null title falls back to itemTitle, and the subtitle is used either way.
    if(selling.title != null) {
      loadTitleAndSubtitle(selling.title, selling.subTitle);
    } else {
      loadTitleAndSubtitle(selling.itemTitle, selling.subTitle);
    }

    if(selling.isTitleBoldface) {
      title.setTypeface(null, Typeface.BOLD);
    } else {
      title.setTypeface(null, Typeface.NORMAL);
    }
    // Both try blocks only log a failure, which leaves the time text from the previous bind in
    // place.
    if(viewType == 4) {
      // show the start date
      try {
        time.setText(DateFormatter.formatWithSlashes(DateFormatter.parseIso(selling.startingDate)));
      } catch (Exception e) {
        Log.e("PrisatroItem", e.getMessage(), e);
      }
    } else if(selling.timeLeft != null) {
      try {
        time.setText(DateFormatter.timeUntil(selling.timeLeft, getResources().getString(R.string.auction_over)));
      } catch (Exception e) {
        Log.e("PrisatroItem", e.getMessage(), e);
      }
    } else if(selling.isSold()) {
      time.setText(R.string.sold);
    } else if(!selling.isActive()) {
      time.setText(R.string.auction_ended);
    } else {
      time.setText("");
    }

    boolean itemIsActive = selling.isActive();
    // Counts as selling when the item is active with at least one bid and has either no reserve or
    // a met reserve. An active item with 3 bids and an unmet reserve gets the not-selling icon.
    boolean itemHasBeenSold = itemIsActive && selling.bids > 0 && (selling.hasReserve == false || selling.hasReserveBeenMet);

    // NOT_APPLICABLE hides an icon entirely, and any other status shows it. The next block picks
    // the positive drawable only for YES.
    fflStatus.setVisibility(selling.receivedFfl != NOT_APPLICABLE ? View.VISIBLE : View.GONE);
    shippedStatus.setVisibility(selling.sentItem != NOT_APPLICABLE ? View.VISIBLE : View.GONE);
    paidStatus.setVisibility(selling.receivedPayment != NOT_APPLICABLE ? View.VISIBLE : View.GONE);
    // Visibility here follows isActive, while the drawable chosen below follows itemHasBeenSold.
    if (showSellingIndicator) {
      soldStatus.setVisibility(itemIsActive ? View.VISIBLE : View.GONE);
    }

    fflStatus.setBackgroundResource(selling.receivedFfl == YES ? R.drawable.ic_ffl : R.drawable.ic_noffl);
    shippedStatus.setBackgroundResource(selling.sentItem == YES ? R.drawable.ic_shipped : R.drawable.ic_notshipped);
    paidStatus.setBackgroundResource(selling.receivedPayment == YES ? R.drawable.ic_paid : R.drawable.ic_notpaid);

    soldStatus.setBackgroundResource(itemHasBeenSold ? R.drawable.ic_selling : R.drawable.ic_notselling);

    if(selling.isHighlighted) {
      // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
      if (Build.VERSION.SDK_INT < 16) {
        itemBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_highlighted));
      } else {
        itemBanner.setBackground(getResources().getDrawable(R.drawable.bg_highlighted));
      }
    } else {
      if (Build.VERSION.SDK_INT < 16) {
        itemBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
      } else {
        itemBanner.setBackground(getResources().getDrawable(R.drawable.bg_white));
      }
    }
    setDrawingCacheBackgroundColor(getResources().getColor(R.color.gb_white));

    // A colored footer takes the item's title color with white text. Otherwise the footer is grey
    // with black text, which undoes what an earlier colored bind changed.
    if (selling.hasColor) {
      itemFooter.setBackgroundColor(selling.getTitleColor());
      price.setTextColor(getResources().getColor(R.color.gb_white));
      time.setTextColor(getResources().getColor(R.color.gb_white));
    } else {
      itemFooter.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
      price.setTextColor(getResources().getColor(R.color.gb_black));
      time.setTextColor(getResources().getColor(R.color.gb_black));
    }

    // The price checks run in a different order from the time line. A sold item shows salePrice,
    // then an active one shows price, then viewType 4 shows startingBid. Any other item shows
    // price, or startingBid when price is null.
    if(selling.isSold()) {
      price.setText("$" + PriceFormatter.formatPrice(selling.salePrice));
    } else if(selling.isActive()) {
      price.setText("$" + PriceFormatter.formatPrice(selling.price));
    } else if(viewType == 4){
      price.setText("$" + PriceFormatter.formatPrice(selling.startingBid));
    } else {
      price.setText("$" + (selling.price != null ? PriceFormatter.formatPrice(selling.price) : PriceFormatter.formatPrice(selling.startingBid)));
    }

    loadImage(selling.thumbnailURL);
  }
}
