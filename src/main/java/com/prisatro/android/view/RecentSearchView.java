/*
 * A row that inflates li_recent_search into itself and binds recentSearch through ButterKnife
 * during construction, so setContent can show one search string at any later time.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.R;

public class RecentSearchView extends LinearLayout {

    TextView recentSearch;

    public RecentSearchView(Context context) {
        super(context);
        setupView(context);
    }

    public RecentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public void setupView(Context context){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before inject, since binding looks the views up among this view's
        // children; otherwise the inject throws IllegalStateException.
        layoutInflater.inflate(R.layout.li_recent_search, this, true);
        ButterKnife.inject(this, this);
    }

    public void setContent(String content){
        recentSearch.setText(content);
    }

}
