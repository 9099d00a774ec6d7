package com.prisatro.android.api.event;

/**
 * Event emitted to force the deletion of a bid fragment
 */
public class KillBidFragEvent {
}
