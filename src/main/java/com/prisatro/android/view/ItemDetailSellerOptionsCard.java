/*
 * Compound card that inflates the seller-options layout into itself and exposes its paid,
 * ffl-received and shipped switches as public fields for callers to read or set.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class ItemDetailSellerOptionsCard extends FrameLayout {

    public Switch paidSwitch;
    public Switch fflReceivedSwitch;
    public Switch shipped;

    public ItemDetailSellerOptionsCard(Context context) {
        super(context);
        setupView(context);
    }


    public ItemDetailSellerOptionsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this card. The
     * inject call has to follow it, because the switches exist only after inflation.
     */
    public void setupView(Context context) {

        // lets create our view
        String inflater = Context.LAYOUT_INFLATER_SERVICE;

        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        li.inflate(R.layout.item_detail_seller_options, this, true);

        ButterKnife.inject(this, this);

    }

}
