/*
 * Holds two public booleans, one for the confirm-buy step and one for the place-buy step. The
 * false field initializers are always replaced by the constructor arguments, so the defaults never
 * survive construction.
 */
package com.prisatro.android.api.event;

public class BuyTokenFlagsEvent {

    public boolean triedRequestingNewTokenForConfirmBuy = false;
    public boolean triedRequestingNewTokenForPlaceBuy = false;

    public BuyTokenFlagsEvent(boolean triedRequestingNewTokenForConfirmBuy, boolean triedRequestingNewTokenForPlaceBuy) {
        this.triedRequestingNewTokenForConfirmBuy = triedRequestingNewTokenForConfirmBuy;
        this.triedRequestingNewTokenForPlaceBuy = triedRequestingNewTokenForPlaceBuy;
    }
}
