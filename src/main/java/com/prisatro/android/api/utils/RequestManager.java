package com.prisatro.android.api.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
import com.prisatro.android.volleykit.PrisatroOkHttpStack;
import com.squareup.okhttp.OkHttpClient;

/**
 * The request queue behind the Volley image loader. API calls go through RequestQueueManager;
 * this queue only fetches pictures, over the same OkHttp stack. It keeps no disk cache of its own,
 * since the image cache holds the decoded pictures and Volley's disk cache belongs to the API
 * queue.
 */
public class RequestManager {

    private static RequestQueue mRequestQueue;

    private RequestManager() {
    }

    public static void init(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new PrisatroOkHttpStack(new OkHttpClient())));
            mRequestQueue.start();
        }
    }

    static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
