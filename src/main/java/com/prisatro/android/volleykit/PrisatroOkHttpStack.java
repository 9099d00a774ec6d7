/*
 * Implements Volley's HttpStack on top of OkHttp. performRequest copies the shared client with the
 * request's timeout, builds an OkHttp request from the Volley headers and the additional headers,
 * and lets setConnectionParametersForRequest pick the method and body. It then executes the call
 * on the calling thread and rebuilds status, body stream and headers as an Apache
 * BasicHttpResponse for Volley to read. The shared client is never changed after construction.
 */
package com.prisatro.android.volleykit;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley HttpStack that sends each request through the given OkHttp client (its cookie handler,
 * SSL and redirect settings apply) and hands the answer back as an Apache HttpResponse.
 */
public class PrisatroOkHttpStack implements HttpStack {

    private final OkHttpClient mClient;

    public PrisatroOkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // A copy per request, so the request's timeout does not change the shared client.
        OkHttpClient client = mClient.clone();
        // One value drives all three timeouts; a request with 2500 ms gets 2500 ms each to
        // connect, to read and to write, not 2500 ms in total.
        int timeoutMs = request.getTimeoutMs();
        client.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder();
        builder.url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        // addHeader appends rather than replaces, so a name present in both maps is sent twice;
        // the request's own headers come first.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // Volley passes its extra headers here, such as cache validators for a revalidation.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        // Calls getBody and getBodyContentType on the request, so an AuthFailureError thrown there
        // leaves before anything is sent.
        setConnectionParametersForRequest(builder, request);

        Call call = client.newCall(builder.build());
        // Blocks until the response headers arrive; a network failure surfaces as IOException to
        // Volley, which applies its retry policy.
        Response okHttpResponse = call.execute();

        // The protocol version is fixed at HTTP/1.1 whatever OkHttp actually negotiated; only code
        // and message come from the response.
        StatusLine responseStatus = new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1),
                okHttpResponse.code(), okHttpResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        // The body is not read here; the entity wraps the open stream, and Volley reads it
        // afterwards.
        response.setEntity(entityFromOkHttpResponse(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();
        // Walking by index keeps repeated names such as several Set-Cookie headers as separate
        // entries.
        for (int i = 0; i < responseHeaders.size(); i++) {
            response.addHeader(new BasicHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return response;
    }

    private static HttpEntity entityFromOkHttpResponse(Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();

        // The stream is handed over unbuffered, so the content can be consumed only once.
        entity.setContent(body.byteStream());
        // OkHttp reports -1 when the length is unknown, for example with chunked transfer, and the
        // entity keeps that value.
        entity.setContentLength(body.contentLength());
        // No Content-Encoding header leaves the entity's encoding unset.
        entity.setContentEncoding(response.header("Content-Encoding"));
        // Skipped when the server sent no Content-Type, leaving the entity's type unset.
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        return entity;
    }

    private static void setConnectionParametersForRequest(com.squareup.okhttp.Request.Builder builder,
                                                          Request<?> request) throws AuthFailureError {
        // Only GET, DELETE, POST and PUT are mapped; any other Volley method such as HEAD or PATCH
        // ends in the exception below.
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE may carry a body: a CustomStringRequest from delete() with a null body
                // gets a plain DELETE, one with "{}" sends those two bytes.
                byte[] deleteBody = request.getBody();
                if (deleteBody == null) {
                    builder.delete();
                } else {
                    builder.delete(RequestBody.create(MediaType.parse(request.getBodyContentType()), deleteBody));
                }
                break;
            case Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * POST and PUT always need a body in OkHttp; an absent one is sent empty.
     */
    private static RequestBody createRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            // A POST built with a null body goes out with zero bytes but still with the request's
            // content type.
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
