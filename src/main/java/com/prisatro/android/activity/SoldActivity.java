/*
 * Gives BaseMyPrisatroActivity the title and eight tabs of the sold screen. Each tab's URL comes
 * from SellerUrlBuilder.getBaseSoldUrl, keyed by that tab's own string resource and with no user
 * id.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;

import com.prisatro.android.R;
import com.prisatro.android.api.TabInfo;
import com.prisatro.android.api.url.SellerUrlBuilder;

import java.util.Arrays;
import java.util.List;

public class SoldActivity extends BaseMyPrisatroActivity {

    /**
     * Extra key under which getIntent stores the start position; the text matches the key used in
     * the selling and unsold screens.
     */
    public static final String EXTRA_START = "start position";

    public static Intent getIntent(Context context, String position) {
        final Intent result = new Intent(context, SoldActivity.class);
        result.putExtra(EXTRA_START, position);
        return result;
    }

    @Override
    public int getTitleStringId() {
        return R.string.profile_sold;
    }

	@Override
	public List<TabInfo> getTabs() {
		// Fixed-size list from Arrays.asList. Every tab passes 1 as the second argument, where the
		// selling screen passes 3 and the unsold screen 2.
		final List<TabInfo> tabs = Arrays.asList(
				new TabInfo(R.string.sold_all, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_all)),
				new TabInfo(R.string.sold_paid, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_paid)),
				new TabInfo(R.string.sold_not_paid, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_not_paid)),
				new TabInfo(R.string.sold_ffl_received, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_ffl_received)),
				new TabInfo(R.string.sold_ffl_not_received, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_ffl_not_received)),
				new TabInfo(R.string.sold_shipped, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_shipped)),
				new TabInfo(R.string.sold_not_shipped, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_not_shipped)),
				new TabInfo(R.string.sold_not_relisted, 1, SellerUrlBuilder.getBaseSoldUrl(R.string.sold_not_relisted))
		);
		return tabs;
	}
}
