/*
 * Request body for messaging a user; itemID and orderID are boxed so that either can stay null.
 */
package com.prisatro.android.api.model;

public class MessageUserPayload {

    public boolean BCCToMySelf;

    public Integer itemID;

    public String message;

    public Integer orderID;

    public int userID;
}
