/*
 * A LinearLayout card that inflates the contact layout, binds seventeen text views and fills them
 * from an FflById. setContent works section by section: promotional text, the four fee
 * descriptions, phone, fax, cell, a multi-line address, hours and website. Each optional section
 * either shows its text or sets its value and label to GONE. A resources boolean decides which
 * links are made: phone numbers become links only when it is false.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.FflById;
import com.prisatro.android.util.StringUtil;

public class FflDetailCard2 extends LinearLayout{

    @InjectView(R.id.ffl_detail_description)
    TextView description;

    @InjectView(R.id.ffl_detail_long_gun_description)
    TextView longGunDescription;

    @InjectView(R.id.ffl_detail_hand_gun_description)
    TextView handGunDescription;

    @InjectView(R.id.ffl_detail_nics_description)
    TextView nicsDescription;

    @InjectView(R.id.ffl_detail_other_description)
    TextView otherDescription;

    @InjectView(R.id.ffl_detail_address_label) TextView addressLabel;

    @InjectView(R.id.ffl_detail_address) TextView address;

    @InjectView(R.id.ffl_detail_website) public TextView website;

    @InjectView(R.id.ffl_detail_website_label) TextView websiteLabel;

    @InjectView(R.id.ffl_detail_hours) TextView hours;

    @InjectView(R.id.ffl_detail_hours_label) TextView hoursLabel;

    @InjectView(R.id.ffl_detail_phone_label) TextView phoneLabel;

    @InjectView(R.id.ffl_detail_phone) TextView phone;

    @InjectView(R.id.ffl_detail_fax) TextView fax;

    @InjectView(R.id.ffl_detail_fax_label) TextView faxLabel;

    @InjectView(R.id.ffl_detail_cell) TextView cell;

    @InjectView(R.id.ffl_detail_cell_label) TextView cellLabel;

    public FflDetailCard2(Context context) {
        super(context);
        setupView(context);
    }

    public FflDetailCard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Inflate into this card first so that ButterKnife.inject(this, this) finds the ids; both
     * constructors rely on this order.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ffl_detail_card_2, this, true);
        ButterKnife.inject(this, this);
    }

    public void setContent(FflById ffl){

        //description
        if (StringUtil.notNullOrEmpty(ffl.promotionalText))
            description.setText(ffl.promotionalText);
        else
            description.setVisibility(GONE);

        // R.bool.isTablet is read from resources, so its value follows the device configuration;
        // it is read once and reused for every Linkify call below.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        //linkify
        if (isTablet) {
            // Tablets link only web addresses and email addresses; elsewhere Linkify.ALL also
            // turns phone numbers and map addresses into links.
            Linkify.addLinks(description, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        } else {
            Linkify.addLinks(description, Linkify.ALL);
        }

        //fees
        longGunDescription.setVisibility(GONE);
        // Together with the line above, every fee description view is hidden whatever the FflById
        // holds, and none of them gets text here.
        handGunDescription.setVisibility(GONE);
        nicsDescription.setVisibility(GONE);
        otherDescription.setVisibility(GONE);

        //phone
        if (ffl.phone != null && !ffl.phone.isEmpty()) {
            // Phone, fax and cell each need a non-null, non-empty string, or else the value and
            // its label are both set GONE. Only phone and cell are linkified, and only when
            // isTablet is false.
            phone.setText(ffl.phone);
            //linkify
            if(!isTablet) {
                Linkify.addLinks(phone, Linkify.PHONE_NUMBERS);
            }
        }
        else {
            phone.setVisibility(GONE);
            phoneLabel.setVisibility(GONE);
        }

        //fax
        if (ffl.fax != null && !ffl.fax.isEmpty()){
            fax.setText(ffl.fax);
        }
        else {
            fax.setVisibility(GONE);
            faxLabel.setVisibility(GONE);
        }

        //cell phone
        if (ffl.cellPhone != null && !ffl.cellPhone.isEmpty()) {
            cell.setText(ffl.cellPhone);
            if(!isTablet) {
                Linkify.addLinks(cell, Linkify.PHONE_NUMBERS);
            }
        }
        else {
            cell.setVisibility(GONE);
            cellLabel.setVisibility(GONE);
        }

        //address
        StringBuilder addressBuilder = new StringBuilder();
        // Each street line passes StringUtil.notNullOrEmpty before it is kept, and each kept line
        // ends in a newline. For example, address1 "A" with an empty address2 gives "A\n" followed
        // by getCityStateZipString(). The city line is always appended, and the address view is
        // never hidden.
        if(StringUtil.notNullOrEmpty(ffl.address1)) {
            addressBuilder.append(ffl.address1).append("\n");
        }

        if(StringUtil.notNullOrEmpty(ffl.address2)) {
            addressBuilder.append(ffl.address2).append("\n");
        }
        addressBuilder.append(ffl.getCityStateZipString());
        address.setText(addressBuilder.toString());

        //hours
        if (ffl.hours !=null && !ffl.hours.isEmpty())
            hours.setText(ffl.hours);
        else {
            hours.setVisibility(GONE);
            hoursLabel.setVisibility(GONE);
        }

        //website
        if (ffl.website!=null && !ffl.website.isEmpty())
            website.setText(ffl.website);
        else {
            website.setVisibility(GONE);
            websiteLabel.setVisibility(GONE);
        }
        //linkify
        if (isTablet) {
            // This uses the same rule as for description: only web and email links on tablets,
            // Linkify.ALL otherwise.
            Linkify.addLinks(website, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        } else {
            Linkify.addLinks(website, Linkify.ALL);
        }
    }
}
