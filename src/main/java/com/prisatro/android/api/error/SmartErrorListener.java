/*
 * Folds the 302, 401, 403, 409 and 500 callbacks into onUnhandledError, which is itself empty. It
 * also leaves onAnyError, the 404 callback and the 400 callback empty, so as shown every error
 * ends with no effect. A subclass can override onUnhandledError to handle the five folded statuses
 * in one place.
 */
package com.prisatro.android.api.error;

import com.google.gson.Gson;
import com.prisatro.android.api.VolleyErrorFacade;

public class SmartErrorListener extends AbstractSplitErrorListener {

    public SmartErrorListener(Gson gson) {
        super(gson);
    }

    @Override
    public void onAnyError(VolleyErrorFacade volleyErrorFacade) {

    }

    @Override
    public void onUnhandledError(VolleyErrorFacade volleyErrorFacade) {

    }

    @Override
    public void onUnauthorized401(VolleyErrorFacade volleyErrorFacade) {
        onUnhandledError(volleyErrorFacade);
    }

    @Override
    public void onMovedTemporarily302(VolleyErrorFacade volleyErrorFacade) {
        onUnhandledError(volleyErrorFacade);
    }

    @Override
    public void onForbidden403(VolleyErrorFacade volleyErrorFacade) {
        onUnhandledError(volleyErrorFacade);
    }

    @Override
    public void onConflict409(VolleyErrorFacade volleyErrorFacade) {
        onUnhandledError(volleyErrorFacade);
    }

    @Override
    public void onInternalServerError500(VolleyErrorFacade volleyErrorFacade) {
        onUnhandledError(volleyErrorFacade);
    }

    /**
     * Unlike the five folded statuses, a 404 does not reach onUnhandledError, so an override of
     * onUnhandledError will not see it; the same holds for 400 below.
     */
    @Override
    public void onNotFound404(VolleyErrorFacade volleyErrorFacades) {

    }

    @Override
    public void onBadRequest400(VolleyErrorFacade volleyErrorFacade) {

    }
}
