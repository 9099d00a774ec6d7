/*
 * Builds Volley requests that return the response as a String and can carry caller-chosen headers,
 * a tag and a UTF-8 JSON body. The static factories fix the HTTP method and pass everything to the
 * constructor. While sending, Volley reads back getHeaders, getBodyContentType and getBody. When
 * the answer arrives, parseNetworkResponse turns the raw bytes into text through
 * NetworkResponseDecorator and attaches the cache entry built from the response headers.
 */
package com.prisatro.android.volleykit;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A string request with the given headers and an optional JSON body, sent as UTF-8. The response
 * is decoded with the charset its headers name.
 */
public class CustomStringRequest extends StringRequest {

    /**
     * One charset name is used both to encode the body and in the advertised content type, so the
     * two always agree.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

    /**
     * Held by reference as given; null means Volley's own default headers are sent instead.
     */
    private final Map<String, String> mHeaders;
    /**
     * Null means the request has no body at all, as with every request built by get().
     */
    private final String mBody;

    public CustomStringRequest(int method, String url, Map<String, String> headers, String body,
                               Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        super(method, url, listener, errorListener);
        mHeaders = headers;
        mBody = body;
        // The tag lets a caller cancel this request together with others sharing the tag through
        // the RequestQueue.
        setTag(tag);
    }

    public static CustomStringRequest get(String url, Map<String, String> headers,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        // GET gets a null body, so getBody returns null and nothing is written.
        return new CustomStringRequest(Method.GET, url, headers, null, listener, errorListener, tag);
    }

    public static CustomStringRequest post(String url, Map<String, String> headers, String body,
                                           Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        return new CustomStringRequest(Method.POST, url, headers, body, listener, errorListener, tag);
    }

    public static CustomStringRequest put(String url, Map<String, String> headers, String body,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        return new CustomStringRequest(Method.PUT, url, headers, body, listener, errorListener, tag);
    }

    public static CustomStringRequest delete(String url, Map<String, String> headers, String body,
                                             Response.Listener<String> listener, Response.ErrorListener errorListener, Object tag) {
        return new CustomStringRequest(Method.DELETE, url, headers, body, listener, errorListener, tag);
    }

    /**
     * setRetryPolicy for chaining: returns this request with its own type.
     */
    public CustomStringRequest cSetRetryPolicy(RetryPolicy retryPolicy) {
        setRetryPolicy(retryPolicy);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null map replaces the defaults entirely; nothing is merged with
        // super.getHeaders().
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Returned whatever the method, so it also describes a DELETE body or an empty POST/PUT
        // body.
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody == null) {
            // No body: the stack then decides per method, sending nothing for GET/DELETE or zero
            // bytes for POST/PUT.
            return null;
        }
        try {
            return mBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // parseCacheHeaders derives the cache entry (expiry, ETag) from the response headers so
        // Volley's cache can store and revalidate the text.
        return Response.success(new NetworkResponseDecorator(response).getResponseString(),
                HttpHeaderParser.parseCacheHeaders(response));
    }
}
