/*
 * Gives BaseMyPrisatroActivity the title and tab set for the selling screen. getTabs reads the
 * signed-in user id from the injected datastore and builds five TabInfo entries. Each entry pairs
 * a string resource with a URL that SellerUrlBuilder derives from that user id and the same
 * resource.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.TabInfo;
import com.prisatro.android.api.url.SellerUrlBuilder;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SellingActivity extends BaseMyPrisatroActivity {

    /**
     * Extra key under which getIntent stores the start position string; the value is stored as
     * given.
     */
    public static final String EXTRA_START = "start position";

    @Inject
    public Gson gson;
    @Inject
    public PrisatroHeaders headers;
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public Datastore mDatastore;
    @Inject
    public RequestQueueManager requestQueue;

    /**
     * Only builds the Intent; the caller is responsible for starting it.
     */
    public static Intent getIntent(Context context, String position) {
        final Intent result = new Intent(context, SellingActivity.class);
        result.putExtra(EXTRA_START, position);
        return result;
    }

    @Override
    public int getTitleStringId() {
        return R.string.profile_selling;
    }

    @Override
	public List<TabInfo> getTabs() {
		// Read once per call, so all five tab URLs are built from the same user id, whatever value
		// the datastore returns.
		String userId = mDatastore.getUserId();
		// Arrays.asList gives a fixed-size list, so entries can be replaced but tabs cannot be
		// added or removed. The all and with-bids tabs pass an extra true, while the other three
		// use the three-argument constructor.
		final List<TabInfo> tabs = Arrays.asList(
				new TabInfo(R.string.selling_all, 3, SellerUrlBuilder.getBaseSellingUrl(userId, R.string.selling_all), true),
				new TabInfo(R.string.selling_selling, 3, SellerUrlBuilder.getBaseSellingUrl(userId, R.string.selling_selling)),
				new TabInfo(R.string.selling_with_bids, 3, SellerUrlBuilder.getBaseSellingUrl(userId, R.string.selling_with_bids), true),
				new TabInfo(R.string.selling_not_selling, 3, SellerUrlBuilder.getBaseSellingUrl(userId, R.string.selling_not_selling)),
				new TabInfo(R.string.selling_fixed_price, 3, SellerUrlBuilder.getBaseSellingUrl(userId, R.string.selling_fixed_price))
				);
		return tabs;
	}

}
