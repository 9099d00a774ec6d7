/*
 * Turns Volley's single error callback into one abstract callback per HTTP status. Each
 * VolleyError is wrapped in a VolleyErrorFacade and passed first to onAnyError. It then goes
 * either to one status-specific method or to onUnhandledError. Subclasses must implement all nine
 * callbacks. The Gson given to the constructor is kept in a package-private field.
 */
package com.prisatro.android.api.error;

import java.net.HttpURLConnection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prisatro.android.api.VolleyErrorFacade;

/**
 * This class allows callers to implement Response.ErrorListener without fiddling with Volley errors.<br/><br/>
 * Each handled HTTP status code is passed to its own onXyz callback; everything else goes to onUnhandledError.
 */
public abstract class AbstractSplitErrorListener implements Response.ErrorListener {

    Gson gson;

    public AbstractSplitErrorListener(Gson gson) {
        this.gson = gson;
    }

    public void onErrorResponse(VolleyError error) {
        VolleyErrorFacade errorFacade = new VolleyErrorFacade(error);

        // Runs before any routing, so this callback fires for every error, including those that
        // later reach onUnhandledError.
        onAnyError(errorFacade);

        // Without a message the error is not split by status code
        if(errorFacade.getMessageStringIfAny() == null) {
            onUnhandledError(errorFacade);
            return;
        }

        // Exactly one callback runs after onAnyError for each error. For example, a 404 reaches
        // only onNotFound404, while a 405 or 502 matches none of the seven cases and falls to the
        // default branch.
        switch(errorFacade.getHttpError()) {
            case HttpURLConnection.HTTP_MOVED_TEMP:
                onMovedTemporarily302(errorFacade);
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                onBadRequest400(errorFacade);
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                onUnauthorized401(errorFacade);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                onForbidden403(errorFacade);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                onNotFound404(errorFacade);
                break;
            case HttpURLConnection.HTTP_CONFLICT:
                onConflict409(errorFacade);
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                onInternalServerError500(errorFacade);
                break;
            default:
                onUnhandledError(errorFacade);
                break;
        }
    }

    public abstract void onAnyError(VolleyErrorFacade volleyErrorFacade);

    /**
     * Receives both errors that have no message and errors whose status code is not matched by the
     * switch.
     */
    public abstract void onUnhandledError(VolleyErrorFacade volleyErrorFacade);

    public abstract void onUnauthorized401(VolleyErrorFacade volleyErrorFacade);

    public abstract void onMovedTemporarily302(VolleyErrorFacade volleyErrorFacade);

    public abstract void onForbidden403(VolleyErrorFacade volleyErrorFacade);

    public abstract void onConflict409(VolleyErrorFacade volleyErrorFacade);

    public abstract void onInternalServerError500(VolleyErrorFacade volleyErrorFacade);

    public abstract void onNotFound404(VolleyErrorFacade volleyErrorFacade);

    public abstract void onBadRequest400(VolleyErrorFacade volleyErrorFacade);
}
