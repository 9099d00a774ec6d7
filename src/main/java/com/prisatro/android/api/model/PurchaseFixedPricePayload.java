/*
 * Request body for buying a fixed-price item, pairing the item ID with the quantity to buy.
 */
package com.prisatro.android.api.model;

public class PurchaseFixedPricePayload {

    public int itemID;

    public int quantity;

    public PurchaseFixedPricePayload(int itemId, int quantity) {
        itemID = itemId;
        this.quantity = quantity;
    }
}
