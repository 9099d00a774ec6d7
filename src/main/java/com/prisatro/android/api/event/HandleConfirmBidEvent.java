/*
 * Pairs a MessageResponse with a double amount. Both are public fields that the constructor sets
 * and any holder may later change.
 */
package com.prisatro.android.api.event;

import com.prisatro.android.api.model.MessageResponse;

public class HandleConfirmBidEvent {

    public MessageResponse confirmResponse;
    public double amount;

    public HandleConfirmBidEvent(MessageResponse confirmResponse, double amount) {
        this.confirmResponse = confirmResponse;
        this.amount = amount;
    }
}
