/*
 * Builds Google Mobile Ads publisher banner views. Each public getter reads an ad unit id from
 * string resources and passes it to the four-argument getAdView. That method sets the banner size,
 * adds any targeting that was given, starts the request and returns the view, which the caller
 * only has to add to a layout.
 */
package com.prisatro.android.ad;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.prisatro.android.R;

public class AdFactory {

	public static final String CATEGORY_PARAM = "cats";
	public static final String KEYWORDS_PARAM = "keywords";
	
	/**
	 * Banner tab ad
	 */
	public static View getBrowseAndSearchTabAd(Context context) {
		return getAdView(context, context.getString(R.string.browse_ad_unit_id));
	}
	
	/**
	 * ffl banner ad
	 */
	public static View getFflAdBanner(Context context) {
		return getAdView(context, context.getString(R.string.ffl_ad_unit_id));
	}
	
	/**
	 * search results banner ad
	 */
	public static View getSearchResultsBanner(Context context, String category, String keywords) {
		return getAdView(context, context.getString(R.string.search_results_ad_unit_id), category, keywords);
	}
	
	private static View getAdView(Context context, String adUnit) {
		// Passes null for both targeting values, so neither key is added to the request.
		return getAdView(context, adUnit, null, null);
	}
	
	private static View getAdView(Context context, String adUnit, String category, String keywords) {
		PublisherAdView adView = new PublisherAdView(context);
		adView.setAdUnitId(adUnit);
		adView.setAdSizes(AdSize.BANNER);
		PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder();
		// A null category or keywords value leaves its key out of the request entirely, while a
		// non-null value, even an empty one, is added.
		if (category != null) {
			requestBuilder.addCustomTargeting(CATEGORY_PARAM, category);
		}
		if (keywords != null) {
			requestBuilder.addCustomTargeting(KEYWORDS_PARAM, keywords);
		}
		PublisherAdRequest adRequest = requestBuilder.build();
		// The request is started here, before the caller attaches the view.
		adView.loadAd(adRequest);
		
		return adView;
	}
	
}
