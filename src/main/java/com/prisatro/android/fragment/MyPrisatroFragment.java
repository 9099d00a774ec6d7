/*
 * Shows a user's auction activity: with a valid login, a profile area holds a four-page ViewPager
 * (watching, bidding, won, not won), and each tab header gets a count fetched over Volley;
 * otherwise a sign-in container is shown and the counts read "--". onResume picks between the two
 * each time, relying on onViewCreated having injected the views first. A 401 or 403 on the not-won
 * request triggers one token refresh from the stored credentials, after which all four counts are
 * requested again; a failed refresh or a second auth error clears the login and shows sign-in.
 * While resumed, a local SWITCH_TABS_INTENT broadcast moves the pager, and every request is tagged
 * with this fragment so cancelAll can drop them.
 */
package com.prisatro.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.DoNothingErrorListener;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.api.model.ItemsNotWonResponse;
import com.prisatro.android.api.model.ItemsWatchedResponse;
import com.prisatro.android.api.model.ItemsWonResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.ProfileHeaderTabs;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

import oak.widget.ParentSwipingViewPager;

public class MyPrisatroFragment extends PrisatroFragment implements SignInFragment.ISignIn {

    @InjectView(R.id.my_prisatro_vp)
    ParentSwipingViewPager vp;

    @InjectView(R.id.profile_header_tabs)
    ProfileHeaderTabs tabs;

    @InjectView(R.id.header_welcome_name)
    TextView userName;

    @InjectView(R.id.my_prisatro_button_feeedback)
    Button feedbackbutton;

    @InjectView(R.id.my_prisatro_content)
    RelativeLayout myPrisatroContent;

    @InjectView(R.id.profile_sign_in)
    View signInContainer;

    @Inject
    Gson gson;

    @Inject
    Datastore mDatastore;

    @Inject
    RequestQueueManager volley;

    @Inject
    PrisatroHeaders headers;

    /**
     * The first requestToken call sets this to true, so any later 401/403 signs the user out
     * instead of fetching another token; no code in this class sets it back to false.
     */
    boolean triedRequestingNewToken = false;

    public static String SWITCH_TABS_INTENT = "SWITCH_TABS_INTENT";
    /**
     * Extra key read by mReceiver for the target page index; a broadcast without it selects page
     * 0.
     */
    public static String SWITCH_TABS_EXTRA_POS = "SWITCH_TABS_EXTRA_POS";

    /**
     * These indices match both the pager positions in getItem and the tab indices the count
     * responses write to: 0 watched, 1 bid on, 2 won, 3 not won.
     */
    public static int WATCHING_TAB = 0;
    public static int BIDDING_TAB = 1;
    public static int WON_TAB = 2;
    public static int NOT_WON_TAB = 3;

