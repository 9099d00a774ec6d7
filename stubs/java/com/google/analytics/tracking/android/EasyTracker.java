// Stand-in for Google Analytics v3 (not served): EasyTracker, which sends nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Map;

public class EasyTracker {
    private static final EasyTracker sInstance = new EasyTracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        return sInstance;
    }

    public void send(Map<String, String> params) {
    }
}
