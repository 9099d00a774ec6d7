/*
 * Wraps a single MessageResponse in a public field; nothing in the class checks it for null.
 */
package com.prisatro.android.api.event;

import com.prisatro.android.api.model.MessageResponse;

public class HandleNotWinningBidEvent {

    public MessageResponse errorResponse;

    public HandleNotWinningBidEvent(MessageResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
