/*
 * Packs an item id with a bid amount; the constructor stores maxBid into Amount.
 */
package com.prisatro.android.api.model;

/**
 * Payload for bids
 */
public class BidPayload {
    public BidPayload(int itemId, double maxBid) {
        this.ItemId = itemId;
        this.Amount = maxBid;
    }

    public int ItemId;
    public double Amount;
}
