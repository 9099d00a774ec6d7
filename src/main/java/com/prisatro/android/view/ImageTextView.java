/*
 * A clickable RelativeLayout that inflates text_item_view and binds a label and an image. When
 * built from XML, it requires both a text and an image attribute and throws
 * IllegalArgumentException if either is missing.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

/**
 * Relative layout that is composed of a TextView (category label) and an ImageView,
 * both populated from XML attributes.
 */
public class ImageTextView extends RelativeLayout {

    @InjectView(R.id.category) TextView category;
    @InjectView(R.id.image) ImageView image;

    public ImageTextView(Context context) {
        super(context);
        // With no attributes, the label and image stay as the inflated layout defines them until a
        // caller sets them.
        init(context, null, -1);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setClickable(true);

        inflate(context, R.layout.text_item_view, this);
        ButterKnife.inject(this, this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView, 0, 0);
            // Styleable index 1 holds the text, index 0 the image
            String categoryText = a.getString(1);
            if (categoryText == null) {
                // The TypedArray is recycled before throwing, so it is returned to the pool on
                // every path out of this block.
                a.recycle();
                throw new IllegalArgumentException("ImageTextView must have a text attribute");
            }
            int imageRes = a.getResourceId(0, 0);
            // getResourceId returns the default 0 when the attribute is absent, so 0 marks a
            // missing image.
            if(imageRes == 0) {
                a.recycle();
                throw new IllegalArgumentException("ImageTextView must have an image attribute");
            }

            a.recycle();

            // The views are set only after both checks pass, so a failed check leaves them as they
            // were inflated.
            image.setImageResource(imageRes);
            category.setText(categoryText);
        }
    }
}
