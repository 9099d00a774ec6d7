/*
 * A LinearLayout card that inflates the fee layout, binds its views through the companion
 * injector, and shows a company name plus up to four fees from an FflById. setupView runs from
 * both constructors, so the fields exist before setContent is called. For each fee, setContent
 * writes the formatted price and shows the fee's dollar-sign view only when the fee is above zero.
 * Otherwise it leaves the text and visibility as they already were.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.FflById;
import com.prisatro.android.util.PriceFormatter;

public class FflDetailCard1 extends LinearLayout{

    @InjectView(R.id.ffl_detail_name)
    TextView name;

    /**
     * call and email are public, unlike the other fields, so code outside the card can reach them;
     * setContent never touches them.
     */
    @InjectView(R.id.ffl_detail_call)
    public View call;

    @InjectView(R.id.ffl_detail_email)
    public View email;

    @InjectView(R.id.ffl_detail_hand_gun_fee)
    TextView handgunFee;

    @InjectView(R.id.ffl_detail_hand_gun_fee_dollar_sign)
    View handgunFeeDollar;

    @InjectView(R.id.ffl_detail_hand_gun_description)
    View handgunFeeDescription;

    @InjectView(R.id.ffl_detail_long_gun_fee)
    TextView longgunFee;

    @InjectView(R.id.ffl_detail_long_gun_dollar_sign)
    View longgunFeeDollar;

    @InjectView(R.id.ffl_detail_long_gun_description)
    View longgunFeeDescription;

    @InjectView(R.id.ffl_detail_nics_fee)
    TextView nicsFee;

    @InjectView(R.id.ffl_detail_nics_fee_dollar_sign)
    View nicsDollar;

    @InjectView(R.id.ffl_detail_nics_description)
    View nicsFeeDescription;

    @InjectView(R.id.ffl_detail_other_fees)
    TextView otherFee;

    @InjectView(R.id.ffl_detail_other_fees_dollar_sign)
    View otherFeeDollar;

    @InjectView(R.id.ffl_detail_other_description)
    View otherFeeDescription;

    public FflDetailCard1(Context context) {
        super(context);
        setupView(context);
    }

    public FflDetailCard1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * attachToRoot true adds the inflated views to this card so that ButterKnife.inject(this,
     * this) can find them; running inject before inflate would fail on the first required id.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ffl_detail_card_1, this, true);
        ButterKnife.inject(this, this);
    }

    public void setContent(FflById ffl){

        name.setText(ffl.company);

        // Example: handGunFee 0 leaves the fee text and the dollar sign unchanged, while a
        // positive fee goes through PriceFormatter.formatPrice and makes the dollar-sign view
        // VISIBLE. The nics, long-gun and other groups below use the same test.
        if (ffl.handGunFee > 0) {
            handgunFee.setText(PriceFormatter.formatPrice(ffl.handGunFee));
            handgunFeeDollar.setVisibility(VISIBLE);
        }
        if (ffl.handGunDescription != null){
        }

        if (ffl.nicsFee > 0){
            nicsFee.setText(PriceFormatter.formatPrice(ffl.nicsFee));
            nicsDollar.setVisibility(VISIBLE);
        }
        if (ffl.nicsDescription != null){
        }

        if (ffl.longGunFee > 0){
            longgunFee.setText(PriceFormatter.formatPrice(ffl.longGunFee));
            longgunFeeDollar.setVisibility(VISIBLE);
        }
        if (ffl.longGunDescription != null){
        }

        if (ffl.otherFee > 0){
            otherFee.setText(PriceFormatter.formatPrice(ffl.otherFee));
            otherFeeDollar.setVisibility(VISIBLE);
        }
        if (ffl.otherDescription != null){
        }
    }
}
