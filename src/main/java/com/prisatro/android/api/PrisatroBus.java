package com.prisatro.android.api;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Events are always delivered on the main thread: a post from another thread
 * is handed to the main looper.
 */
public class PrisatroBus extends Bus {

    public PrisatroBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PrisatroBus.super.post(event);
                }
            });
        }
    }
}
