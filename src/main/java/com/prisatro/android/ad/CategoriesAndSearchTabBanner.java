/*
 * A FrameLayout that, whether built in code or inflated from XML, creates the browse and search
 * tab banner through AdFactory and adds it centered as a child.
 */
package com.prisatro.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CategoriesAndSearchTabBanner extends FrameLayout {
	
	public CategoriesAndSearchTabBanner(Context context) {
		super(context);
		setupView(context);
	}
	
	public CategoriesAndSearchTabBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}
	
	/**
	 * Each call creates and adds another ad view, so calling this again after construction leaves
	 * two banners in the frame.
	 */
	public void setupView(Context context) {
		View v = AdFactory.getBrowseAndSearchTabAd(context);
		LayoutParams params = generateDefaultLayoutParams();
		params.gravity = Gravity.CENTER;
		v.setLayoutParams(params);
		addView(v);
	}

}
