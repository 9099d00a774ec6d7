/*
 * Removes an item from the watched list when an UnwatchItemEvent arrives: it sends a DELETE with
 * the stored token and posts UnWatchItemSuccessEvent on success. A 401 or 403 saves the event and
 * calls handleUnauthError, which on the first failure logs in again with the stored user name and
 * password, saves the new token and replays the saved event. A second auth failure cancels this
 * service's requests and posts UnauthorizedEvent. A 302, 409 or 500, and whatever else
 * SmartErrorListener routes to onUnhandledError, becomes UnhandledErrorEvent. The flag and the
 * saved event are shared by every request this instance sends.
 */
package com.prisatro.android.api.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.event.UnWatchItemSuccessEvent;
import com.prisatro.android.api.event.UnauthorizedEvent;
import com.prisatro.android.api.event.UnhandledErrorEvent;
import com.prisatro.android.api.event.UnwatchItemEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.squareup.otto.Subscribe;

public class UnwatchItemService extends Service {

    /**
     * Kept so the retry after a token refresh can replay it. Set from the request that received the
     * auth error, so a later event does not replace it.
     */
    private UnwatchItemEvent event;

    /**
     * Guards the single refresh attempt. It is reset to false when an unwatch request succeeds and in
     * the second-failure branch of handleUnauthError.
     */
    private boolean triedRequestingNewToken = false;

    @Subscribe
    public void onUnwatchEvent(UnwatchItemEvent event){

        // A final local copy, so that each callback refers to the event of its own request even if
        // later events arrive first.
        final UnwatchItemEvent unwatchEvent = event;
        // Headers are built on each call from the current token, so a replay after a refresh
        // carries the newly saved token.
        CustomStringRequest request = CustomStringRequest.delete(
                String.format(PrisatroUrl.ssl_ItemsWatchedById, event.itemId),
                headers.get().withCredentials(mDatastore.getToken()),
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Clears the flag so that a later auth error may try a refresh again.
                        triedRequestingNewToken = false;
                        mBus.post(new UnWatchItemSuccessEvent());
                    }
                },
                new SmartErrorListener(gson){
                	
                	@Override
                    public void onUnhandledError(VolleyErrorFacade errorFacade) {
                		 mBus.post(new UnhandledErrorEvent(errorFacade));
                	}

                    @Override
                    public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                        // The failed request's event is saved before the refresh, so
                        // handleUnauthError knows which unwatch to replay.
                        UnwatchItemService.this.event = unwatchEvent;
                        handleUnauthError(errorFacade);
                    }

                    @Override
                    public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
                        onUnhandledError(errorFacade);
                    }

                    @Override
                    public void onForbidden403(VolleyErrorFacade errorFacade) {
                        UnwatchItemService.this.event = unwatchEvent;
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

        // The request is only queued here; the listeners above run later, when the response or
        // error arrives.
        requestQueue.add(request);
    }

    private void handleUnauthError(VolleyErrorFacade errorFacade){
        if(!triedRequestingNewToken){
            triedRequestingNewToken = true;
            // Captured so the refresh callback replays the event saved for this failure, not
            // whatever the field holds later.
            final UnwatchItemEvent pending = event;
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

                            // The replay runs while the flag is still true. Example: the DELETE
                            // gets 403, the flag is set and the refresh succeeds; the replayed
                            // DELETE then gets 401, so the else branch cancels requests, posts
                            // UnauthorizedEvent and clears the flag.
                            onUnwatchEvent(pending);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The flag stays true on this path, so until a successful unwatch
                            // clears it, the next 401 or 403 goes straight to the else branch.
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
            // cancelAll receives the same object that every request here passes as its last
            // argument.
            mBus.post(new UnauthorizedEvent(errorFacade));
            triedRequestingNewToken = false;
        }
    }
}
