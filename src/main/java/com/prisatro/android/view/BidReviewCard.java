/*
 * Summarises a bid before it is placed: the amount, the item's payment methods and a shipping
 * block. setBid and setItem fill separate fields and can be called in either order once a
 * constructor has inflated and bound the layout.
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

public class BidReviewCard extends LinearLayout {
    
    TextView placedBid; 
    TextView paymentMethods;
    TextView shipping;

    public BidReviewCard(Context context) {
        super(context);
        setupView(context);
    }

    public BidReviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }
    
    public void setupView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_bid_review, this, true);
        ButterKnife.inject(this, this);
    }
    
    /**
     * The formatPrice output is shown without a currency prefix, unlike the list rows, which
     * prepend a dollar sign.
     */
    public void setBid(double userBid) {
        placedBid.setText(PriceFormatter.formatPrice(userBid));
    }
    
    public void setItem(ItemDetail item) {
        paymentMethods.setText(item.paymentMethodsToString());
        // Builds a three-line text. The first line says who pays for shipping; the second has the
        // shipping-options label, a space and the costs for the supported classes; the third says
        // whether international shipping is available. whoPaysForShipping and shippingClassCosts
        // are dereferenced directly and must be non-null.
        StringBuilder shippingTextBuilder = new StringBuilder();
        shippingTextBuilder.append(item.whoPaysForShipping.toString());
        shippingTextBuilder.append("\n");
        shippingTextBuilder.append(getContext().getString(R.string.item_detail_shipping_options));
        shippingTextBuilder.append(" ");
        shippingTextBuilder.append(item.shippingClassCosts.toString(item.shippingClassesSupported));
        if (item.willShipInternational) {
            shippingTextBuilder.append("\n");
            shippingTextBuilder.append(getContext().getString(R.string.shipping_available));
        } else {
            shippingTextBuilder.append("\n");
            shippingTextBuilder.append(getContext().getString(R.string.shipping_not_available));
        }
        shipping.setText(shippingTextBuilder.toString());
    }

}
