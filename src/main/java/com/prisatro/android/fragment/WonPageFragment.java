/*
 * Lists the auctions the user won, from one fixed URL whatever the values_to_get argument. The
 * base class does the paging, display and token handling, and the total is not shown anywhere.
 */
package com.prisatro.android.fragment;

import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.api.model.ItemsWonResponse.WonItem;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

public class WonPageFragment extends MyPrisatroPageFragment<WonItem, ItemsWonResponse> {

    @Override
    protected ItemsWonResponse parseResponse(String json) {
        return gson.fromJson(json, ItemsWonResponse.class);
    }

    @Override
    protected String getUrl() {
        return PrisatroUrl.ssl_ItemsWon;
    }

    /**
     * The hosts show no count for this list.
     */
    @Override
    protected void setCount(int count) {
    }

    @Override
    protected void bind(UnifiedMyPrisatroItemView view, WonItem item) {
        view.setContent(item);
    }
}
