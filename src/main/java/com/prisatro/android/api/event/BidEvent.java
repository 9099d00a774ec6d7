package com.prisatro.android.api.event;

/**
 * Event emitted when a client wants to bid on an item
 */
public class BidEvent {

    public int itemId;
    /**
     * Carried as given, with no check for zero, negative or fractional cents.
     */
    public double amount;
    public String link;

    /**
     * Defines required variables to place a bid via the API
     *
     * @param itemId Item to bid on
     * @param amount Bid amount
     * @param link Bid link
     */
    public BidEvent(int itemId, double amount, String link) {
        this.itemId = itemId;
        this.amount = amount;
        this.link = link;
    }
}
