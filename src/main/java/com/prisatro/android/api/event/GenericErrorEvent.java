/*
 * Carries one error message string in a public field; nothing prevents it from being null.
 */
package com.prisatro.android.api.event;

public class GenericErrorEvent {

    public String msg;

    public GenericErrorEvent(String msg) {
        this.msg = msg;
    }
}