    /**
     * Holds exactly four pages, fixed by getCount; the titles array must have at least four
     * entries, or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    class MyPrisatroPagerAdapter extends FragmentPagerAdapter {

        String[] titles;

        public MyPrisatroPagerAdapter(FragmentManager fm) {
            super(fm);
            // Uses the enclosing fragment's resources, so the adapter can only be built while the
            // fragment is attached.
            titles = getResources().getStringArray(R.array.my_prisatro_tabs_titles);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            MyPrisatroPageFragment f = null;
            // Only the watching and bidding pages get setValuesToGet(0); the won and not-won pages
            // are used as constructed.
            switch (position) {
                case 0:
                    WatchingPageFragment watchingPage = new WatchingPageFragment();
                    f = watchingPage;
                    watchingPage.setValuesToGet(0);
                    break;
                case 1:
                    BiddingPageFragment biddingPage = new BiddingPageFragment();
                    f = biddingPage;
                    biddingPage.setValuesToGet(0);
                    break;
                case 2:
                    f = new WonPageFragment();
                    break;
                case 3:
                    f = new NotWonPageFragment();
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_prisatro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.setListener(this);
        // Must come before any use of vp, tabs or feedbackbutton below, since those fields stay
        // null until the views are injected.
        ButterKnife.inject(this, view);

        //my prisatro pages
        vp.setAdapter(new MyPrisatroPagerAdapter(getChildFragmentManager()));
        // A limit of 5 is more than the four pages, so once created every page is kept alive
        // instead of being recreated on swipe.
        vp.setOffscreenPageLimit(5);
        tabs.setViewPager(vp);
        // Passes each newly selected page to tabs, so the header follows a swipe as well as a tab
        // tap.
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabs.onPageSelected(position);
            }
        });

        feedbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // The stored user id is a string parsed with Integer.valueOf, so a non-numeric
                // value throws NumberFormatException here.
                b.putInt("id", Integer.valueOf(mDatastore.getUserId()));
                Intent intent = FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.title_feedback_details), FeedbackDetailsFragment.class.getName(), b);
                startActivity(intent);
            }
        });

    }

    /**
     * Lets other components switch pages by broadcast, e.g. an extra of 2 shows the won page.
     */
    BroadcastReceiver mReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            vp.setCurrentItem(intent.getIntExtra(SWITCH_TABS_EXTRA_POS, 0));
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so tab-switch broadcasts have an effect
        // only while the fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter(SWITCH_TABS_INTENT));
        // Rechecked on every resume, so coming back from SignInActivity refreshes which area is
        // visible and refetches the counts.
        if (mDatastore.isLoginValidForSecureNonPurchase())
            showProfile();
        else showLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    /**
     * With update true and a valid login, it fills the name and sends four count requests; with
     * update false, it only resets the tab headers.
     */
    private void updateMyPrisaTroInformation(boolean update) {
        if (update) {
            if(mDatastore.isLoginValidForSecureNonPurchase()) {
                userName.setText(mDatastore.getUserName());

                // All four requests carry the current token and are tagged with this fragment; the
                // first three use DoNothingErrorListener, so their failures leave the tab content
                // unchanged and only the not-won request reacts to expired credentials.
                volley.add(CustomStringRequest.get(PrisatroUrl.ssl_ItemsBidOn, headers.withCredentials(mDatastore.getToken()), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemsBidOnResponse r = gson.fromJson(response, ItemsBidOnResponse.class);
                            tabs.getTabAt(1).setContent(String.valueOf(r.count));
                        } catch (JsonSyntaxException e) {
                            // A malformed body leaves the tab unchanged and shows a generic error
                            // toast.
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new DoNothingErrorListener(), this));
                volley.add(CustomStringRequest.get(PrisatroUrl.ssl_ItemsWatched, headers.withCredentials(mDatastore.getToken()), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemsWatchedResponse r = gson.fromJson(response, ItemsWatchedResponse.class);
                            tabs.getTabAt(0).setContent(String.valueOf(r.count));
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new DoNothingErrorListener(), this));
                volley.add(CustomStringRequest.get(PrisatroUrl.ssl_ItemsWon, headers.withCredentials(mDatastore.getToken()), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ItemsWonResponse r = gson.fromJson(response, ItemsWonResponse.class);
                            tabs.getTabAt(2).setContent(String.valueOf(r.count));
                        } catch (JsonSyntaxException e) {
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new DoNothingErrorListener(), this));
                volley.add(CustomStringRequest.get(PrisatroUrl.ssl_ItemsNotWon, headers.withCredentials(mDatastore.getToken()),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ItemsNotWonResponse r = gson.fromJson(response, ItemsNotWonResponse.class);
                                    tabs.getTabAt(3).setContent(String.valueOf(r.count));
                                } catch (JsonSyntaxException e) {
                                    getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                                }
                            }
                        }, new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade errorFacade) {
                    }

                    @Override
                    public void onUnhandledError(VolleyErrorFacade errorFacade) {
                        // The toast needs an attached activity, so an error arriving after detach
                        // is dropped silently.
                        if(getActivity() != null)
                            Toast.makeText(getActivity(), errorFacade.getDefaultErrorString(getResources()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                        //requestToken only once
                        requestToken();
                    }

                    @Override
                    public void onForbidden403(VolleyErrorFacade errorFacade) {
                        //requestToken only once
                        requestToken();
                    }
                }, this));
            }
        } else {
            // Every tab header, however many tabs reports, shows "--" while signed out.
            for(int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).setContent("--");
            }
        }
    }

    /**
     * Posts the stored user name and password as AuthRequest JSON. On success it saves the new
     * token and reruns the update, sending all four count requests again; since the flag is
     * already true, another 401/403 then takes the sign-out branch.
     */
    private void requestToken() {
        if (!triedRequestingNewToken) {
            triedRequestingNewToken = true;
            String params = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AccessToken accessToken = gson.fromJson(response, AccessToken.class);
                            mDatastore.persistToken(accessToken.accessToken);
                            updateMyPrisaTroInformation(true);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Cancels the other requests tagged with this fragment first, so their
                            // responses cannot write counts into the signed-out screen.
                            volley.cancelAll(MyPrisatroFragment.this);
                            mDatastore.clearLogin();
                            showLogin();
                        }
                    }, this));
        } else {
            volley.cancelAll(MyPrisatroFragment.this);
            mDatastore.clearLogin();
            showLogin();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any requests still queued for this fragment so their listeners do not run after it
        // is destroyed.
        volley.cancelAll(this);
    }

    @Override
    public void onSuccess() {
        // Called back through SignInFragment.ISignIn; it opens the same screen as a tap on the
        // sign-in container.
        SignInActivity.start(getActivity(), 2);
    }

    /**
     * Hides the profile area and puts "--" in all tab counts without sending any request.
     */
    public void showLogin() {
        signInContainer.setVisibility(View.VISIBLE);
        myPrisatroContent.setVisibility(View.GONE);
        updateMyPrisaTroInformation(false);
    }

    /**
     * Assumes the views are injected; it sends the count requests only if the login is still
     * valid.
     */
    public void showProfile() {
        signInContainer.setVisibility(View.GONE);
        myPrisatroContent.setVisibility(View.VISIBLE);
        updateMyPrisaTroInformation(true);
    }

    @OnClick(R.id.profile_sign_in)
    public void onSignInClicked() {
        SignInActivity.start(getActivity(), 2);
    }
}
