/*
 * Lists the auctions the user took part in but did not win, from one fixed URL, so the
 * values_to_get argument changes nothing here. The base class does the paging, display and token
 * handling.
 */
package com.prisatro.android.fragment;

import com.prisatro.android.api.model.ItemsNotWonResponse;
import com.prisatro.android.api.model.ItemsNotWonResponse.NotWonItem;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

public class NotWonPageFragment extends MyPrisatroPageFragment<NotWonItem, ItemsNotWonResponse> {

    @Override
    protected ItemsNotWonResponse parseResponse(String json) {
        // A malformed page throws JsonSyntaxException, which the base class turns into a generic
        // error toast.
        return gson.fromJson(json, ItemsNotWonResponse.class);
    }

    @Override
    protected String getUrl() {
        return PrisatroUrl.ssl_ItemsNotWon;
    }

    /**
     * The hosts show no count for this list.
     */
    @Override
    protected void setCount(int count) {
    }

    @Override
    protected void bind(UnifiedMyPrisatroItemView view, NotWonItem item) {
        view.setContent(item);
    }
}
