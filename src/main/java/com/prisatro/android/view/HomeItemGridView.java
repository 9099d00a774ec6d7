/*
 * A grid cell for an auction item. It inflates either the default grid layout or one chosen by the
 * caller, binds seven child views, and is then filled by one of two setContent overloads from an
 * Item or a WonItem. Views are updated in place, so the same cell can be refilled for another
 * item; the Item overload therefore sets both branches of each styling choice. Thumbnails load
 * asynchronously through Picasso into the image view, with a placeholder shown while loading and
 * on failure.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.R;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class HomeItemGridView extends FrameLayout {

    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.subtitle) TextView subtitle;
    @InjectView(R.id.highlight_background) ViewGroup highlightBackground;
    @InjectView(R.id.image) ImageView image;
    @InjectView(R.id.footer) ViewGroup footer;
    @InjectView(R.id.price) TextView price;
    @InjectView(R.id.time) TextView time;

    public HomeItemGridView(Context context) {
        super(context);
        // With the default layout, setupView also gives the cell zero-width, weight-1 LinearLayout
        // params.
        setupView(context, R.layout.li_home_item_grid);
    }

    /**
     * The custom layout must supply every id the injector binds, and unlike the default layout it
     * gets no layout params from setupView.
     */
    public HomeItemGridView(Context context, int layout) {
        super(context);
        setupView(context, layout);
    }

    public HomeItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, R.layout.li_home_item_grid);
    }

    public void setupView(Context context, int layout) {
        // Only the default layout gets these params: zero width with weight 1 lets cells split a
        // horizontal LinearLayout equally, so three cells each get a third of the row.
        if (layout == R.layout.li_home_item_grid) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            setLayoutParams(layoutParams);
        }
        inflate(context, layout, this);
        ButterKnife.inject(this, this);
    }

    public void setContent(ImageLoader imageLoader, final Item item) {
        title.setText(item.title);
        subtitle.setText(item.subTitle);
        time.setText(DateFormatter.timeUntil(item.timeLeft, getContext().getString(R.string.auction_over)));
        price.setText("$" + PriceFormatter.formatPrice(item.price));
        // Bold keeps the current typeface family and adds bold, while normal resets to the default
        // family through a null typeface, so a cell reused after a bold item loses the bold.
        if (item.isTitleBoldface) {
            this.title.setTypeface(title.getTypeface(), Typeface.BOLD);
        } else {
            this.title.setTypeface(null, Typeface.NORMAL);
        }
        if (item.isHighlighted) {
            // Below API 16 only setBackgroundDrawable exists, because setBackground was added in
            // JELLY_BEAN.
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
        // A non-zero cache background colour makes any drawing-cache bitmap of this cell opaque
        // white wherever nothing is drawn.
        setDrawingCacheBackgroundColor(getResources().getColor(R.color.gb_white));
        // Coloured items get the item's title colour behind the footer with white price and time
        // text; other items get a grey footer with black text.
        if (item.hasColor) {
            footer.setBackgroundColor(item.getTitleColor());
            price.setTextColor(getResources().getColor(R.color.gb_white));
            time.setTextColor(getResources().getColor(R.color.gb_white));
        } else {
            footer.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
            price.setTextColor(getResources().getColor(R.color.gb_black));
            time.setTextColor(getResources().getColor(R.color.gb_black));
        }
        if(item.thumbnailURL != null) {
            // Retry the thumbnail load up to two more times on failure
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // The first retry repeats the same request; item is final, so this callback
                    // can still read its URL after setContent has returned.
                    Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image, new Callback() {
                        @Override
                        public void onSuccess() {}

                        @Override
                        public void onError() {
                            // The last attempt has no callback, so a third failure just leaves the
                            // error placeholder showing.
                            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
                        }
                    });
                }
            });
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }
    }

    /**
     * Won items show the fixed text WON and the total price, and a null subtitle becomes an empty
     * string so text left by a previous item is cleared. The title typeface and the highlight
     * background are left as they were.
     */
    public void setContent(ImageLoader imageLoader, final ItemsWonResponse.WonItem item) {
        title.setText(item.title);
        if (item.subTitle != null) {
            subtitle.setText(item.subTitle);
        } else {
            subtitle.setText("");
        }
        time.setText("WON");
        price.setText("$" + PriceFormatter.formatPrice(item.totalPrice));
        if (item.hasColor) {
            footer.setBackgroundColor(item.getTitleColor());
            price.setTextColor(getResources().getColor(R.color.gb_white));
            time.setTextColor(getResources().getColor(R.color.gb_white));
        } else {
            footer.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
            price.setTextColor(getResources().getColor(R.color.gb_black));
            time.setTextColor(getResources().getColor(R.color.gb_black));
        }
        if(item.thumbnailURL != null) {
            Picasso.with(getContext()).load(item.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(image);
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).into(image);
        }
    }
}
