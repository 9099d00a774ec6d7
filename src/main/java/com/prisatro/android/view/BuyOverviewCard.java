/*
 * Shows a buy-now summary: title, subtitle, unit price and a quantity with its label, plus a pair
 * of indicator views. The one-argument setContent shows the quantity on offer and hides the
 * multiply indicator. The two-argument form shows the quantity being bought and reveals the
 * indicator. getQuantity reads back whatever quantity text the last call wrote.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.util.PriceFormatter;

public class BuyOverviewCard extends LinearLayout {
    
    TextView title;
    TextView description;
    TextView currentPrice;
    TextView quantityLabel;
    TextView quantity;
    View multiplyIndicator;
    View notMultiplyIndicateor;

    public BuyOverviewCard(Context context) {
        super(context);
        setupView(context);
    }

    public BuyOverviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }
    
    public void setupView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_buy_overview, this, true);
        ButterKnife.inject(this, this);
    }
    
    public void setContent(ItemDetail item) {
        title.setText(item.title);
        description.setText(item.subTitle);
        // A fixed-price item shows fixedPrice and its stock count; any other item shows
        // buyNowPrice and a quantity of 1. Both branches use the same available-quantity label.
        if (item.isFixedPrice) {
            currentPrice.setText(PriceFormatter.formatPrice(item.fixedPrice));
            quantity.setText(String.valueOf(item.quantity));
            quantityLabel.setText(getResources().getString(R.string.buy_quantity_available));
        } else {
            currentPrice.setText(PriceFormatter.formatPrice(item.buyNowPrice));
            quantity.setText("1");
            quantityLabel.setText(getResources().getString(R.string.buy_quantity_available));
        }
        // Exactly one indicator is visible after each setContent. INVISIBLE keeps the hidden
        // view's space in the layout, so the row does not shift when switching between the two.
        multiplyIndicator.setVisibility(View.INVISIBLE);
        notMultiplyIndicateor.setVisibility(View.VISIBLE);
    }
    
    public void setContent(ItemDetail item, int quantityBuying) {
        title.setText(item.title);
        description.setText(item.subTitle);
        if (item.isFixedPrice) {
            currentPrice.setText(PriceFormatter.formatPrice(item.fixedPrice));
            // quantityBuying is shown as given; for example, 3 shows "3" with the buying label.
            // The branch only chooses between fixedPrice and buyNowPrice.
            quantity.setText(String.valueOf(quantityBuying));
            quantityLabel.setText(getResources().getString(R.string.buy_quantity_buying));
        } else {
            currentPrice.setText(PriceFormatter.formatPrice(item.buyNowPrice));
            quantity.setText(String.valueOf(quantityBuying));
            quantityLabel.setText(getResources().getString(R.string.buy_quantity_buying));
        }
        multiplyIndicator.setVisibility(View.VISIBLE);
        notMultiplyIndicateor.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the displayed text, such as "1" for a non-fixed-price item after the one-argument
     * setContent; any numeric parsing is left to the caller.
     */
    public String getQuantity() {
        return quantity.getText().toString();
    }
}
