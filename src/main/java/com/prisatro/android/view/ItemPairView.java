/*
 * Shows two auction items side by side in one row, each cell with a title, subtitle, thumbnail and
 * a footer holding price and remaining time. Construction inflates li_item_pair into this layout,
 * and ButterKnife then binds the cell views through the companion injector. setContent writes one
 * item into each cell and sets every style explicitly in both branches, so a view that is filled
 * again shows only the new item's state. A null right item hides the right cell; the left item is
 * required.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.R;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.util.PriceFormatter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ItemPairView extends LinearLayout {

    /**
     * Only left and right are public. The other views are package-private, which lets the injector
     * in this package assign them.
     */
    public View left;
    TextView leftContent;
    TextView leftSubtitle;
    ImageView leftImage;
    LinearLayout leftFooter;
    TextView leftPrice;
    TextView leftTimeLeft;
    public View right;
    TextView rightContent;
    TextView rightSubtitle;
    ImageView rightImage;
    LinearLayout rightFooter;
    TextView rightPrice;
    TextView rightTimeLeft;

    public ItemPairView(Context context) {
        super(context);
        setupView(context);
    }

    /**
     * This constructor is used when the view is inflated from XML, which supplies the attributes;
     * both constructors end in setupView.
     */
    public ItemPairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Inflating with attachToRoot true places the layout's children inside this view. inject must
     * come after it so its id lookups find them; a missing id throws from the injector.
     */
    public void setupView(Context context) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
        li.inflate(R.layout.li_item_pair, this, true);

        ButterKnife.inject(this, this);

    }

    /**
     * leftItem must not be null, because its fields are dereferenced straight away. A null
     * rightItem is handled by hiding the right cell.
     */
    public void setContent(ImageLoader imageLoader, Item leftItem, Item rightItem) {

        leftContent.setText(leftItem.title);
        leftSubtitle.setText(leftItem.subTitle);
        // The remaining time is formatted by DateFormatter.timeUntil, which is also handed the
        // localized auction_over text.
        leftTimeLeft.setText(DateFormatter.timeUntil(leftItem.timeLeft, getContext().getString(R.string.auction_over)));
        // The dollar sign is prefixed here, so whatever formatPrice returns is shown after a
        // literal $.
        leftPrice.setText("$" + PriceFormatter.formatPrice(leftItem.price));

        // The bold branch keeps the current typeface family and only adds BOLD. The normal branch
        // passes null and so resets the title to the default typeface.
        if (leftItem.isTitleBoldface) {
            leftContent.setTypeface(leftContent.getTypeface(), Typeface.BOLD);
        } else {
            leftContent.setTypeface(null,Typeface.NORMAL);
        }

        if (leftItem.isHighlighted) {
            // setBackground exists only from API 16 (JELLY_BEAN), so older releases fall back to
            // setBackgroundDrawable. Both branches apply the same drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                leftContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_highlighted));
                leftSubtitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_highlighted));
            } else {
                leftContent.setBackground(getResources().getDrawable(R.drawable.bg_highlighted));
                leftSubtitle.setBackground(getResources().getDrawable(R.drawable.bg_highlighted));
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                leftContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
                leftSubtitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
            } else {
                leftContent.setBackground(getResources().getDrawable(R.drawable.bg_white));
                leftSubtitle.setBackground(getResources().getDrawable(R.drawable.bg_white));
            }
        }

        setDrawingCacheBackgroundColor(getResources().getColor(R.color.gb_white));

        // A colored item paints its footer with getTitleColor and switches price and time to
        // white. Otherwise the footer returns to card grey with black text, undoing colors left by
        // any item shown before.
        if (leftItem.hasColor) {
            leftFooter.setBackgroundColor(leftItem.getTitleColor());
            leftPrice.setTextColor(getResources().getColor(R.color.gb_white));
            leftTimeLeft.setTextColor(getResources().getColor(R.color.gb_white));
        } else {
            leftFooter.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
            leftPrice.setTextColor(getResources().getColor(R.color.gb_black));
            leftTimeLeft.setTextColor(getResources().getColor(R.color.gb_black));
        }

        // The scale type starts at FIT_CENTER for the placeholder and becomes CENTER_CROP only
        // when Picasso reports success. The real photo then fills the cell, while the placeholder
        // and error image, both R.drawable.placeholder, are shown whole.
        if (leftItem.thumbnailURL != null) {
            leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(getContext()).load(leftItem.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                    .into(leftImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onError() {
                            leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    });
        } else {
            leftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // With no URL, any pending Picasso request for this ImageView is cancelled first.
            // Without this, an earlier item's image that is still loading could arrive later and
            // replace the placeholder.
            Picasso.with(getContext()).cancelRequest(leftImage);
            leftImage.setImageResource(R.drawable.placeholder);
        }

        if (rightItem != null) {
            right.setVisibility(View.VISIBLE);
            rightContent.setText(rightItem.title);
            rightSubtitle.setText(rightItem.subTitle);
            rightTimeLeft.setText(DateFormatter.timeUntil(rightItem.timeLeft, getContext().getString(R.string.auction_over)));
            rightPrice.setText("$" + PriceFormatter.formatPrice(rightItem.price));
            if (rightItem.isTitleBoldface) {
                // Unlike the left title, the bold case here passes null, so it bolds the default
                // typeface rather than the current one.
                rightContent.setTypeface(null, Typeface.BOLD);
            } else {
                rightContent.setTypeface(null, Typeface.NORMAL);
            }
            if (rightItem.isHighlighted) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rightContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_highlighted));
                    rightSubtitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_highlighted));
                } else {
                    rightContent.setBackground(getResources().getDrawable(R.drawable.bg_highlighted));
                    rightSubtitle.setBackground(getResources().getDrawable(R.drawable.bg_highlighted));
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rightContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
                    rightSubtitle.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white));
                } else {
                    rightContent.setBackground(getResources().getDrawable(R.drawable.bg_white));
                    rightSubtitle.setBackground(getResources().getDrawable(R.drawable.bg_white));
                }
            }
            if (rightItem.hasColor) {
                rightFooter.setBackgroundColor(rightItem.getTitleColor());
                rightPrice.setTextColor(getResources().getColor(R.color.gb_white));
                rightTimeLeft.setTextColor(getResources().getColor(R.color.gb_white));
            } else {
                rightFooter.setBackgroundColor(getResources().getColor(R.color.gb_card_grey));
                rightPrice.setTextColor(getResources().getColor(R.color.gb_black));
                rightTimeLeft.setTextColor(getResources().getColor(R.color.gb_black));
            }
            // This uses the same scale-type handling as the left image: FIT_CENTER while loading
            // or on error, and CENTER_CROP once the image has loaded.
            if (rightItem.thumbnailURL != null) {
                rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(getContext()).load(rightItem.thumbnailURL).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .into(rightImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onError() {
                            rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        });
            } else {
                rightImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(getContext()).cancelRequest(rightImage);
                rightImage.setImageResource(R.drawable.placeholder);
            }
        } else {
            // INVISIBLE rather than GONE keeps the right cell's space in the layout. Its previous
            // texts and image stay set but are not drawn.
            right.setVisibility(View.INVISIBLE);
        }
    }
}
