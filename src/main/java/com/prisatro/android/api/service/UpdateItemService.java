/*
 * Fetches item details for an UpdateItemEvent with a GET that carries the stored token. It parses
 * the response into ItemDetail and posts UpdateItemSuccessEvent, or a GenericErrorEvent with a
 * localized message if the JSON is malformed. Its error listener checks the status code itself:
 * 401 and 403 go to handleUnauthError, which refreshes the token once and replays the request. A
 * second auth failure posts UnhandledErrorEvent, not UnauthorizedEvent as the watch services do.
 */
package com.prisatro.android.api.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.R;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.event.GenericErrorEvent;
import com.prisatro.android.api.event.UnauthorizedEvent;
import com.prisatro.android.api.event.UnhandledErrorEvent;
import com.prisatro.android.api.event.UpdateItemEvent;
import com.prisatro.android.api.event.UpdateItemSuccessEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.dagger.ForApplication;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.squareup.otto.Subscribe;

import java.net.HttpURLConnection;

import javax.inject.Inject;

public class UpdateItemService extends Service {

    private UpdateItemEvent event;
    /**
     * Used only to read the generic_error string resource.
     */
    @Inject @ForApplication Context mContext;

    private boolean triedRequestingNewToken = false;


    @Subscribe
    public void onUpdateItem(UpdateItemEvent event){

        // Overwritten on every call, so a replay after a refresh sends whatever event this field
        // holds when the refresh succeeds. If events A and B are both sent and A then gets a 401,
        // the replay uses B.
        this.event = event;
        String url = String.format(PrisatroUrl.ItemById, event.itemId);

        CustomStringRequest request = CustomStringRequest.get(
                url,
                headers.get().withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        try {

                            // Cleared before parsing, so a response with malformed JSON still
                            // counts as passing auth.
                            triedRequestingNewToken = false;
                            ItemDetail result = gson.fromJson(json, ItemDetail.class);
                            mBus.post(new UpdateItemSuccessEvent(result));

                        } catch (JsonSyntaxException e) {
                            // Only JsonSyntaxException is caught here; the failure reaches
                            // subscribers as a text message, not as a status code.
                            mBus.post(new GenericErrorEvent(mContext.getResources().getString(R.string.generic_error)));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A 401 or 403 triggers a token refresh; every other network error is posted as
                // UnhandledErrorEvent.
                if (volleyError.networkResponse != null
                        && (volleyError.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
                        || volleyError.networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN)) {
                    handleUnauthError(new VolleyErrorFacade(volleyError));
                    return;
                }
                // An error with no network response, so no status code to check, always lands
                // here.
                mBus.post(new UnhandledErrorEvent(new VolleyErrorFacade(volleyError)));
            }
        }, this);

        requestQueue.add(request);
    }


    private void handleUnauthError(VolleyErrorFacade errorFacade){
        if(!triedRequestingNewToken){
            // Set before the login request is queued, so a second 401 or 403 while the refresh is
            // pending goes to the else branch.
            triedRequestingNewToken = true;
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

                            // The replay runs with the flag still true, so a failure of the
                            // replayed GET takes the else branch and clears it.
                            onUpdateItem(event);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The flag stays set on this path until a successful response or the
                            // else branch clears it.
                            mBus.post(new UnauthorizedEvent(new VolleyErrorFacade(volleyError)));
                        }
                    }, this);
            requestQueue.add(request);
        } else {
            /*
            We got another 403/401 authorization error after trying to request a new token and then recalling
             the original method. Post an unhandled error event back to the bus for the callee to know about
             */
            requestQueue.cancelAll(this);
            // cancelAll receives the object that every request here passes as its last argument.
            mBus.post(new UnhandledErrorEvent(errorFacade));
            triedRequestingNewToken = false;
        }
    }
}
