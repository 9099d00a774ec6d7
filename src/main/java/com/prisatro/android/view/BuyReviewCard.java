/*
 * Inflates a purchase review card and fills it from two sources. setQuantity writes the
 * total-price label and the product from a unit price and a count. setItem writes payment methods
 * and a multi-line shipping summary from an ItemDetail. The two setters touch separate views and
 * can be called in either order.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.util.PriceFormatter;

public class BuyReviewCard extends LinearLayout {
  @InjectView(R.id.buy_amount) TextView amount;
  @InjectView(R.id.buy_payment_methods) TextView paymentMethods;
  @InjectView(R.id.buy_shipping) TextView shipping;
  @InjectView(R.id.buy_total_price_label) TextView amountLabel;

  public BuyReviewCard(Context context) {
    super(context);
    setupView(context);
  }

  public BuyReviewCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  public void setupView(Context c) {
    LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_purchase_review, this, true);
    ButterKnife.inject(this, this);
  }

  public void setQuantity(double price, int quantity) {
    // Skips both texts when the label view is absent from the layout; for example, price 3.0 and
    // quantity 2 show 6.0, formatted, in amount.
    if(amountLabel != null) {
      amountLabel.setText(String.format(getResources().getString(R.string.buy_total_price_label_content),quantity,PriceFormatter.formatPrice(price)));
      amount.setText(PriceFormatter.formatPrice(quantity*price));
    }
  }

  public void setItem(ItemDetail item) {
    paymentMethods.setText(item.paymentMethodsToString());
    // The shipping text has three lines: who pays, then the options label followed by the
    // supported class costs, then an availability line picked by willShipInternational.
    String shippingTxt =item.whoPaysForShipping.toString() +"\n" + getContext().getString(R.string.item_detail_shipping_options) + " " +item.shippingClassCosts.toString(item.shippingClassesSupported);
    if(item.willShipInternational)
        shippingTxt+="\n"+getContext().getString(R.string.shipping_available);
    else
        shippingTxt+="\n"+getContext().getString(R.string.shipping_not_available);
    shipping.setText(shippingTxt);
  }
}
