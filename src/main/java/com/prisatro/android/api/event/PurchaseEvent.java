/*
 * Bundles a URL, a payload string and an int quantity into public fields; none of the values are
 * checked.
 */
package com.prisatro.android.api.event;

public class PurchaseEvent {

    public String url;
    public String payload;
    public int quantity;

    public PurchaseEvent(String url, String payload, int quantity) {
        this.url = url;
        this.payload = payload;
        this.quantity = quantity;
    }
}
