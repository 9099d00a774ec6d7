package com.prisatro.android.api.event;

/**
 * Event emitted when the client wants to view Items they have bid on
 */
public class ItemsBidOnEvent {

    /**
     * Carries no data, because the event type alone is the request.
     */
    public ItemsBidOnEvent() {

    }
}
