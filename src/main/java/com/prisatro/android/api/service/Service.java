/*
 * Abstract base that holds the dependencies each service shares: JSON mapper, request queue,
 * header provider, stored credentials and token, and the event bus, all set by field injection.
 */
package com.prisatro.android.api.service;

import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class Service {

    @Inject
    Gson gson;

    @Inject
    RequestQueueManager requestQueue;

    @Inject
    Provider<PrisatroHeaders> headers;

    @Inject
    Datastore mDatastore;

    @Inject
    PrisatroBus mBus;
}
