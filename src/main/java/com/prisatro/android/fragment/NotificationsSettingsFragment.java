/*
 * Shows and edits the signed-in user's push notification preferences as nine switches backed by a
 * remote preferences endpoint. On a fresh view with a valid login, getCurrentPreferences disables
 * the switches and sends a GET with the stored token; a parsed reply goes to
 * handleCurrentPreferencesResponse, which re-enables and checks them. The confirm menu item runs
 * savePushPreferences, which PUTs the payload that getCurrentPayload builds from the switch
 * states. A 401 or 403 on either call triggers a single token refresh using the stored username
 * and password, and the call is then retried. A second failure or a failed refresh clears the
 * login and opens sign-in.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.PushPreferencesPayload;
import com.prisatro.android.api.model.PushPreferencesResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

import timber.log.Timber;

public class NotificationsSettingsFragment extends PrisatroFragment
{
    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject RequestQueueManager volley;
    @Inject ImageLoader imageLoader;
    @Inject PrisatroHeaders headers;
    @Inject Timber log;
    @InjectView(R.id.notifications_outbid) Switch outBid;
    @InjectView(R.id.notifications_ending_not_winning) Switch notWinning;
    @InjectView(R.id.notifications_ending_soon) Switch endingSoon;
    @InjectView(R.id.notifications_won) Switch won;
    @InjectView(R.id.notifications_fixed_price_ended) Switch fixedPriceEnded;
    @InjectView(R.id.notifications_fixed_price_sold_out) Switch fixedPriceSoldOut;
    @InjectView(R.id.notifications_item_closed) Switch itemClosed;
    @InjectView(R.id.notifications_item_sold) Switch itemSold;
    @InjectView(R.id.notifications_item_listed) Switch itemListed;

    boolean prefOutbid;
    boolean prefNotWinning;
    boolean prefEndingSoon;
    boolean prefWon;
    /**
     * Set once a GET reply has been applied; getCurrentPreferences restores the cached switch
     * values only when this is true.
     */
    boolean prefsLoaded;
    /**
     * Each flag allows one token refresh per kind of request for as long as this instance lives.
     * Once a flag is true, a further 401 or 403 on that request sends the user to sign-in instead
     * of retrying, so the code cannot loop through refresh and retry forever.
     */
    boolean triedTokenForGet = false;
    boolean triedTokenForSave = false;
    private static final String STATE_OUTBID = "STATE_OUTBID";
    private static final String STATE_NOT_WINNING = "STATE_NOT_WINNING";
    private static final String STATE_WON = "STATE_WON";
    private static final String STATE_ENDING_SOON = "STATE_ENDING_SOON";
    private static final String STATE_LOADED = "STATE_LOADED";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework; the container only
        // supplies layout parameters.
        View v = inflater.inflate(R.layout.fragment_notifications_settings, container, false);
        return v;
    }
    
    @Override public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding has to come first because getCurrentPreferences calls setAllEnabled on the
        // switches, which are null until injected.
        ButterKnife.inject(this, v);

        // Fetches only on a fresh creation with a valid login. After recreation from saved state
        // no request is sent, and without a valid login the switches keep their layout defaults.
        if (savedInstanceState == null && mDatastore.isLoginValidForSecureNonPurchase())
            getCurrentPreferences(savedInstanceState);
        // Without this call the framework does not call onCreateOptionsMenu or
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }
    
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_confirm, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        // The confirm action is shown only while the login is valid; onResume invalidates the menu
        // so this check runs again, for example after the user returns from sign-in.
        if (mDatastore.isLoginValidForSecureNonPurchase())
            menu.findItem(R.id.menu_confirm).setVisible(true);
        else
            menu.findItem(R.id.menu_confirm).setVisible(false);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
        // This case has no break and falls into default, which only breaks, so the item still
        // reaches super after the save starts.
        case R.id.menu_confirm:
            savePushPreferences();
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a non-null bundle, it only restores the four cached values, and only when preferences
     * were loaded. With null, it disables every switch and starts the GET. The refresh path also
     * calls it with null to retry the fetch under the new token.
     */
    public void getCurrentPreferences(final Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            if (prefsLoaded)
            {
                setAllEnabled(true);
                outBid.setChecked(prefOutbid);
                notWinning.setChecked(prefNotWinning);
                won.setChecked(prefWon);
                endingSoon.setChecked(prefEndingSoon);
            }
        }
        else
        {
            // The switches stay disabled until a reply is applied, so the user cannot edit values
            // that are about to be overwritten; if the request fails they remain disabled.
            setAllEnabled(false);
            // The fragment is passed as the last argument, and the same object is later given to
            // volley.cancelAll in the refresh paths and in onDestroy.
            volley.add(CustomStringRequest.get(
                            PrisatroUrl.ssl_Preferences,
                            headers.withCredentials(mDatastore.getToken()),
                            new Response.Listener<String>()
                            {
                                @Override public void onResponse(String response)
                                {
                                    try
                                    {
                                        // A body that is not valid JSON for
                                        // PushPreferencesResponse lands in the catch, so only a
                                        // toast appears and the switches stay disabled.
                                        PushPreferencesResponse prefs = gson.fromJson(response, PushPreferencesResponse.class);
                                        handleCurrentPreferencesResponse(prefs);
                                    }
                                    catch (JsonSyntaxException jse)
                                    {
                                        getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                                    }
                                }
                            },
                            new SmartErrorListener(gson)
                            {
                                @Override

                                public void onUnhandledError(VolleyErrorFacade facade)
                                {
                                    Toast.makeText(getActivity(), facade.getDefaultErrorString(getResources()), Toast.LENGTH_SHORT).show();
                                }

                                @Override public void onUnauthorized401(VolleyErrorFacade facade)
                                {
                                    // Both 401 and 403 lead to the same one-time token refresh.
                                    requestPushTokenForGet();
                                }

                                @Override
                                public void onForbidden403(VolleyErrorFacade facade)
                                {
                                    requestPushTokenForGet();
                                }
                            },
                            this
                            )
            );
        }
    }

    /**
     * Refreshes the token once: it posts the stored username and password, persists the returned
     * access token and reruns getCurrentPreferences(null). If the refresh fails, or a refresh was
     * already tried, it cancels this fragment's pending requests, clears the login and starts
     * sign-in.
     */
    private void requestPushTokenForGet()
    {
        if (!triedTokenForGet)
        {
            // The flag is set before the request is queued, so a 401 on the retried GET takes the
            // else branch and goes to sign-in.
            triedTokenForGet = true;
            String authJson = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(
                PrisatroUrl.ssl_UserAccesToken,
                headers,
                authJson,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        AccessToken token = gson.fromJson(response, AccessToken.class);
                        mDatastore.persistToken(token.accessToken);
                        getCurrentPreferences(null);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Requests are cancelled before the login is cleared, so no other queued
                        // callback from this fragment runs against a cleared login.
                        volley.cancelAll(NotificationsSettingsFragment.this);
                        mDatastore.clearLogin();
                        SignInActivity.start(getActivity());
                    }

                },
                this));
        }
        else
        {
            volley.cancelAll(this);
            mDatastore.clearLogin();
            SignInActivity.start(getActivity());
        }
    }

    /**
     * Works like requestPushTokenForGet but uses its own flag and retries savePushPreferences, so
     * a refresh used up by the fetch does not use up the save's attempt.
     */
    private void requestPushTokenForSave()
    {
        if (!triedTokenForSave)
        {
            triedTokenForSave = true;
            String authJson = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(
                PrisatroUrl.ssl_UserAccesToken,
                headers,
                authJson,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        AccessToken token = gson.fromJson(response, AccessToken.class);
                        mDatastore.persistToken(token.accessToken);
                        savePushPreferences();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        volley.cancelAll(NotificationsSettingsFragment.this);
                        mDatastore.clearLogin();
                        SignInActivity.start(getActivity());
                    }

                },
                this));
        }
        else
        {
            volley.cancelAll(this);
            mDatastore.clearLogin();
            SignInActivity.start(getActivity());
        }
    }
    
    /**
     * Applies the same enabled state to all nine switches.
     */
    public void setAllEnabled(boolean enabled)
    {
        outBid.setEnabled(enabled);
        notWinning.setEnabled(enabled);
        won.setEnabled(enabled);
        endingSoon.setEnabled(enabled);
        fixedPriceEnded.setEnabled(enabled);
        fixedPriceSoldOut.setEnabled(enabled);
        itemClosed.setEnabled(enabled);
        itemSold.setEnabled(enabled);
        itemListed.setEnabled(enabled);
    }

    /**
     * Marks the preferences as loaded and copies each reply field onto its switch. The names
     * differ: notWinningEndingSoon drives notWinning, watchedItemEndingSoon drives endingSoon and
     * itemWon drives won.
     */
    public void handleCurrentPreferencesResponse(PushPreferencesResponse prefs)
    {
        prefsLoaded = true;
        setAllEnabled(true);
        outBid.setChecked(prefs.outbid);
        notWinning.setChecked(prefs.notWinningEndingSoon);
        won.setChecked(prefs.itemWon);
        endingSoon.setChecked(prefs.watchedItemEndingSoon);
        fixedPriceEnded.setChecked(prefs.fixedPriceEnded);
        fixedPriceSoldOut.setChecked(prefs.fixedPriceSoldOut);
        itemClosed.setChecked(prefs.itemClosed);
        itemSold.setChecked(prefs.itemSold);
        itemListed.setChecked(prefs.itemListed);
    }

    /**
     * Builds the PUT body from the switches as they are at call time, using the same
     * field-to-switch pairing as handleCurrentPreferencesResponse but in the opposite direction.
     */
    public PushPreferencesPayload getCurrentPayload() {
        PushPreferencesPayload payload = new PushPreferencesPayload();
        payload.itemWon = won.isChecked();
        payload.outbid = outBid.isChecked();
        payload.watchedItemEndingSoon = endingSoon.isChecked();
        payload.notWinningEndingSoon = notWinning.isChecked();

        payload.fixedPriceEnded = fixedPriceEnded.isChecked();
        payload.fixedPriceSoldOut = fixedPriceSoldOut.isChecked();
        payload.itemClosed = itemClosed.isChecked();
        payload.itemSold = itemSold.isChecked();
        payload.itemListed = itemListed.isChecked();

        return payload;
    }
    
    /**
     * The payload is built when this method is called, so a retry after a token refresh sends the
     * switch states of that moment.
     */
    public void savePushPreferences()
    {
        volley.add(CustomStringRequest.put(
                        PrisatroUrl.ssl_Preferences,
                        headers.withCredentials(mDatastore.getToken()),
                        gson.toJson(getCurrentPayload()),
                        new Response.Listener<String>()
                        {
                            @Override public void onResponse(String response)
                            {
                                // The isTablet resource chooses the outcome: on phones the hosting
                                // activity closes after a save, and on tablets the screen stays
                                // open and shows a toast instead.
                                if (!getResources().getBoolean(R.bool.isTablet))
                                    getActivity().finish();
                                else if (getActivity() != null)
                                    getPrisatroActivity().toast(getString(R.string.notifications_saved));
                            }
                        },
                        new SmartErrorListener(gson)
                        {
                            @Override

                            public void onUnhandledError(VolleyErrorFacade facade)
                            {
                                Toast.makeText(getActivity(), facade.getDefaultErrorString(getResources()), Toast.LENGTH_SHORT).show();
                            }

                            @Override public void onUnauthorized401(VolleyErrorFacade facade)
                            {
                                requestPushTokenForSave();
                            }

                            @Override
                            public void onForbidden403(VolleyErrorFacade facade)
                            {
                                requestPushTokenForSave();
                            }
                        },
                        this
                        )
        );
    }

    @Override public void onResume() {
        super.onResume();
        // Rebuilds the menu so that onPrepareOptionsMenu checks the login again.
        getActivity().invalidateOptionsMenu();
    }

    @Override public void onDestroy() {
        // Cancels the requests queued with this fragment before teardown, so none of their
        // callbacks reach a destroyed fragment.
        volley.cancelAll(this);
        super.onDestroy();
    }

}
