/*
 * Fixes a GsonRequest's method to POST, passing headers, the postData object, the target class and
 * both listeners through unchanged.
 */
package com.prisatro.android.volleykit;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Map;

public class GsonPost<T> extends GsonRequest<T> {
    public GsonPost(Gson gson, String url, Map<String,String> headers, Object postData, Class<T> outClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(gson, Method.POST, url, headers, postData, outClass, listener, errorListener);
    }
}
