/*
 * Inflates a purchase quantity card and keeps its total-price texts in step with what the user
 * types. Each edit of the quantity box is parsed as an int and passed, with the public price
 * field, to setQuantity, which writes the label and the formatted product. An empty box blanks
 * both texts. The price field must be set before typing for the total to be right, since it starts
 * at 0.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.util.PriceFormatter;

public class BuyPlaceCard extends RelativeLayout {
  @InjectView(R.id.buy_quantity) public EditText quantity;
  @InjectView(R.id.buy_total_price_label) TextView priceLabel;
  @InjectView(R.id.buy_amount) TextView amount;
  /**
   * Unit price read by the text watcher; until a caller sets it, every quantity gives a product of
   * 0.
   */
  public double price = 0;

  public BuyPlaceCard(Context context) {
    super(context);
    setupView(context);
  }

  public BuyPlaceCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  public void setupView(Context c) {
    LayoutInflater inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_buy_place, this, true);
    ButterKnife.inject(this, this);
    // Recalculates the total price whenever the quantity changes
    quantity.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TextUtils.isEmpty(quantity.getText().toString())) {
          if(priceLabel != null)
            priceLabel.setText("");
          if(amount != null)
            amount.setText("");
        } else {
          // Text such as "abc", or a value beyond int range, makes parseInt throw; the exception
          // is swallowed, so both labels keep their previous text.
          try {
            int count2 = Integer.parseInt(quantity.getText().toString());
            setQuantity(price, count2);
          } catch(Exception e) {
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

    });
  }

  public String getQuantity() {
    return quantity.getText().toString();
  }

  /**
   * Uses its parameters, not the price field; for example, price 2.5 and quantity 4 pass 10.0
   * through PriceFormatter into amount.
   */
  public void setQuantity(double price, int quantity) {
    if(priceLabel != null) {
      priceLabel.setText(String.format(getResources().getString(R.string.buy_total_price_label_content),quantity,PriceFormatter.formatPrice(price)));
      amount.setText(PriceFormatter.formatPrice(quantity*price));
    }
  }
}
