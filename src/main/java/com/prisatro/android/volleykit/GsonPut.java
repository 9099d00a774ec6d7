/*
 * Fixes a GsonRequest's method to PUT, passing headers, the postData object, the target class and
 * both listeners through unchanged.
 */
package com.prisatro.android.volleykit;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

public class GsonPut<T> extends GsonRequest<T> {
        public GsonPut(Gson gson, String url, Map<String,String> headers, Object postData, Class<T> outClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(gson, Method.PUT, url, headers, postData, outClass, listener, errorListener);
        }
    }
