package com.prisatro.android.api.event;

/**
 * Event emitted to force the deletion of a buy fragment
 */
public class KillBuyFragEvent {
}
