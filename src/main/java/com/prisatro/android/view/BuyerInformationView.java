/*
 * Shows a user's name, email, assembled postal address and phone in an inflated layout. setContent
 * copies each UserDetail value straight into its text view, except the address, which it builds
 * from up to five parts.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.api.model.UserDetail;

public class BuyerInformationView extends FrameLayout {

  public BuyerInformationView(Context context) {
    super(context);
    setupView(context);
  }

  public BuyerInformationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  public BuyerInformationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupView(context);
  }

  @InjectView(R.id.buyer_info_username)
  public TextView userName;

  @InjectView(R.id.buyer_info_email)
  public TextView email;

  @InjectView(R.id.buyer_info_address)
  public TextView address;

  @InjectView(R.id.buyer_info_phone)
  public TextView phone;

  public void setupView(Context c) {
    inflate(c, R.layout.view_buyer_information, this);
    ButterKnife.inject(this, this);
  }

  public void setContent(UserDetail user) {
    userName.setText(user.userName);
    email.setText(user.email);
    // The null check avoids passing null to the StringBuilder constructor, which would throw.
    final StringBuilder addressString = new StringBuilder(user.address1 == null ? "" : user.address1);
    // Each later part is added only when non-empty: address2 and city start new lines, state
    // follows ", " and the postal code follows a space. For example, "line1", "", "city", "st",
    // "code" gives "line1\ncity, st code".
    if (!TextUtils.isEmpty(user.address2)) {
      addressString.append('\n');
      addressString.append(user.address2);
    }
    if (!TextUtils.isEmpty(user.city)) {
      addressString.append('\n');
      addressString.append(user.city);
    }
    if (!TextUtils.isEmpty(user.state)) {
      addressString.append(", ");
      addressString.append(user.state);
    }
    if (!TextUtils.isEmpty(user.postalCode)) {
      addressString.append(' ');
      addressString.append(user.postalCode);
    }
    address.setText(addressString);
    phone.setText(user.phone);
  }
}
