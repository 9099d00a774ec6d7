/*
 * Carries one int item id; no range is checked, so zero or negative ids pass through.
 */
package com.prisatro.android.api.event;

public class UnwatchItemEvent {

    public int itemId;

    public UnwatchItemEvent(int itemId) {
        this.itemId = itemId;
    }
}
