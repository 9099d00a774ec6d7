package com.prisatro.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Base of the paged My PrisaTro lists. Loads getUrl() a page at a time into getItems() for the
 * signed-in user; subclasses own the views and the adapter.
 */
public abstract class MyPrisatroPageFragment<I extends MyPrisatroPageFragment.MyPrisatroItem, R extends MyPrisatroPageFragment.MyPrisatroResponse<I>> extends PrisatroFragment {

    private static final String STATE_AVAILABLE = "available";
    private static final String STATE_PAGES_LOADED = "pages_loaded";

    @Inject Gson gson;
    @Inject RequestQueueManager volley;
    @Inject Datastore mDatastore;
    @Inject PrisatroHeaders headers;

    /**
     * Total number of items the server reports for the list.
     */
    int available = 0;
    int pagesLoaded = 0;
    boolean isLoading = false;
    boolean triedRequestingNewToken = false;

    protected abstract RecyclerView.Adapter<?> getAdapter();

    protected abstract List<I> getItems();

    protected abstract R parseResponse(String json);

    protected abstract String getUrl();

    protected abstract void setCount(int count);

    protected abstract void finishLoading();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            available = savedInstanceState.getInt(STATE_AVAILABLE);
            pagesLoaded = savedInstanceState.getInt(STATE_PAGES_LOADED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstItems(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_AVAILABLE, available);
        outState.putInt(STATE_PAGES_LOADED, pagesLoaded);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        volley.cancelAll(this);
    }

    /**
     * Loads the first page and replaces the list. Without refresh, a list that already holds
     * items (restored or loaded earlier) is kept as it is.
     */
    public void loadFirstItems(boolean refresh) {
        if (!refresh && (isLoading || !getItems().isEmpty())) {
            if (!isLoading) {
                setCount(available);
            }
            finishLoading();
            return;
        }
        if (!mDatastore.isLoginValidForSecureNonPurchase()) {
            finishLoading();
            return;
        }
        volley.cancelAll(this);
        load(1, true);
    }

    /**
     * Loads the next page, unless a load is running or every item is in the list already.
     */
    public void tryLoadMore(boolean showErrors) {
        if (isLoading || getItems().size() >= available || !mDatastore.isLoginValidForSecureNonPurchase()) {
            return;
        }
        load(pagesLoaded + 1, showErrors);
    }

    private void load(final int page, final boolean showErrors) {
        isLoading = true;
        volley.add(CustomStringRequest.get(
                PagingManager.pagify(getUrl(), page),
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        isLoading = false;
                        try {
                            R response = parseResponse(json);
                            List<I> items = getItems();
                            if (page == 1) {
                                items.clear();
                            }
                            if (response.getResults() != null) {
                                items.addAll(response.getResults());
                            }
                            pagesLoaded = page;
                            available = response.getCount();
                            setCount(available);
                            getAdapter().notifyDataSetChanged();
                        } catch (JsonSyntaxException e) {
                            if (getActivity() != null) {
                                getPrisatroActivity().toast(getString(com.prisatro.android.R.string.generic_error));
                            }
                        }
                        finishLoading();
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade error) {
                        isLoading = false;
                        finishLoading();
                    }

                    @Override
                    public void onUnhandledError(VolleyErrorFacade error) {
                        if (showErrors && getActivity() != null) {
                            getPrisatroActivity().toast(error.getDefaultErrorString(getResources()));
                        }
                    }

                    @Override
                    public void onUnauthorized401(VolleyErrorFacade error) {
                        requestToken(page, showErrors);
                    }

                    @Override
                    public void onForbidden403(VolleyErrorFacade error) {
                        requestToken(page, showErrors);
                    }
                },
                this));
    }

    /**
     * Gets a new token once per fragment and repeats the page request with it. A second auth
     * failure, or a failed token request, clears the login.
     */
    private void requestToken(final int page, final boolean showErrors) {
        if (!triedRequestingNewToken) {
            triedRequestingNewToken = true;
            isLoading = true;
            String params = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AccessToken accessToken = gson.fromJson(response, AccessToken.class);
                            mDatastore.persistToken(accessToken.accessToken);
                            load(page, showErrors);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            isLoading = false;
                            volley.cancelAll(MyPrisatroPageFragment.this);
                            mDatastore.clearLogin();
                        }
                    }, this));
        } else {
            volley.cancelAll(this);
            mDatastore.clearLogin();
        }
    }

    /**
     * A row of a paged list.
     */
    public interface MyPrisatroItem {
        int getItemId();
    }

    /**
     * One page of a list: the total count, the page position and the rows.
     */
    public interface MyPrisatroResponse<T> {
        int getCount();

        int getPageIndex();

        int getPageSize();

        List<T> getResults();
    }
}
