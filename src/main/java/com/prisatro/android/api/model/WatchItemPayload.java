/*
 * Request body that names the item to watch by its ID.
 */
package com.prisatro.android.api.model;

public class WatchItemPayload {

    public int itemID;

    public WatchItemPayload(int id) {
        itemID = id;
    }
}
