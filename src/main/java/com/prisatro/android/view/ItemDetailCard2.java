/*
 * Shows the second card of an item's detail screen: condition, location, payment methods,
 * inspection period, sales tax, shipping, cash discount, FFL requirement and a shipping-estimate
 * link. The constructors inflate the layout into the card and bind its views. setContent then
 * fills the views from one ItemDetail and hides rows whose data is empty. Tapping the estimate
 * button passes the link to openShippingEstimate, which opens it in WebViewActivity.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;
import com.prisatro.android.activity.WebViewActivity;
import com.prisatro.android.api.model.ItemDetail;

public class ItemDetailCard2 extends RelativeLayout {

    TextView conditionHeader;
    TextView locationLabel;
    TextView location;
    TextView paymentMethodsLabel;
    TextView paymentMethods;
    TextView taxLabel;
    TextView tax;
    TextView shippingLabel;
    TextView shipping;
    TextView shippingEstimateButton;
    TextView cashDiscountLabel;
    TextView cashDiscount;
    TextView inspection;
    TextView inspectionLabel;
    TextView fflLabel;
    public TextView ffl;
    public View fflIcon;

    public ItemDetailCard2(Context context) {
        super( context );
        setupView( context );
    }

    public ItemDetailCard2(Context context, AttributeSet attrs) {
        super( context, attrs );
        setupView( context );
    }

    /**
     * Inflates into this card and binds before setContent can run. Because every field is
     * required, a layout missing an id throws here rather than later in setContent.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( R.layout.item_detail_card_2, this, true );
        ButterKnife.inject(this, this);
    }

    /**
     * Preconditions: condition, inspectionPeriod, salesTaxes and shippingClassCosts must be
     * non-null, since toString is called on each of them.
     */
    public void setContent(ItemDetail item) {

        conditionHeader.setText( item.condition.toString() );

        location.setText( item.location );

        paymentMethods.setText( item.paymentMethodsToString() );

        // The value and its label are hidden together, so no label is left without a value.
        if (item.inspectionPeriod.toString() == null || item.inspectionPeriod.toString().isEmpty()) {
            inspection.setVisibility(GONE);
            inspectionLabel.setVisibility(GONE);
        } else {
            inspection.setText(item.inspectionPeriod.toString());
        }

        String salesTaxes = item.salesTaxes.toString();
        if (salesTaxes == null || salesTaxes.isEmpty()) {
            tax.setVisibility(GONE);
            taxLabel.setVisibility(GONE);
        } else {
            // Example: a tax string T renders as the sales-tax description string on the first
            // line and T on the second.
            tax.setText(
                    getResources().getString(R.string.item_detail_sales_tax_description) +
                            "\n" +
                            item.salesTaxes.toString()
            );
        }

        // This is never null. A null whoPaysForShipping becomes empty text and gets no
        // newline.
        String textDisplayed = item.whoPaysForShipping == null ? "" : "" + item.whoPaysForShipping;
        // Example: a whoPaysForShipping value X gives X and a newline, then the options string, a
        // space and the costs, then a newline and the availability text, so three lines in all. A
        // null value gives two lines.
        if( textDisplayed != null && !textDisplayed.isEmpty()) textDisplayed += "\n";
        textDisplayed += getContext().getString( R.string.item_detail_shipping_options ) + " " + item.shippingClassCosts.toString(item.shippingClassesSupported);
        if( item.willShipInternational ) {
            textDisplayed += "\n" + getContext().getString(R.string.shipping_available);
        } else {
            textDisplayed += "\n" + getContext().getString(R.string.shipping_not_available);
        }
        shipping.setText(textDisplayed);

        // Both branches set both views' visibility explicitly, so the result depends only on this
        // item and not on an earlier call.
        if (item.cashDiscount > 0 ) {
            cashDiscount.setVisibility(View.VISIBLE);
            cashDiscountLabel.setVisibility(View.VISIBLE);
            // The format string receives cashDiscount twice, as its first and second arguments,
            // and the result is parsed as HTML.
            cashDiscount.setText( Html.fromHtml(getResources().getString(R.string.item_cash_discount, item.cashDiscount,item.cashDiscount)) );
        } else {
            cashDiscount.setVisibility(GONE);
            cashDiscountLabel.setVisibility(GONE);
        }

        if( item.isFFLRequired ) {
            ffl.setTextColor( getResources().getColor(R.color.gb_dark_green) );
            ffl.setText( getResources().getString( R.string.item_detail_yes ) );
            fflIcon.setVisibility( View.VISIBLE );
        } else {
            ffl.setTextColor( getResources().getColor(R.color.gb_black) );
            ffl.setText( getResources().getString( R.string.item_detail_no ) );
            fflIcon.setVisibility( GONE );
        }

        // Declared final so the anonymous listener can capture it. A null or empty link hides the
        // button and attaches no listener.
        final String shippingEstimateUrl = item.getShippingEstimateLink();
        if (shippingEstimateUrl != null && shippingEstimateUrl.length() > 0) {
            shippingEstimateButton.setVisibility( VISIBLE );
            shippingEstimateButton.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShippingEstimate(shippingEstimateUrl);
                }
            });
        } else {
            shippingEstimateButton.setVisibility( GONE );
        }
    }

    /**
     * Starts WebViewActivity from the card's context, passing the given url and the
     * shipping-estimate title string.
     */
    public void openShippingEstimate(String url) {
        getContext().startActivity( WebViewActivity.getIntent(getContext(), url, getContext().getString(R.string.title_shipping_estimate)) );
    }
}
