/*
 * Gives BaseMyPrisatroActivity the title and two tabs of the unsold screen, building each tab URL
 * with SellerUrlBuilder.getBaseUnsoldUrl from that tab's string resource.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;

import com.prisatro.android.R;
import com.prisatro.android.api.TabInfo;
import com.prisatro.android.api.url.SellerUrlBuilder;

import java.util.Arrays;
import java.util.List;

public class UnsoldActivity extends BaseMyPrisatroActivity {

    public static final String EXTRA_START = "start position";

    /**
     * Returns an intent carrying position under EXTRA_START; callers start it themselves.
     */
    public static Intent getIntent(Context context, String position) {
        final Intent result = new Intent(context, UnsoldActivity.class);
        result.putExtra(EXTRA_START, position);
        return result;
    }

    @Override
    public int getTitleStringId() {
        return R.string.profile_unsold;
    }

	@Override
	public List<TabInfo> getTabs() {
		// Both tabs pass 2 as the second TabInfo argument, and the list is fixed-size.
		final List<TabInfo> tabs = Arrays.asList(
				new TabInfo(R.string.unsold_all, 2, SellerUrlBuilder.getBaseUnsoldUrl(R.string.unsold_all)),
				new TabInfo(R.string.unsold_not_relisted, 2, SellerUrlBuilder.getBaseUnsoldUrl(R.string.unsold_not_relisted))
		);
		return tabs;
	}
}
