/*
 * Shows the home showcase as a grid of items under a header, loads it from the server and recovers
 * from a rejected token. onViewCreated builds the header, the grid adapter, the span and spacing
 * rules and the pull-to-refresh hook, and it also reloads items kept in the saved state. refresh
 * clears the grid and posts tryLoadMore, which fetches the first showcase page, with credentials
 * when the login is valid, and adds the parsed items to the adapter. A 401 or 403 leads to one
 * attempt to get a fresh token and refresh. A second rejection, or a failed token request, cancels
 * the fragment's requests and clears the stored login. Requests are also cancelled in onDestroy
 * and onDetach.
 */
package com.prisatro.android.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.StartupActivity;
import com.prisatro.android.adapter.PagerListener;
import com.prisatro.android.adapter.ShowcaseItemRecyclerAdapter;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.MainHeaderView;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeFragment extends PrisatroFragment implements PagerListener {

    /**
     * interface for listening to container clicks on the home page
     */
    public static interface SwitchToSiblingTabListener {
        void onContainerClick(int index);
    }

    public static final int DIALOG_LOG_OUT = 1;
    
    ShowcaseItemRecyclerAdapter adapter;
    /**
     * Set in onAttach only when the host is a StartupActivity; otherwise it is left unassigned.
     */
    SwitchToSiblingTabListener mSwitcherCallback;

    @Inject Timber log;
    @Inject Datastore mDatastore;
    @Inject ImageLoader imageLoader;
    @Inject RequestQueueManager volley;
    @Inject Gson gson;
    @Inject PrisatroHeaders headers;

    PullToRefreshLayout swipeRefreshLayout;
    /**
     * Keeps tryLoadMore from starting overlapping requests; it is cleared in both the success
     * callback and the error callback.
     */
    boolean loadingNewPage = false; // when fetching new page

    MainHeaderView header;
    /**
     * Read from resources in onCreateView, which runs before onViewCreated reads it to choose the
     * header layout.
     */
    private boolean isTablet = false;

    /**
     * false when items were restored from the saved state
     */
    private boolean shouldRefresh = true;

    private final String ITEMS_KEY = "ITEMS_KEY";

    boolean triedRequestingNewToken = false;
    /**
     * Set on the first 401 or 403 and never cleared in this class, so each fragment instance asks
     * for a new token at most once.
     */
    boolean triedRequestingNewTokenForShowcase = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof StartupActivity) {
            mSwitcherCallback = (StartupActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_refreshable_recycler, container, false);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Item> savedItems = new ArrayList<Item>();
        // Saved items exist only if onSaveInstanceState stored them, which it does for fewer than
        // 250 items. A non-empty restore turns off the automatic refresh in setUserVisibleHint.
        if (savedInstanceState != null) {
            savedItems = savedInstanceState.getParcelableArrayList(ITEMS_KEY);
            if (savedItems != null && !savedItems.isEmpty()) {
                shouldRefresh = false;
            }
        }

        View header;
        // Both branches leave this.header pointing at a MainHeaderView and cast the host activity
        // to HomeHeaderButtonsListener, so the host must implement that interface or the cast
        // throws ClassCastException.
        if (!isTablet) {
            MainHeaderView mainHeader = new MainHeaderView(getActivity());
            header = mainHeader;
            this.header = mainHeader;

            this.header.setHomeHeaderListener((MainHeaderView.HomeHeaderButtonsListener) getActivity());
        } else {
            // On tablets the MainHeaderView sits inside a larger inflated layout, and that whole
            // layout becomes the adapter's header.
            header = getLayoutInflater(savedInstanceState).inflate(R.layout.home_tablet_header, null, false);
            this.header = (MainHeaderView) header.findViewById(R.id.header_view);
            this.header.setHomeHeaderListener((MainHeaderView.HomeHeaderButtonsListener) getActivity());
        }

        final int columnCount = getResources().getInteger(R.integer.grid_number_of_rows);
        final int adInterval = getResources().getInteger(R.integer.grid_ad_interval);

        RecyclerView contentView = (RecyclerView) view.findViewById(R.id.recycler);
        // The header view is handed to the adapter together with the ad interval; the item
        // decoration below treats position 0 as the header.
        adapter = new ShowcaseItemRecyclerAdapter(imageLoader, adInterval, header, this);
        adapter.addContent(savedItems); // restore saved items

        GridLayoutManager manager = new GridLayoutManager(getActivity(), columnCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override public int getSpanSize(int i) {
                // Position 0 and every (adInterval + 1)th position after it span the full row, and
                // the rest take one column. With an interval of 4, positions 0, 5 and 10 are full
                // width and positions 1 to 4 share rows.
                return (i % (adInterval + 1) == 0) ? columnCount : 1;
            }
        });

        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_padding_half);
        // The horizontal padding and the per-item offsets below give even gaps. With a padding of
        // 8 px, outer items sit 8 + 8 = 16 px from the edge and neighbouring items are 8 + 8 = 16
        // px apart.
        contentView.setPadding(itemPadding, 0, itemPadding, 0);
        contentView.setClipToPadding(false);
        contentView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int viewPos = parent.getChildViewHolder(view).getPosition();
                if (viewPos == 0) {
                    // negate horizontal padding so that header view ignores global padding.
                    outRect.set(-itemPadding, 0, -itemPadding, 0);
                } else {
                    outRect.set(itemPadding, itemPadding, itemPadding, itemPadding);
                }
            }
        });

        contentView.setLayoutManager(manager);
        contentView.setAdapter(adapter);

        swipeRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull gesture goes through the same refresh path, so it does nothing while the
                // fragment is not resumed.
                refresh();
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only while no saved items were restored: becoming visible reloads the list and
        // becoming hidden empties it. The null check covers calls that arrive before onViewCreated
        // has created the adapter.
        if (shouldRefresh) {
            if (isVisibleToUser) {
                refresh();
            } else if (adapter != null) {
                adapter.clear();
            }
        }
    }

    /*
     * puts the already fetched items into the state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // When 250 or more items are loaded nothing is saved, so a restored fragment finds no
        // items and fetches them again.
        if (adapter.getContent().size() < 250) { // only small result sets are saved
            state.putParcelableArrayList(ITEMS_KEY, (ArrayList<Item>)adapter.getContent());
        }
    }

    private void refresh() {
        // Visibility changes that arrive before the fragment is resumed start no request, and
        // onResume itself does not start one either.
        if (!isResumed()) {
            return;
        }
        adapter.clear();
        // The Handler uses the calling thread's looper, so the load runs after the current
        // callback has finished and the cleared adapter has been returned to.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                tryLoadMore();
            }

        });
    }
    /**
     * returns void, dumps all data into member variable {@link #adapter}
     */
    @Override
    public void tryLoadMore() {
        // A second call while a request is in flight returns at once; the flag is cleared in
        // onResponse and onAnyError.
        if (loadingNewPage) {
            return;
        }
        loadingNewPage = true;

        // The anonymous TypeToken subclass keeps the generic List<Item> type, which Gson needs in
        // order to build Item objects rather than generic maps.
        final Type listType = new TypeToken<List<Item>>() {
        }.getType();

        PrisatroHeaders head = headers;
        // The token is attached only when the stored login is valid; otherwise the default headers
        // go out without credentials.
        if(mDatastore.isLoginValidForSecureNonPurchase()){
            head = headers.withCredentials(mDatastore.getToken());
        }

        // Only page 1 is requested here. The fragment is passed as the last argument, the same
        // object given to cancelAll in onDestroy, onDetach and the token paths.
        volley.add(CustomStringRequest.get(
                PagingManager.pagify(PrisatroUrl.ItemsShowcase, 1), //initial request of new page
                head, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String json) {
                        try {
                            // Cleared before parsing, so a JsonSyntaxException below cannot leave
                            // later loads blocked.
                            loadingNewPage = false;
                            List<Item> itemList = gson.fromJson(json, listType);
                            adapter.addContent(itemList);
                            swipeRefreshLayout.finishRefreshing();

                            // keep the focus on the search field
                            if (header != null) {
                                if (header.search != null) {
                                    header.search.requestFocus();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            swipeRefreshLayout.finishRefreshing();
                            // A parse failure stops the refresh indicator and shows a generic
                            // error toast, and the list keeps whatever it already held.
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new SmartErrorListener(gson) {

                    @Override
                    public void onAnyError(VolleyErrorFacade err) {
                        loadingNewPage = false;
                        swipeRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onUnauthorized401(VolleyErrorFacade err) {
                            // 401 and 403 both go through the same one-retry token logic.
                            requestTokenForShowcase();
                    }

                    @Override 
                    public void onForbidden403(VolleyErrorFacade err){
                        requestTokenForShowcase();
                    }
                    
                }
                , HomeFragment.this));
    }

    private void requestTokenForShowcase(){
        // On the first rejection the stored user name and password are exchanged for a new token.
        // Any later rejection takes the else branch and logs the user out.
        if(!triedRequestingNewTokenForShowcase){
            triedRequestingNewTokenForShowcase = true;
            //ask for new token
            //get unique token for user
            final String jsonRequest = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore
                            .getPassword()), AuthRequest.class);

            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, 
                headers, jsonRequest, new Response.Listener<String>(){
                    public void onResponse(String json){
                      AccessToken accessToken = gson.fromJson(json, AccessToken.class);
                        // The new token is stored before refresh, so the repeated tryLoadMore
                        // picks it up through mDatastore.getToken() when the login counts as
                        // valid.
                        mDatastore.persistToken(accessToken.accessToken);
                        refresh();
                    }
                }, new Response.ErrorListener(){
                    public void onErrorResponse(VolleyError err){
                        //log the user out
                        volley.cancelAll(HomeFragment.this);
                        // A failed token request cancels the fragment's pending requests and
                        // clears the stored login.
                        mDatastore.clearLogin();
                    }

                }, this)
            );
        }else{
            //this is second round
            //we already sent a request for a token
            //log user out
            volley.cancelAll(this);
            mDatastore.clearLogin();
        }
        

    }

    private void updateMyPrisatroInformation() {
        if (header != null) {
            // Shows the profile with the stored user name when the login is valid and the sign-in
            // view otherwise; nothing happens before a header has been built.
            if (mDatastore.isLoginValidForSecureNonPurchase()) {
                header.showProfile();
                header.welcomeName.setText(mDatastore.getUserName());
            } else {
                header.showSignin();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header follows login changes, including a clearLogin from
        // the token path.
        updateMyPrisatroInformation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        volley.cancelAll(this);
    }

    @Override
    public void onDetach() {
        // Requests are cancelled here as well as in onDestroy, before super.onDetach. Their
        // callbacks use getResources and the adapter, and both of these need an attached fragment.
        volley.cancelAll(this);
        super.onDetach();
    }

}
