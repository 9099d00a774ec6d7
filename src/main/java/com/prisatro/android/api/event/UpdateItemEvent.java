package com.prisatro.android.api.event;

/**
 * Event emitted when a client wants to update an Item
 */
public class UpdateItemEvent {

    /**
     * Not validated, so zero or negative ids pass through unchanged.
     */
    public int itemId;

    /**
     * Defines required variables to update an Item via the API
     *
     * @param itemId Item to update
     */
    public UpdateItemEvent(int itemId) {
        this.itemId = itemId;
    }

}
