package com.prisatro.android.api.model;

/**
 * Payload for buying instantly
 */
public class BuyNowPayload {
    /**
     * Buy-now body carrying only the item id, with no price or quantity.
     */
    public int ItemId;

    public BuyNowPayload(int itemId) {
        this.ItemId = itemId;
    }
}
