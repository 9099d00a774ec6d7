/*
 * A horizontal list row that inflates li_item_single, binds seven child views, and is filled by
 * one of three setContent overloads: for a live Item, a won item or a watched item. Each overload
 * writes the title, subtitle, time, price, footer colours and thumbnail. Only the Item overload
 * changes the title typeface and the highlight background, so after any other overload these keep
 * whatever an earlier call set. Thumbnails load asynchronously via Picasso, with a placeholder
 * shown while loading, on error and when there is no URL.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.R;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.api.model.ItemsWatchedResponse;
import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.squareup.picasso.Picasso;

public class HorizontalSearchItemView extends RelativeLayout {

    @InjectView(R.id.image) ImageView image;
    @InjectView(R.id.highlight_background) ViewGroup highlightBackground;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.subtitle) TextView subTitle;
    @InjectView(R.id.footer) ViewGroup lowBanner;
    @InjectView(R.id.price) TextView price;
    @InjectView(R.id.time) TextView time;

    public HorizontalSearchItemView(Context context) {
        super(context);
        setupView(context);
    }

    public HorizontalSearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public void setupView(Context context) {
        // attachToRoot true adds the inflated views under this layout, and that has to happen
        // before inject looks them up.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.li_item_single, this, true);
        ButterKnife.inject(this, this);
    }

    public void setContent(ImageLoader imageLoader, final Item item) {
        title.setText(item.title);
        subTitle.setText(item.subTitle);
        time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
        if (item.isTitleBoldface) {
            // A null typeface with BOLD means the default family in bold, so both the bold and the
            // normal branch replace any typeface set earlier.
            this.title.setTypeface(null, Typeface.BOLD);
        } else {
            this.title.setTypeface(null, Typeface.NORMAL);
        }
        price.setText("$" + PriceFormatter.formatPrice(item.price));

        // Coloured items get a footer in the item's title colour with white text; other items get
        // a grey footer with black text.
        if (item.hasColor) {
            lowBanner.setBackgroundColor(item.getTitleColor());
            price.setTextColor(getResources().getColor(R.color.gb_white));
            time.setTextColor(getResources().getColor(R.color.gb_white));
        } else {
            lowBanner.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
            price.setTextColor(getResources().getColor(R.color.gb_black));
            time.setTextColor(getResources().getColor(R.color.gb_black));
        }

        if (item.isHighlighted) {
            // Below API 16 only setBackgroundDrawable exists; both branches apply the same
            // drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                highlightBackground.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_highlighted));
            } else {
                highlightBackground.setBackground(this.getResources().getDrawable(R.drawable.bg_highlighted));
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                highlightBackground.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white));
            } else {
                highlightBackground.setBackground(this.getResources().getDrawable(R.drawable.bg_white));
            }
        }
        if(item.thumbnailURL != null) {
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }
    }

    public void setContent(ImageLoader imageLoader, final ItemsWonResponse.WonItem item) {
        title.setText(item.title);
        if (item.subTitle != null) {
            subTitle.setText(item.subTitle);
        } else {
            // An empty string rather than null clears any subtitle left from the item this row
            // showed before.
            subTitle.setText("");
        }
        time.setText("WON");
        price.setText("$" + PriceFormatter.formatPrice(item.totalPrice));
        // Won rows always get the grey footer and black text, without checking any item colour.
        lowBanner.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
        price.setTextColor(getResources().getColor(R.color.gb_black));
        time.setTextColor(getResources().getColor(R.color.gb_black));
        if(item.thumbnailURL != null) {
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }
    }

    /**
     * Watched items may already have ended, so the time text depends on endingDate as well as
     * timeLeft.
     */
    public void setContent(ImageLoader imageLoader, final ItemsWatchedResponse.ItemWatched item) {
        title.setText(item.title);
        if (item.subTitle != null) {
            subTitle.setText(item.subTitle);
        } else {
            subTitle.setText("");
        }
        // An ending date already in the past shows watching_ended before any countdown is
        // attempted.
        if (DateFormatter.isPast(DateFormatter.parseIso(item.endingDate))) {
            time.setText(R.string.watching_ended);
        } else {
            // For an item still running, timeUntil gets watching_ended as its second argument when
            // isFixedPrice is false and auction_over when it is true.
            if (item.isFixedPrice == false) {
                time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.watching_ended)));
            } else {
                time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
            }
        }
        price.setText("$" + PriceFormatter.formatPrice(item.price));
        // Like won rows, watched rows use the grey footer and black text whatever colour the item
        // has.
        lowBanner.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
        price.setTextColor(getResources().getColor(R.color.gb_black));
        time.setTextColor(getResources().getColor(R.color.gb_black));
        // With no URL, the placeholder is loaded directly instead of making a network request.
        if(item.thumbnailURL != null) {
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }
    }
}
