package com.prisatro.android.dagger;

import android.app.Application;

/**
 * The application-wide injector handed out by AppModule; it belongs to the one Application.
 */
public class Injector {

    public Injector(Application application) {
    }
}
