/*
 * On each resume, loadFirstItems fetches page 1 unless a list is already held, and the adapter
 * calls tryLoadMore whenever a row near the end is bound. Both go through load, which sends the
 * stored token. On success, load fills or extends the shared items list, records pagesLoaded and
 * the server total in available, reports the total through setCount and refreshes the grid. The
 * isLoading flag stops tryLoadMore and a plain resume from starting a second request while one
 * runs. A 401 or 403 triggers one token refresh and a retry of the same page.
 */
package com.prisatro.android.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of the paged My PrisaTro lists. Loads getUrl() a page at a time into getItems() for the
 * signed-in user and shows them in a grid of fragment_watching_page, each row bound by bind().
 * A subclass with its own views overrides onCreateView, getAdapter, getItems and finishLoading.
 */
public abstract class MyPrisatroPageFragment<I extends MyPrisatroPageFragment.MyPrisatroItem, P extends MyPrisatroPageFragment.MyPrisatroResponse<I>> extends PrisatroFragment {

    /**
     * Argument key read by getValuesToGet; subclasses use its value to pick their URL and title.
     */
    public static final String ARG_VALUES_TO_GET = "values_to_get";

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
    /**
     * Highest page stored so far, 1-based. tryLoadMore asks for the next one, and the value
     * survives in the saved instance state.
     */
    int pagesLoaded = 0;
    /**
     * Set by load and requestToken and cleared when a page response, a page error or a failed
     * token request arrives.
     */
    boolean isLoading = false;
    /**
     * Allows one token refresh per fragment instance. Nothing here resets it, so any later auth
     * failure clears the login instead.
     */
    boolean triedRequestingNewToken = false;

    /**
     * Every loaded page in order. The adapter indexes into it directly, so it must only change
     * together with a notify call.
     */
    private List<I> items;
    private ItemsAdapter adapter;

    private RecyclerView recycler;
    private PullToRefreshLayout swipeRefreshLayout;

    /**
     * A JsonSyntaxException thrown here is caught in load and shown as a generic error toast.
     */
    protected abstract P parseResponse(String json);

    /**
     * URL without paging; load adds the page number through PagingManager.pagify.
     */
    protected abstract String getUrl();

    /**
     * Receives the server total after each page, and again when a held list is reused on resume.
     */
    protected abstract void setCount(int count);

    /**
     * Empty by default, so a subclass that does not override it shows unfilled item views.
     */
    protected void bind(UnifiedMyPrisatroItemView view, I item) {
    }

    /**
     * Selects the list: 0 for the first tab (active, winning), 1 for the second (ended, not
     * winning). Kept in the arguments, so call it before the fragment is added.
     */
    public void setValuesToGet(int valuesToGet) {
        // Reuses an existing bundle so that other arguments stay; a new bundle is attached only
        // when none was set.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt(ARG_VALUES_TO_GET, valuesToGet);
    }

