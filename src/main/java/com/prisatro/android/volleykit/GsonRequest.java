/*
 * Sends a Volley request whose body, if any, is an object turned into JSON by Gson, and whose
 * response text is turned back into an instance of outClass with the same Gson. Parsing runs in
 * parseNetworkResponse, where malformed JSON becomes a ParseError for the error listener. A
 * successful result reaches the stored listener through deliverResponse.
 */
package com.prisatro.android.volleykit;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request whose response is parsed by Gson into outClass. postData, when given, is sent as the
 * JSON body.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

    /**
     * The single Gson instance used to write postData and to read the response, so custom type
     * adapters apply both ways.
     */
    private final Gson gson;
    private final Map<String, String> headers;
    /**
     * Any object Gson can serialise; null falls back to Volley's default body.
     */
    private final Object postData;
    /**
     * The target type passed to fromJson; a generic type's parameters are erased here.
     */
    private final Class<T> outClass;
    private final Response.Listener<T> listener;

    public GsonRequest(Gson gson, int method, String url, Map<String, String> headers, Object postData,
                       Class<T> outClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.gson = gson;
        this.headers = headers;
        this.postData = postData;
        this.outClass = outClass;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A given map is sent as the complete header set; null keeps Volley's defaults.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (postData == null) {
            // Without postData, the body comes from Volley's base implementation, which encodes
            // getParams() and yields null when there are none.
            return super.getBody();
        }
        try {
            // Serialised on each call to getBody, so changes made to postData after construction
            // show up in what is sent.
            return gson.toJson(postData).getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decoding bytes to text is left to NetworkResponseDecorator; only the JSON step below
            // is guarded.
            String json = new NetworkResponseDecorator(response).getResponseString();
            return Response.success(gson.fromJson(json, outClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is turned into a ParseError here; any other exception
            // leaves this method.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on its delivery thread, the main thread by default, only for
        // successful parses.
        listener.onResponse(response);
    }
}
