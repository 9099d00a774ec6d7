/*
 * Request body with one boolean per push notification type; each field name is its JSON key, and
 * any field left unset is sent as false.
 */
package com.prisatro.android.api.model;

public class PushPreferencesPayload {

    public boolean fixedPriceEnded;

    public boolean fixedPriceSoldOut;

    public boolean itemClosed;

    public boolean itemListed;

    public boolean itemSold;

    public boolean itemWon;

    public boolean notWinningEndingSoon;

    public boolean outbid;

    public boolean watchedItemEndingSoon;

}
