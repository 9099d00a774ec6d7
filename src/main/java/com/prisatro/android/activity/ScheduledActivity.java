/*
 * A BaseMyPrisatroActivity screen with a single tab backed by SellerUrlBuilder's scheduled URL,
 * titled with profile_scheduled.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;

import com.prisatro.android.R;
import com.prisatro.android.api.TabInfo;
import com.prisatro.android.api.url.SellerUrlBuilder;

import java.util.Arrays;
import java.util.List;

public class ScheduledActivity extends BaseMyPrisatroActivity {
	
	public static final String EXTRA_START = "start position";
	
	/**
	 * Stores start under EXTRA_START; nothing in this class reads it back.
	 */
	public static Intent getIntent(Context c, String start) {
		Intent i = new Intent(c, ScheduledActivity.class);
		i.putExtra(EXTRA_START, start);
		return i;
	}

	@Override
	public List<TabInfo> getTabs() {
		// Arrays.asList returns a fixed-size list, so callers cannot add or remove tabs.
		return Arrays.asList(
                new TabInfo(R.string.sold_all, 4, SellerUrlBuilder.getBaseScheduledUrl())
		);
	}

	@Override
	public int getTitleStringId() {
		return R.string.profile_scheduled;
	}
}
