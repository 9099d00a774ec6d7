package com.prisatro.android.api.event;

/**
 * Event emitted when an Item has been successfully unwatched by a client
 */
public class UnWatchItemSuccessEvent {

    /**
     * Carries no item id, so receivers cannot tell which item was unwatched.
     */
    public UnWatchItemSuccessEvent() {

    }
}
