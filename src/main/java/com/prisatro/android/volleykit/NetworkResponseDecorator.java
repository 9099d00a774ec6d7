/*
 * Wraps a Volley NetworkResponse to turn its raw body bytes into a String, while still handing
 * back the wrapped response.
 */
package com.prisatro.android.volleykit;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class NetworkResponseDecorator {
    NetworkResponse mResponse;

    public NetworkResponseDecorator(NetworkResponse response){
        mResponse = response;
    }

    public String getResponseString(){

        String jsonString;
        try {
            // HttpHeaderParser picks the charset from the response headers, and a name the
            // platform cannot decode falls through to the catch below.
            jsonString = new String(mResponse.data,
                    HttpHeaderParser.parseCharset(mResponse.headers));
        } catch (UnsupportedEncodingException e) {
            // Fall back to the platform default charset.
            jsonString = new String(mResponse.data);
        }
        return jsonString;
    }

    public NetworkResponse getResponse(){
        return mResponse;
    }
}
