package com.prisatro.android.api.event;

import com.prisatro.android.api.model.ItemDetail;

/**
 * Event emitted when an Item has been successfully updated
 */
public class UpdateItemSuccessEvent {

    /**
     * Held by reference, so later changes to this ItemDetail show through to every receiver.
     */
    public ItemDetail itemDetail;

    /**
     * Defines required variables to update an Item in the UI
     *
     * @param itemDetail Updated Item
     */
    public UpdateItemSuccessEvent(ItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }
}
