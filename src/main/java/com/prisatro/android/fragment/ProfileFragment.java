/*
 * Shows the account screen. When the stored login is not valid it shows a sign-in prompt;
 * otherwise it shows a buying pane and a selling pane, each with four counts fetched from the
 * server and four buttons that open the matching list screens. onViewCreated binds the views and
 * wires the listeners, and it relies on the injected fields, such as mDatastore, already being
 * set. onResume picks the login or profile state. showProfile calls updateProfileContent, which
 * sends eight GET requests; each one fills one box of a PaneContent shared per pane. A 401 on the
 * not-won request leads to requestToken: the first time it logs in again with the stored name and
 * password, and the second time it clears the login. Every request is tagged with this fragment,
 * so onDetach cancels them all.
 */
package com.prisatro.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.BiddingActivity;
import com.prisatro.android.activity.NotWonActivity;
import com.prisatro.android.activity.ScheduledActivity;
import com.prisatro.android.activity.SellingActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.activity.SoldActivity;
import com.prisatro.android.activity.UnsoldActivity;
import com.prisatro.android.activity.WatchingActivity;
import com.prisatro.android.activity.WonActivity;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.api.model.ItemsWatchedResponse;
import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.api.model.SellerItemsResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.api.url.SellerUrlBuilder;
import com.prisatro.android.view.MainHeaderView;
import com.prisatro.android.view.MyPrisatroPane;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The ISignIn interface is what lets a SignInFragment report back through onSuccess.
 */
public class ProfileFragment extends PrisatroFragment implements SignInFragment.ISignIn {

    @InjectView(R.id.scroll_view)
    ScrollView scrollView;

    @InjectView(R.id.profile_sign_in)
    View signInContainer;

    @InjectView(R.id.profile_buying_pane)
    MyPrisatroPane buyingPane;

    @InjectView(R.id.profile_selling_pane)
    MyPrisatroPane sellingPane;

    @InjectView(R.id.swipe_to_refresh)
    PullToRefreshLayout swipeRefreshLayout;

    /**
     * Only some layouts contain header_view, so every use of this field first checks it for null.
     */
    @Optional
    @InjectView(R.id.header_view)
    MainHeaderView headerView;

    @Inject
    Datastore mDatastore;

    @Inject
    Gson gson;

    @Inject
    RequestQueueManager volley;

    @Inject
    ImageLoader imageLoader;

    @Inject
    Timber log;

    @Inject
    PrisatroHeaders headers;


    /**
     * Set on the first 401 and cleared only when the not-won request succeeds. While it is true,
     * another 401 ends the session instead of trying a new token.
     */
    boolean triedRequestingNewToken = false;

    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_profile_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SignInFragment signInFragment = new SignInFragment();
        signInFragment.setListener(this);



        // Binding must come before any use of the view fields below; run earlier,
        // swipeRefreshLayout and the panes would still be null.
        ButterKnife.inject(this, view);

