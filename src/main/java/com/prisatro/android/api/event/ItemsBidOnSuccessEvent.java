package com.prisatro.android.api.event;

import com.prisatro.android.api.model.ItemsBidOnResponse;

/**
 * Event emitted when the Items a client has bid on have been served
 */
public class ItemsBidOnSuccessEvent {

    /**
     * Holds the whole response as served; nothing here filters or copies it.
     */
    public ItemsBidOnResponse response;

    /**
     * @param response Items bid on by logged in user
     */
    public ItemsBidOnSuccessEvent(ItemsBidOnResponse response) {
        this.response = response;
    }
}
