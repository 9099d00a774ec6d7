/*
 * Adds bid state to Item: current and maximum bid, end time, winning flag.
 */
package com.prisatro.android.api.model;

public class BidItem extends Item {
    public double currentBid;
    public double myMaxBid;
    public String endingDateTime;
    public boolean isWinningBidder;
}
