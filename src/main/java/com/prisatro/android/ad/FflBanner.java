/*
 * A FrameLayout that, in either constructor, obtains the ffl banner from AdFactory and adds it as
 * a centered child.
 */
package com.prisatro.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class FflBanner extends FrameLayout {
	
		public FflBanner(Context context) {
				super(context);
				setupView(context);
		}
		
		public FflBanner(Context context, AttributeSet attrs) {
				super(context, attrs);
				setupView(context);
		}
		
		/**
		 * Each call adds a fresh ad view, so a second call after construction stacks another
		 * banner.
		 */
		public void setupView(Context context) {
			View v = AdFactory.getFflAdBanner(context);
			LayoutParams params = generateDefaultLayoutParams();
			params.gravity = Gravity.CENTER;
			v.setLayoutParams(params);
			addView(v);
		}
	
}
