/*
 * Shows the auctions the user has bid on, as one of two tabs chosen by the values_to_get argument:
 * 0 gives the winning list and any other value the not-winning list. The base class pages and
 * displays the items, and calls back here to parse a page, build its URL and report the total.
 */
package com.prisatro.android.fragment;

import android.app.Activity;

import com.prisatro.android.activity.BiddingActivity;
import com.prisatro.android.api.ItemsBidOnParameters;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.api.model.ItemsBidOnResponse.ItemBidOn;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

public class BiddingPageFragment extends MyPrisatroPageFragment<ItemBidOn, ItemsBidOnResponse> {

    @Override
    protected ItemsBidOnResponse parseResponse(String json) {
        return gson.fromJson(json, ItemsBidOnResponse.class);
    }

    @Override
    protected String getUrl() {
        return getValuesToGet() == 0
                ? ItemsBidOnParameters.getWinning(PrisatroUrl.ssl_ItemsBidOn)
                : ItemsBidOnParameters.getNotWinning(PrisatroUrl.ssl_ItemsBidOn);
    }

    @Override
    protected void setCount(int count) {
        Activity activity = getActivity();
        // Only a BiddingActivity host receives the total. Another host, or no activity at all,
        // fails the instanceof check and the count is dropped.
        if (activity instanceof BiddingActivity) {
            if (getValuesToGet() == 0) {
                ((BiddingActivity) activity).setWinningTitle(count);
            } else {
                ((BiddingActivity) activity).setNotWinningTitle(count);
            }
        }
    }

    @Override
    protected void bind(UnifiedMyPrisatroItemView view, ItemBidOn item) {
        view.setContent(item);
    }
}
