/*
 * A LinearLayout row that inflates filter_sort_row into itself and exposes the injected category
 * text and category image so callers can fill them in.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

public class FilterSortRowTablet extends LinearLayout {

    @InjectView(R.id.category) public TextView category;
    @InjectView(R.id.category_image) public ImageView image;

    public FilterSortRowTablet(Context context) {
        super(context);
        setupView(context);
    }

    public FilterSortRowTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Both constructors end here, so inflation and binding happen once per instance and before any
     * caller reads category or image.
     */
    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_sort_row, this, true);
        ButterKnife.inject(this, this);
    }
}
