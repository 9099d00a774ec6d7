/*
 * A LinearLayout that inflates li_ffl_map into itself and then binds its distance and name
 * TextViews, which callers fill directly because both fields are public.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

public class FflListItem extends LinearLayout {

    @InjectView(R.id.ffl_item_distance) public TextView distance;
    @InjectView(R.id.ffl_item_name) public TextView name;

    public FflListItem(Context context) {
        super(context);
        setupView(context);
    }

    public FflListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this item and can be
        // found by the inject call that follows.
        inflater.inflate(R.layout.li_ffl_map, this, true);
        ButterKnife.inject(this, this);
    }
}
