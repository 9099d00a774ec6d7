package com.prisatro.android.api.event;

/**
 * Event emitted when the item detail fragment is closed
 */
public class ItemDetailFragmentClosedEvent {
}
