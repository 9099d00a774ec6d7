/*
 * Shows the auctions the user watches, as one of two tabs chosen by the values_to_get argument: 0
 * gives active auctions and any other value ended ones. The base class pages and displays the
 * items, and calls back here to parse a page, build its URL and report the total.
 */
package com.prisatro.android.fragment;

import android.app.Activity;

import com.prisatro.android.activity.WatchingActivity;
import com.prisatro.android.api.ItemsWatchingParameters;
import com.prisatro.android.api.model.ItemsWatchedResponse;
import com.prisatro.android.api.model.ItemsWatchedResponse.ItemWatched;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

public class WatchingPageFragment extends MyPrisatroPageFragment<ItemWatched, ItemsWatchedResponse> {

    @Override
    protected ItemsWatchedResponse parseResponse(String json) {
        return gson.fromJson(json, ItemsWatchedResponse.class);
    }

    @Override
    protected String getUrl() {
        return getValuesToGet() == 0
                ? ItemsWatchingParameters.getActive(PrisatroUrl.ssl_ItemsWatched)
                : ItemsWatchingParameters.getEnded(PrisatroUrl.ssl_ItemsWatched);
    }

    @Override
    protected void setCount(int count) {
        Activity activity = getActivity();
        // Only a WatchingActivity host receives the total. Another host, or no activity at all,
        // fails the instanceof check and the count is dropped.
        if (activity instanceof WatchingActivity) {
            if (getValuesToGet() == 0) {
                ((WatchingActivity) activity).setActiveTitle(count);
            } else {
                ((WatchingActivity) activity).setInactiveTitle(count);
            }
        }
    }

    @Override
    protected void bind(UnifiedMyPrisatroItemView view, ItemWatched item) {
        view.setContent(item);
    }
}
