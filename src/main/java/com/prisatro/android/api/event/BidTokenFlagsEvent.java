/*
 * Holds two public booleans, one for the confirm-bid step and one for the place-bid step. The
 * false field initializers are always replaced by the constructor arguments, so the defaults never
 * survive construction.
 */
package com.prisatro.android.api.event;

public class BidTokenFlagsEvent {

    public boolean triedRequestingNewTokenForConfirmBid = false;
    public boolean triedRequestingNewTokenForPlaceBid = false;

    public BidTokenFlagsEvent(boolean triedRequestingNewTokenForConfirmBid, boolean triedRequestingNewTokenForPlaceBid) {
        this.triedRequestingNewTokenForConfirmBid = triedRequestingNewTokenForConfirmBid;
        this.triedRequestingNewTokenForPlaceBid = triedRequestingNewTokenForPlaceBid;
    }
}
