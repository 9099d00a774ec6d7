/*
 * Request body for messaging an FFL, carrying the target ID, the message text and the BCCToMySelf
 * flag.
 */
package com.prisatro.android.api.model;

public class MessageFflPayload {

    /**
     * Field names are kept as written because they become the JSON keys.
     */
    public boolean BCCToMySelf;

    public int FFLID;

    public String message;

    public MessageFflPayload(int FFLID, boolean BCCToMySelf, String message) {
        this.FFLID = FFLID;
        this.BCCToMySelf = BCCToMySelf;
        this.message = message;
    }
}
