package com.prisatro.android.api.model;

/**
 * Holds an item id and a nested Aps object carrying an alert string.
 */
public class ItemBroadcast {
    public Aps aps;
    public int itemID;


    public class Aps {
        public String alert;
    }

    public ItemBroadcast(int itemId, String alert) {
        this.itemID = itemId;
        this.aps = new Aps();
        this.aps.alert = alert;
    }
}