    protected int getValuesToGet() {
        // A missing bundle and a missing key both read as 0, the first list.
        return getArguments() != null ? getArguments().getInt(ARG_VALUES_TO_GET) : 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the total and page count come back; items does not, so after recreation the list
        // starts empty and onResume loads page 1 again.
        if (savedInstanceState != null) {
            available = savedInstanceState.getInt(STATE_AVAILABLE);
            pagesLoaded = savedInstanceState.getInt(STATE_PAGES_LOADED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watching_page, container, false);

        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.swipe_to_refresh);

        // The list is kept across view recreation, so earlier rows reappear without a request, and
        // loadFirstItems then sees a non-empty list.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new ItemsAdapter();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh skips the busy and non-empty checks; loadFirstItems cancels the running
                // request before loading page 1.
                loadFirstItems(true);
            }
        });

        final int columnCount = getResources().getInteger(R.integer.list_grid_cols);
        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_padding_half);
        // With more than one column, the side padding plus the per-item offsets below make all
        // gaps equal. With itemPadding 8 px, the outer edges get 8 + 8 = 16 px and two
        // neighbouring cards are 8 + 8 = 16 px apart. setClipToPadding(false) lets cards scroll
        // through the padding.
        if (columnCount != 1) {
            recycler.setPadding(itemPadding, 0, itemPadding, 0);
        }
        recycler.setClipToPadding(false);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (columnCount != 1) {
                    outRect.set(itemPadding, itemPadding, itemPadding, itemPadding);
                }
            }
        });
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), columnCount));
        recycler.setAdapter(adapter);
        return view;
    }

    protected RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    protected List<I> getItems() {
        return items;
    }

    /**
     * Stops the pull-to-refresh spinner. It is called after a page response, on a page error, and
     * on the early returns of loadFirstItems.
     */
    protected void finishLoading() {
        swipeRefreshLayout.finishRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. When items are present it only reports the count again, so
        // returning to the screen makes no request.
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
        // Requests are tagged with this fragment, so this drops pending page and token requests,
        // and Volley then delivers none of their callbacks.
        volley.cancelAll(this);
    }

    /**
     * Loads the first page and replaces the list. Without refresh, a list that already holds
     * items (restored or loaded earlier) is kept as it is.
     */
    public void loadFirstItems(boolean refresh) {
        // Without refresh, a running load only has its spinner stopped, and a held list has its
        // saved total sent to the host again. For example, returning with 25 of 40 items loaded
        // calls setCount(40) and makes no request.
        if (!refresh && (isLoading || !getItems().isEmpty())) {
            if (!isLoading) {
                setCount(available);
            }
            finishLoading();
            return;
        }
        // Without a valid login no request is made, and the current list is left untouched rather
        // than cleared.
        if (!mDatastore.isLoginValidForSecureNonPurchase()) {
            finishLoading();
            return;
        }
        // Cancels a page still in flight, so its late response cannot append to the list being
        // replaced.
        volley.cancelAll(this);
        load(1, true);
    }

    public void tryLoadMore(boolean showErrors) {
        // Stops once every reported item is present; for example, with available 40 and 40 items
        // nothing loads. Before page 1 arrives, available is 0, so nothing loads from here.
        if (isLoading || getItems().size() >= available || !mDatastore.isLoginValidForSecureNonPurchase()) {
            return;
        }
        // Pages are 1-based: after page 2 has loaded, this asks for page 3.
        load(pagesLoaded + 1, showErrors);
    }

    private void load(final int page, final boolean showErrors) {
        // Set before queueing, so repeated binds near the end cannot queue the same page twice.
        isLoading = true;
        volley.add(CustomStringRequest.get(
                PagingManager.pagify(getUrl(), page),
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        isLoading = false;
                        try {
                            P response = parseResponse(json);
                            List<I> items = getItems();
                            // Page 1 replaces the list and later pages append. A refresh therefore
                            // keeps the old rows until the new first page arrives.
                            if (page == 1) {
                                items.clear();
                            }
                            // A page without a results list still updates pagesLoaded and the
                            // total.
                            if (response.getResults() != null) {
                                items.addAll(response.getResults());
                            }
                            pagesLoaded = page;
                            // The latest server total decides when tryLoadMore stops, even if it
                            // changed between pages.
                            available = response.getCount();
                            setCount(available);
                            // Notifies the whole set because page 1 may have replaced every row.
                            getAdapter().notifyDataSetChanged();
                        } catch (JsonSyntaxException e) {
                            // The toast needs an attached activity. Either way the list is left
                            // unchanged and the spinner still stops below.
                            if (getActivity() != null) {
                                getPrisatroActivity().toast(getString(R.string.generic_error));
                            }
                        }
                        finishLoading();
                    }
                },
                new SmartErrorListener(gson) {
                    @Override
                    public void onAnyError(VolleyErrorFacade error) {
                        // Clears the busy flag on any page error, before the specific handlers
                        // below react.
                        isLoading = false;
                        finishLoading();
                    }

                    @Override
                    public void onUnhandledError(VolleyErrorFacade error) {
                        // showErrors comes from the caller; loadFirstItems always passes true.
                        if (showErrors && getActivity() != null) {
                            getPrisatroActivity().toast(error.getDefaultErrorString(getResources()));
                        }
                    }

                    @Override
                    public void onUnauthorized401(VolleyErrorFacade error) {
                        // A 401, like a 403 below, is treated as a stale token: fetch a new one,
                        // then retry this same page.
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
            // Keeps tryLoadMore blocked while the token request runs.
            isLoading = true;
            // The stored user name and password are posted as JSON to obtain a fresh token.
            String params = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, params,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AccessToken accessToken = gson.fromJson(response, AccessToken.class);
                            // Persisted before the retry, so that load's
                            // headers.withCredentials(mDatastore.getToken()) sends the new token.
                            mDatastore.persistToken(accessToken.accessToken);
                            load(page, showErrors);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            isLoading = false;
                            // Drops everything tagged with this fragment before the login is
                            // cleared.
                            volley.cancelAll(MyPrisatroPageFragment.this);
                            mDatastore.clearLogin();
                        }
                    }, this));
        } else {
            // Reached on any auth failure after the one refresh attempt, including a refusal of
            // the retried page.
            volley.cancelAll(this);
            mDatastore.clearLogin();
        }
    }

    /**
     * Each row is a new UnifiedMyPrisatroItemView in SellerPageFragment's holder, bound from items
     * by position.
     */
    public class ItemsAdapter extends RecyclerView.Adapter<SellerPageFragment.ViewHolder> {

        public ItemsAdapter() {
            // Stable ids come from getItemId, so item ids need to be unique across all loaded
            // pages.
            setHasStableIds(true);
        }

        @Override
        public SellerPageFragment.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SellerPageFragment.ViewHolder(new UnifiedMyPrisatroItemView(getActivity()));
        }

        @Override
        public void onBindViewHolder(final SellerPageFragment.ViewHolder holder, int position) {
            bind(holder.itemView, items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time because rows may have moved since binding;
                    // NO_POSITION means the row is being removed.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        view.getContext().startActivity(ItemDetailActivity.getStandardIntent(view.getContext(), items.get(position).getItemId(), 0));
                    }
                }
            });

            // Prefetch: binding a row within the last nine asks for more. With 20 items, positions
            // 11 to 19 qualify (11 + 10 > 20), and tryLoadMore's checks stop repeat requests.
            if (position + 10 > getItemCount()) {
                tryLoadMore(true);
            }
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getItemId();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The id serves both as the stable adapter id and as the key for the item detail screen.
     */
    public interface MyPrisatroItem {
        int getItemId();
    }

    /**
     * getCount is the server total across all pages. getPageIndex and getPageSize are not read in
     * this class.
     */
    public interface MyPrisatroResponse<T> {
        int getCount();

        int getPageIndex();

        int getPageSize();

        List<T> getResults();
    }
}
