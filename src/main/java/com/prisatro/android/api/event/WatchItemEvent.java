package com.prisatro.android.api.event;

/**
 * Event emitted when a client watches an item
 */
public class WatchItemEvent {

    /**
     * A plain int, and nothing here checks that it is positive.
     */
    public int itemId;

    public WatchItemEvent(int itemId) {
        this.itemId = itemId;
    }
}
