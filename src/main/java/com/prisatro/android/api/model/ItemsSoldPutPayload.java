/*
 * Carries three nullable Boolean status flags for a sold item; each static factory sets exactly
 * one flag and leaves the other two null.
 */
package com.prisatro.android.api.model;

public class ItemsSoldPutPayload {
    public Boolean PaymentReceived;
    public Boolean FFLReceived;
    public Boolean ItemShipped;

    public ItemsSoldPutPayload() {

    }
    public ItemsSoldPutPayload(Boolean paymentReceivedStatus, Boolean fflReceivedStatus, Boolean itemShippedStatus) {
        PaymentReceived = paymentReceivedStatus;
        FFLReceived = fflReceivedStatus;
        ItemShipped = itemShippedStatus;
    }

    /**
     * Autoboxes status into Boolean; withItemShippedStatus(true), for instance, gives
     * PaymentReceived null, FFLReceived null and ItemShipped true.
     */
    public static ItemsSoldPutPayload withPaymentReceivedStatus(boolean status) {
        return new ItemsSoldPutPayload(status, null, null);
    }

    public static ItemsSoldPutPayload withFflReceivedStatus(boolean status) {
        return new ItemsSoldPutPayload(null, status, null);
    }

    public static ItemsSoldPutPayload withItemShippedStatus(boolean status) {
        return new ItemsSoldPutPayload(null, null, status);
    }
}
