/*
 * Builds a GET GsonRequest that parses the response into outClass, passing null as the body, and
 * also null as the headers in the shorter constructor.
 */
package com.prisatro.android.volleykit;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

public class GsonGet<T> extends GsonRequest<T> {

    public GsonGet(Gson gson, String url, Map<String,String> headers, Class<T> outClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(gson,Method.GET, url, headers, null, outClass, listener, errorListener);
    }

    public GsonGet(Gson gson, String url, Class<T> outClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(gson, Method.GET, url, null, null, outClass, listener, errorListener);
    }
}