        // The spinner is stopped at once, and a full reload of both panes follows. A refresh
        // therefore sends the same eight requests as showProfile.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.finishRefreshing();
                updateProfileContent();
            }
        });

        buyingPane.setDatastore(mDatastore);
        buyingPane.setBuying();
        // Button numbers match box numbers in updateProfileContent: button1 and box1 are watched,
        // 2 bid on, 3 won, 4 not won.
        buyingPane.button1.setOnClickListener(getStartActivityListener(WatchingActivity.class));
        buyingPane.button2.setOnClickListener(getStartActivityListener(BiddingActivity.class));
        buyingPane.button3.setOnClickListener(getStartActivityListener(WonActivity.class));
        buyingPane.button4.setOnClickListener(getStartActivityListener(NotWonActivity.class));

        sellingPane.setDatastore(mDatastore);
        sellingPane.setSelling();
        // The same numbering holds for selling: 1 scheduled, 2 selling, 3 sold, 4 unsold.
        sellingPane.button1.setOnClickListener(getStartActivityListener(ScheduledActivity.class));
        sellingPane.button2.setOnClickListener(getStartActivityListener(SellingActivity.class));
        sellingPane.button3.setOnClickListener(getStartActivityListener(SoldActivity.class));
        sellingPane.button4.setOnClickListener(getStartActivityListener(UnsoldActivity.class));


        if (headerView != null) {
            // On tablets the header stays visible without its left button. The cast assumes the
            // hosting activity implements HomeHeaderButtonsListener; any other host throws
            // ClassCastException here.
            if (getResources().getBoolean(R.bool.isTablet)) {
                headerView.setVisibility(View.VISIBLE);
                headerView.buttonLeft.setVisibility(View.GONE);
                headerView.setHomeHeaderListener((MainHeaderView.HomeHeaderButtonsListener) getActivity());
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns a listener that builds an explicit Intent when clicked. getActivity() is read at
     * click time, not when the listener is made.
     */
    private View.OnClickListener getStartActivityListener(final Class activityClass) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), activityClass));
            }
        };
    }

    /**
     * Shows the stored user name when the login is valid, and the sign-in state otherwise. It does
     * nothing on layouts without the header.
     */
    private void updateHeader() {
        if (headerView != null) {
            if (mDatastore.isLoginValidForSecureNonPurchase()) {
                headerView.showProfile();
                headerView.welcomeName.setText(mDatastore.getUserName());
                headerView.buttonLeft.setVisibility(View.GONE);
            } else {
                headerView.showSignin();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from SignInActivity shows the current login
        // state without any extra callback.
        updateHeader();

        if (mDatastore.isLoginValidForSecureNonPurchase()) {
            showProfile();
        } else {
            showLogin();
        }
    }

    /**
     * The sign-in container and the two panes are shown in turn, never both at once.
     */
    public void showLogin() {
        signInContainer.setVisibility(View.VISIBLE);
        buyingPane.setVisibility(View.GONE);
        sellingPane.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        // Passes the same code, 2, that onSignInClicked uses, so both ways into SignInActivity
        // start it the same way.
        SignInActivity.start(getActivity(), 2);
    }

    public void showProfile() {
        signInContainer.setVisibility(View.GONE);
        buyingPane.setVisibility(View.VISIBLE);
        sellingPane.setVisibility(View.VISIBLE);
        // Every time the profile is shown, all counts are fetched again from the server.
        updateProfileContent();
    }

    public void updateProfileContent() {
        // New PaneContent objects are made on each call, and the callbacks below capture them, so
        // the results of one refresh never mix with an earlier one. Each pane is updated only when
        // isFinished() reports true after a box is written.
        final MyPrisatroPane.PaneContent buyingContent = new MyPrisatroPane.PaneContent();
        final MyPrisatroPane.PaneContent sellingContent = new MyPrisatroPane.PaneContent();

        // Each request passes the fragment as its last argument, the same object later given to
        // volley.cancelAll. The credentials are read when the request is built, so a token saved
        // by requestToken applies on the next call.
        volley.add(CustomStringRequest.get(
                PrisatroUrl.ssl_ItemsWatched,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemsWatchedResponse itemsWatchedResponse = gson.fromJson(response, ItemsWatchedResponse.class);
                            // If the JSON is malformed, gson throws JsonSyntaxException before
                            // this assignment. box1 is then left as it was, and only a generic
                            // toast is shown.
                            buyingContent.box1 = itemsWatchedResponse.count;

                            if (buyingContent.isFinished()) {
                                buyingPane.setContent(buyingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        // An error counts as zero items, so the pane can still be completed and
                        // shown, for example as 0 watched.
                        buyingContent.box1 = 0;

                        if (buyingContent.isFinished()) {
                            buyingPane.setContent(buyingContent);
                        }
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                PrisatroUrl.ssl_ItemsBidOn,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemsBidOnResponse itemsBidOnResponse = gson.fromJson(response, ItemsBidOnResponse.class);
                            // Same pattern as the watched request, but it writes box2.
                            buyingContent.box2 = itemsBidOnResponse.count;

                            if (buyingContent.isFinished()) {
                                buyingPane.setContent(buyingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        buyingContent.box2 = 0;

                        if (buyingContent.isFinished()) {
                            buyingPane.setContent(buyingContent);
                        }
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                PrisatroUrl.ssl_ItemsWon,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemsWonResponse itemsWonResponse = gson.fromJson(response, ItemsWonResponse.class);
                            // Writes box3, the won count behind button3.
                            buyingContent.box3 = itemsWonResponse.count;

                            if (buyingContent.isFinished()) {
                                buyingPane.setContent(buyingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        buyingContent.box3 = 0;

                        if (buyingContent.isFinished()) {
                            buyingPane.setContent(buyingContent);
                        }
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                PrisatroUrl.ssl_ItemsNotWon,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only this request stops the spinner and resets the retry flag. After
                            // it succeeds, a later 401 gets one fresh re-auth attempt again.
                            swipeRefreshLayout.finishRefreshing();
                            triedRequestingNewToken = false;

                            // Not-won results are parsed with the same model class as won items;
                            // only their count is used.
                            ItemsWonResponse itemsNotWonResponse = gson.fromJson(response, ItemsWonResponse.class);
                            buyingContent.box4 = itemsNotWonResponse.count;

                            if (buyingContent.isFinished()) {
                                buyingPane.setContent(buyingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    // Unlike the other seven requests, this one is the only place a 401 starts
                    // token renewal.
                    @Override
                    public void onUnauthorized401(VolleyErrorFacade volleyError) {
                        requestToken();
                    }

                    @Override
                    public void onUnhandledError(VolleyErrorFacade volleyError) {
                        // Any other error shows the default message for that error and stops the
                        // spinner.
                        Toast.makeText(getActivity(), volleyError.getDefaultErrorString(getResources()), Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.finishRefreshing();
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                PrisatroUrl.ItemsScheduled,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            SellerItemsResponse itemsBidOnResponse = gson.fromJson(response, SellerItemsResponse.class);
                            // The selling pane fills its own PaneContent from the four requests
                            // that follow, in the same box order as the buttons.
                            sellingContent.box1 = itemsBidOnResponse.count;

                            if (sellingContent.isFinished()) {
                                sellingPane.setContent(sellingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        sellingContent.box1 = 0;

                        if (sellingContent.isFinished()) {
                            sellingPane.setContent(sellingContent);
                        }
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                SellerUrlBuilder.getBaseSellingUrl(mDatastore.getUserId(), R.string.selling_all),
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            SellerItemsResponse itemsBidOnResponse = gson.fromJson(response, SellerItemsResponse.class);
                            sellingContent.box2 = itemsBidOnResponse.count;

                            if (sellingContent.isFinished()) {
                                sellingPane.setContent(sellingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        sellingContent.box2 = 0;

                        if (sellingContent.isFinished()) {
                            sellingPane.setContent(sellingContent);
                        }
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                PrisatroUrl.ItemsSold,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            SellerItemsResponse itemsBidOnResponse = gson.fromJson(response, SellerItemsResponse.class);
                            // Writes box3, the sold count behind sellingPane.button3.
                            sellingContent.box3 = itemsBidOnResponse.count;

                            if (sellingContent.isFinished()) {
                                sellingPane.setContent(sellingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        sellingContent.box3 = 0;

                        if (sellingContent.isFinished()) {
                            sellingPane.setContent(sellingContent);
                        }
                    }
                },
                this
        ));

        volley.add(CustomStringRequest.get(
                PrisatroUrl.ItemsUnsold,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            SellerItemsResponse itemsBidOnResponse = gson.fromJson(response, SellerItemsResponse.class);
                            // Writes box4, the unsold count behind sellingPane.button4.
                            sellingContent.box4 = itemsBidOnResponse.count;

                            if (sellingContent.isFinished()) {
                                sellingPane.setContent(sellingContent);
                            } // else wait for others to finish
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade volleyError) {
                        sellingContent.box4 = 0;

                        if (sellingContent.isFinished()) {
                            sellingPane.setContent(sellingContent);
                        }
                    }
                },
                this
        ));

    }

    /**
     * First 401: the flag goes from false to true and a token request is sent; if it succeeds, all
     * eight requests run again. A 401 that arrives while the flag is still true cancels all
     * pending requests, clears the login and shows the sign-in state.
     */
    private void requestToken() {
        if (!triedRequestingNewToken) {
            triedRequestingNewToken = true;
        } else {
            // we already tried to get a new token
            //    the user probably needs to login again
            volley.cancelAll(ProfileFragment.this);
            mDatastore.clearLogin();
            updateHeader();
            showLogin();
            return;
        }

        // The body is built from the stored user name and password.
        String body = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);

        volley.add(CustomStringRequest.post(
                PrisatroUrl.ssl_UserAccesToken,
                headers,
                body,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The new token is saved before the reload, so the eight requests built
                        // next use it.
                        AccessToken accessToken = gson.fromJson(response, AccessToken.class);
                        mDatastore.persistToken(accessToken.accessToken);
                        updateProfileContent();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed token request ends the session the same way a repeated 401
                        // does.
                        volley.cancelAll(ProfileFragment.this);
                        mDatastore.clearLogin();
                        updateHeader();
                        showLogin();
                    }
                },
                this
        ));
    }

    /**
     * Saves the user name, password, user id (as a string) and the current time in milliseconds as
     * the last login. Then it shows the profile, which fetches all counts.
     */
    private void onSuccess(String id, String password, int authenticatedUserId) {
        mDatastore.persistUserName(id);
        mDatastore.persistPassword(password);
        mDatastore.persistUserId(String.valueOf(authenticatedUserId));
        mDatastore.persistLastLogin(System.currentTimeMillis());

        showProfile();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels every request tagged with this fragment, so no callback touches views or
        // getActivity() once the fragment is detached.
        volley.cancelAll(this);
    }

    /**
     * The view injector binds this method to clicks on profile_sign_in.
     */
    @OnClick(R.id.profile_sign_in)
    public void onSignInClicked() {
        SignInActivity.start(getActivity(), 2);
    }




}
