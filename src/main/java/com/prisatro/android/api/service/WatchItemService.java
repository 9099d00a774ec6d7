/*
 * Adds an item to the watched list when a WatchItemEvent arrives: it POSTs a JSON WatchItemPayload
 * with the stored token and posts WatchItemSuccessEvent on success. A 401 or 403 saves the event
 * and calls handleUnauthError. The first time, it logs in with the stored user name and password,
 * saves the returned token and sends the saved event again; a repeated auth failure cancels this
 * service's requests and posts UnauthorizedEvent. A 302, 409 or 500, and any other error
 * SmartErrorListener passes to onUnhandledError, becomes UnhandledErrorEvent. The refresh flag is
 * one field shared by every request of the instance.
 */
package com.prisatro.android.api.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.event.UnauthorizedEvent;
import com.prisatro.android.api.event.UnhandledErrorEvent;
import com.prisatro.android.api.event.WatchItemEvent;
import com.prisatro.android.api.event.WatchItemSuccessEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.WatchItemPayload;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.squareup.otto.Subscribe;

public class WatchItemService extends Service {

    /**
     * Stored for the replay after a token refresh. Set from the request that received the auth
     * error, so a later event does not replace it.
     */
    private WatchItemEvent event;

    /**
     * Limits refresh to one attempt. A successful watch or the second-failure branch of
     * handleUnauthError sets it back to false.
     */
    private boolean triedRequestingNewToken = false;

    @Subscribe
    public void onWatchItemEvent(WatchItemEvent event){

        // A final copy, so each error callback saves the event of the request that failed, not the
        // latest one received.
        final WatchItemEvent watchEvent = event;
        // The body is built from the event's itemId on each call, so a replay sends the same
        // payload with the headers rebuilt from the current token.
        CustomStringRequest request = CustomStringRequest.post(PrisatroUrl.ssl_ItemsWatched,
                headers.get().withCredentials(mDatastore.getToken()),
                gson.toJson(new WatchItemPayload(event.itemId)),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // A successful watch makes a later auth error eligible for a new refresh.
                        triedRequestingNewToken = false;
                        mBus.post(new WatchItemSuccessEvent());
                    }
                },
                new SmartErrorListener(gson){
                	
                	@Override
                    public void onUnhandledError(VolleyErrorFacade errorFacade) {
                		 mBus.post(new UnhandledErrorEvent(errorFacade));
                	}

                    @Override
                    public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                        // The event is saved first, because handleUnauthError reads it from the
                        // field.
                        WatchItemService.this.event = watchEvent;
                        handleUnauthError(errorFacade);
                    }

                    @Override
                    public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
                        onUnhandledError(errorFacade);
                    }

                    @Override
                    public void onForbidden403(VolleyErrorFacade errorFacade) {
                        WatchItemService.this.event = watchEvent;
                        handleUnauthError(errorFacade);
                    }

                    @Override
                    public void onConflict409(VolleyErrorFacade errorFacade) {
                        onUnhandledError(errorFacade);
                    }

                    @Override
                    public void onInternalServerError500(VolleyErrorFacade errorFacade) {
                        onUnhandledError(errorFacade);
                    }
                }, this);

        // Only queued here; success and error callbacks run when the queue delivers a result.
        requestQueue.add(request);
    }

    private void handleUnauthError(VolleyErrorFacade errorFacade){
        if(!triedRequestingNewToken){
            triedRequestingNewToken = true;
            // Captured now so the replay sends the event saved for this failure, even if the field
            // changes before the login response.
            final WatchItemEvent pending = event;
            AuthRequest authRequest = new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword());
            String authRequestJson = gson.toJson(authRequest, AuthRequest.class);

            CustomStringRequest request = CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken,
                    headers.get(),
                    authRequestJson,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AccessToken token = gson.fromJson(response, AccessToken.class);
                            mDatastore.persistToken(token.accessToken);

                            // The flag is still true during the replay. Example: a POST gets 401,
                            // the refresh succeeds and the replayed POST gets 403; the else branch
                            // then cancels requests, posts UnauthorizedEvent and resets the flag.
                            onWatchItemEvent(pending);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The flag remains true here, so the next auth error skips the refresh
                            // until a successful watch resets it.
                            mBus.post(new UnauthorizedEvent(new VolleyErrorFacade(volleyError)));
                        }
                    }, this);
            requestQueue.add(request);
        } else {
            /*
            We got another 403/401 authorization error after trying to request a new token and then recalling
             the original method. Post an unauthorized event back to the bus with want the callee to know about
             */
            requestQueue.cancelAll(this);
            // cancelAll is given the object that every request here passes as its last argument.
            mBus.post(new UnauthorizedEvent(errorFacade));
            triedRequestingNewToken = false;
        }
    }
}
