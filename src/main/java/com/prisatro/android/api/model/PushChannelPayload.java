/*
 * Request body that carries a single push channel string.
 */
package com.prisatro.android.api.model;

public class PushChannelPayload {

    public String channel;

    public PushChannelPayload(String channel) {
        this.channel = channel;
    }
}
