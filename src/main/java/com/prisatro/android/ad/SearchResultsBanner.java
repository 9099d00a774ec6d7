/*
 * A FrameLayout holding the search results banner from AdFactory, centered, with optional category
 * and keyword targeting passed through to the ad request.
 */
package com.prisatro.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SearchResultsBanner extends FrameLayout {
	
	public SearchResultsBanner(Context context, String category, String keywords) {
		super(context);
		setupView(context, category, keywords);
	}
	
	public SearchResultsBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation from XML has no search context, so both values are null and the request
		// carries no custom targeting.
		setupView(context, null, null);
	}
	
	public void setupView(Context context, String category, String keywords) {
		View v = AdFactory.getSearchResultsBanner(context, category, keywords);
		LayoutParams params = generateDefaultLayoutParams();
		params.gravity = Gravity.CENTER;
		v.setLayoutParams(params);
		addView(v);
	}
	
}
