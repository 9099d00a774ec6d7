package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.common.base.Joiner;
import com.prisatro.android.ad.AdFactory;

/**
 * Shows a search results banner ad from {@link AdFactory} for the given
 * categories and whitespace-separated keywords.
 */
public class SearchAdView extends FrameLayout {

    /**
     * Empty defaults, so the XML constructor passes empty strings to AdFactory.
     */
    String commaSeparatedCategories = "";
    String commaSeparatedKeywords = "";

    public SearchAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public SearchAdView(Context context, String categories, String keywords){
        super(context);
        if(keywords != null){
            // Runs of spaces and tabs become single commas, so "rifle  scope" becomes
            // "rifle,scope". Leading whitespace leaves an empty first entry: " a" becomes ",a".
            commaSeparatedKeywords = Joiner.on(",").join(keywords.split("[ \\t]+"));
        }

        // Used as given, including null.
        commaSeparatedCategories = categories;
        setupView(context);
    }

    public void setupView(Context context) {
        // Create the ad from the AdFactory
        View ad = AdFactory.getSearchResultsBanner(context, commaSeparatedCategories, commaSeparatedKeywords);
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        ad.setLayoutParams(layoutParams);

        // Add the ad that we loaded from AdFactory
        removeAllViews();
        // Centred in the frame. removeAllViews keeps at most one ad if setupView runs again.
        addView(ad);
    }

}
