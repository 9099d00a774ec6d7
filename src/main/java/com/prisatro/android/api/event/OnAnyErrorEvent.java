/*
 * Has no fields and an empty constructor, so its type alone serves as the signal.
 */
package com.prisatro.android.api.event;

public class OnAnyErrorEvent {

    public OnAnyErrorEvent() {

    }
}
