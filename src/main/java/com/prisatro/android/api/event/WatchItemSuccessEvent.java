package com.prisatro.android.api.event;

/**
 * Event emitted when an Item has been successfully watched by a client
 */
public class WatchItemSuccessEvent {

    /**
     * Carries no item id, so receivers cannot tell which item was watched.
     */
    public WatchItemSuccessEvent() {

    }
}
