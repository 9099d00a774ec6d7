/*
 * Turns a Volley request failure into an HTTP status and a user-facing message.
 * getDefaultErrorString first looks for a userMessage in a JSON body of the failed response. Next
 * it picks a text by HTTP status through getDefaultHttpErrorString, and only when no response
 * arrived does it choose a text by the Volley error type.
 */
package com.prisatro.android.api;

import android.content.res.Resources;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.R;
import com.prisatro.android.api.model.MessageResponse;

import java.io.InterruptedIOException;

public class VolleyErrorFacade {
    /**
     * Sentinel for an error without a network response, such as a timeout or no connection.
     */
    public static final int NO_HTTP_ERROR = -1;
    VolleyError error;

    public VolleyErrorFacade(VolleyError error) {
        this.error = error;
    }

    public int getHttpError() {
        return error.networkResponse != null ? error.networkResponse.statusCode : NO_HTTP_ERROR;
    }

    public String getDefaultErrorString(Resources resources) {

        // A body that is not valid JSON returns the generic error at once. JSON without a
        // userMessage falls through to the status-based or type-based text.
        String message = getMessageStringIfAny();
        if (message != null && !message.isEmpty()) {
            Gson gson = new Gson();
            try {
                MessageResponse errorResponse = gson.fromJson(message, MessageResponse.class);
                if (errorResponse != null && errorResponse.userMessage != null) {
                    return errorResponse.userMessage;
                }
            } catch (JsonSyntaxException e) {
                return resources.getString(R.string.generic_error);
            }
        }
        if (getHttpError() != NO_HTTP_ERROR) {
            return getDefaultHttpErrorString(resources);
        } else {
            if (error instanceof TimeoutError) {
                return resources.getString(R.string.error_time_out);
            } else if (error instanceof AuthFailureError) {
                return resources.getString(R.string.error_invalid_credentials);
            } else if (error instanceof NoConnectionError) {
                if (error.getMessage().contains("authentication")) {
                    return resources.getString(R.string.error_invalid_username_password);
                } else if (error.getCause() != null && error.getCause() instanceof InterruptedIOException) {
                    return resources.getString(R.string.error_timed_out);
                } else {
                    return resources.getString(R.string.error_no_connection);
                }
            } else if (error instanceof ServerError) {
                return resources.getString(R.string.error_server_problem);
            } else if (error instanceof NetworkError) {
                return resources.getString(R.string.error_network);
            } else {
                return resources.getString(R.string.error_server_problem);
            }
        }
    }

    /**
     * Only 404 gets its own text; 500 and every other status map to the server-problem message.
     */
    public String getDefaultHttpErrorString(Resources resources) {
        switch (getHttpError()) {
            case 404:

                return resources.getString(R.string.error_not_found);
            case 500:

                return resources.getString(R.string.error_server_problem);
            default:
                break;
        }
        return resources.getString(R.string.error_server_problem);
    }

    public String getMessageStringIfAny() {
        // The body is decoded with the platform default charset, and the result is null when there
        // is no response or no body.
        return error.networkResponse != null && error.networkResponse.data != null ? new String(error.networkResponse.data) : null;
    }
}
