/*
 * Implements Volley's error listener with an empty body, so request failures are ignored without
 * logging or any callback.
 */
package com.prisatro.android.api.error;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DoNothingErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
