package com.prisatro.android.api.event;

import com.prisatro.android.api.model.ItemsWonResponse;

/**
 * Event emitted when the Items that a client has not won have been served
 */
public class ItemsNotWonSuccessEvent {

    /**
     * The not-won list is typed as ItemsWonResponse; there is no separate not-won type.
     */
    public ItemsWonResponse response;

    /**
     * @param response Items not won by logged in user
     */
    public ItemsNotWonSuccessEvent(ItemsWonResponse response) {
        this.response = response;
    }
}
