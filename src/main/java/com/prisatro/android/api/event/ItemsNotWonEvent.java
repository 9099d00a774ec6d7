package com.prisatro.android.api.event;

/**
 * Event emitted when the client wants to view the Items they have not won
 */
public class ItemsNotWonEvent {

    /**
     * Carries no data, because the event type alone is the request.
     */
    public ItemsNotWonEvent() {

    }
}
