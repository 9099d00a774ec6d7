/*
 * Wraps a bid entry box. The card inflates and binds its layout on construction, exposes the typed
 * text, and forwards editor actions so the host can react when the keyboard's action key is
 * pressed.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class BidPlaceCard extends RelativeLayout {
    
    public EditText bid;
    
    public BidPlaceCard(Context context) {
        super(context);
        setupView(context);
    }

    public BidPlaceCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }
    
    public void setupView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_bid_place, this, true);
        ButterKnife.inject(this, this);
    }
    
    /**
     * Returns the text exactly as entered, which may be empty; no parsing or validation happens
     * here.
     */
    public String getCurrentBid() {
        return bid.getText().toString();
    }
    
    /**
     * Replaces any listener set earlier on the field, since an EditText holds only one editor
     * action listener.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        bid.setOnEditorActionListener(onEditorActionListener);
    }
}
