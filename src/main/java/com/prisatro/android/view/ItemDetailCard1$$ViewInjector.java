/*
 * Binds the child views of an ItemDetailCard1 to its fields and releases them again. inject asks
 * the finder to look up each layout id inside source and stores the result on target, cast to the
 * field's type. reset sets the same 28 fields back to null. ItemDetailCard1 triggers inject
 * through ButterKnife.inject right after it inflates its layout, so every id must already be in
 * the view tree when the lookups run. This class is in the same package as the card, which lets it
 * write the card's package-private fields.
 */
package com.prisatro.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemDetailCard1$$ViewInjector {
  /**
   * Walks the ids in a fixed order and assigns each field as soon as its view is found. Sixteen
   * fields are required: a null lookup throws IllegalStateException naming the field, so a failure
   * partway through leaves earlier fields set and later ones untouched. The other twelve are
   * assigned with no check and stay null when the layout lacks that id. A view of the wrong class
   * at any id fails its cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, ItemDetailCard1 target, Object source) {
    View view;
    // itemImage is bound to the item_detail_container id and kept as a plain View with no cast, so
    // any view type at that id is accepted.
    view = finder.findById(source, R.id.item_detail_container);
    // Each required lookup checks for null before casting, so a missing view is reported here with
    // its field name rather than showing up later as a NullPointerException in setContent.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558668' for field 'itemImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemImage = view;
    view = finder.findById(source, R.id.item1_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558669' for field 'itemTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemTitle = (TextView) view;
    view = finder.findById(source, R.id.item1_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558670' for field 'itemDescription' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemDescription = (TextView) view;
    // bidContainer has no null check; when it is absent, ItemDetailCard1.setContent hides the
    // current bid, starting bid and divider views one by one instead.
    view = finder.findById(source, R.id.item1_bid_container);
    target.bidContainer = view;
    view = finder.findById(source, R.id.bid_divider);
    target.bidDivider = view;
    view = finder.findById(source, R.id.item1_current_bid_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558674' for field 'currentBidLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentBidLabel = (TextView) view;
    view = finder.findById(source, R.id.item1_current_bid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558675' for field 'currentBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.currentBid = (TextView) view;
    view = finder.findById(source, R.id.item1_starting_bid);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558678' for field 'startingBid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.startingBid = (TextView) view;
    view = finder.findById(source, R.id.item1_time_left);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558684' for field 'timeLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    // timeLeft must be a TimeLeftTextView because the card calls its setContent method; a plain
    // TextView at this id fails the cast.
    target.timeLeft = (TimeLeftTextView) view;
    view = finder.findById(source, R.id.item1_reserve);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558687' for field 'reserve' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reserve = (TextView) view;
    view = finder.findById(source, R.id.item1_reserve_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558685' for field 'reserveContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reserveContainer = view;
    view = finder.findById(source, R.id.item1_description_container);
    target.itemDescriptionContainer = view;
    view = finder.findById(source, R.id.item1_description_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558692' for field 'itemDescriptionButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.itemDescriptionButton = view;
    // The seller button, name and rating are optional here, so a layout without them still binds
    // without error.
    view = finder.findById(source, R.id.item1_seller_button);
    target.sellerButton = view;
    view = finder.findById(source, R.id.item1_seller_name);
    target.sellerName = (TextView) view;
    view = finder.findById(source, R.id.item1_seller_rating);
    target.sellerRating = (TextView) view;
    view = finder.findById(source, R.id.item1_current_bid_container);
    target.currentBidContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.item1_starting_bid_container);
    target.startingBidContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.buy_now_divider);
    target.buyNowDivider = view;
    view = finder.findById(source, R.id.item1_buynow_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558688' for field 'buyNowContianer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // buyNowContianer is cast to ViewGroup, so the view at this id must be a container, not a leaf
    // view.
    target.buyNowContianer = (ViewGroup) view;
    view = finder.findById(source, R.id.item1_buynow_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558690' for field 'buyNowPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyNowPrice = (TextView) view;
    view = finder.findById(source, R.id.item_detail_buy_now_label);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558689' for field 'buyNowLabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.buyNowLabel = (TextView) view;
    view = finder.findById(source, R.id.item1_fixed_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558681' for field 'fixedPrice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fixedPrice = (TextView) view;
    view = finder.findById(source, R.id.item1_fixed_price_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558679' for field 'fixedPriceContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fixedPriceContainer = view;
    view = finder.findById(source, R.id.item1_quantity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558682' for field 'quantity' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.quantity = (TextView) view;
    view = finder.findById(source, R.id.fixed_price_divider);
    target.fixedPriceDivider = view;
    view = finder.findById(source, R.id.quantity_container);
    // quantityContainer is optional; the card only makes it and quantityDivider visible when it is
    // non-null.
    target.quantityContainer = (LinearLayout) view;
    view = finder.findById(source, R.id.quantity_container_divider);
    target.quantityDivider = view;
  }

  /**
   * Nulls every field that inject assigns, in the same order, so the card stops holding references
   * to the views. It does no lookups and so cannot fail because of a missing id. The card's
   * adapter field is not touched.
   */
  public static void reset(ItemDetailCard1 target) {
    target.itemImage = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.bidContainer = null;
    target.bidDivider = null;
    target.currentBidLabel = null;
    target.currentBid = null;
    target.startingBid = null;
    target.timeLeft = null;
    target.reserve = null;
    target.reserveContainer = null;
    target.itemDescriptionContainer = null;
    target.itemDescriptionButton = null;
    target.sellerButton = null;
    target.sellerName = null;
    target.sellerRating = null;
    target.currentBidContainer = null;
    target.startingBidContainer = null;
    target.buyNowDivider = null;
    target.buyNowContianer = null;
    target.buyNowPrice = null;
    target.buyNowLabel = null;
    target.fixedPrice = null;
    target.fixedPriceContainer = null;
    target.quantity = null;
    target.fixedPriceDivider = null;
    target.quantityContainer = null;
    target.quantityDivider = null;
  }
}
