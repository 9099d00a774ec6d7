/*
 * Owns one Volley RequestQueue built on an OkHttp client whose cookie manager is backed by
 * PrisatroCookieStore, and forwards add, cancel, cache, start and stop calls to it. The
 * constructor builds the queue with acceptAll off, and each later setAcceptAll call replaces the
 * queue after stopping the old one.
 */
package com.prisatro.android.volleykit;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.prisatro.android.api.PrisatroCookieStore;
import com.prisatro.android.api.url.PrisatroUrl;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class RequestQueueManager {
    private RequestQueue mRequestQueue;

    public RequestQueueManager(Context applicationContext){
        setAcceptAll(applicationContext, false);
    }

    /**
     * Every call builds a new client, so the PrisatroUrl flag and the cookie handler are set again
     * each time, while PrisatroUrl.setAcceptAll runs on the client only when the flag is true.
     */
    public void setAcceptAll(Context applicationContext, boolean acceptAll){
        OkHttpClient client = new OkHttpClient();
        if(acceptAll)
            PrisatroUrl.setAcceptAll(client);
        PrisatroUrl.setCertValidationDisabled(acceptAll);
        CookieHandler cookieHandler = new CookieManager(new PrisatroCookieStore(), CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieHandler);
        HttpStack stack = new PrisatroOkHttpStack(client);
        // The old queue is stopped before the new one replaces it, and the requests it still holds
        // are not moved to the new queue.
        if(mRequestQueue != null)
            mRequestQueue.stop();
        mRequestQueue = Volley.newRequestQueue(applicationContext, stack);
    }

    public Request add(Request request){
        return mRequestQueue.add(request);
    }

    public void cancelAll(Object tag){
        mRequestQueue.cancelAll(tag);
    }

    public void cancelAll(RequestQueue.RequestFilter filter){
        mRequestQueue.cancelAll(filter);
    }

    public Cache getCache(){
        return mRequestQueue.getCache();
    }

    public int getSequenceNumber(){
        return mRequestQueue.getSequenceNumber();
    }

    public void start(){
        mRequestQueue.start();
    }

    public void stop(){
        mRequestQueue.stop();
    }
}
