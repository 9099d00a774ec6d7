/*
 * Shows one seller tab as a grid of items in a RecyclerView with swipe-to-refresh. The TabInfo
 * argument supplies the URL, the item state and the selling-indicator flag. The fragment supplies
 * the MyPrisatroPageFragment overrides for the adapter, the item list, the URL, response parsing,
 * the count and the end of loading. One items list is shared by the fragment and SoldItemsAdapter.
 * onSaveInstanceState saves it as JSON and onViewCreated restores it.
 */
package com.prisatro.android.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.prisatro.android.R;
import com.prisatro.android.activity.BaseMyPrisatroActivity;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.api.TabInfo;
import com.prisatro.android.api.model.SellerItemsResponse;
import com.prisatro.android.api.model.SellerItemsResponse.SellerItem;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SellerPageFragment extends MyPrisatroPageFragment<SellerItem, SellerItemsResponse> {

    public static final String STATE_PARENT = "parent";
    public static final String STATE_LIST = "list";
    public static final String ARG_POSITION = "tab_position";

    public static final String ARG_TAB_INFO = "tab_info";

    @Inject ImageLoader imageLoader;
    @Inject Timber log;

    /**
     * This is the same list SoldItemsAdapter reads and getItems returns. Only onViewCreated
     * replaces it.
     */
    private List<SellerItem> items;
    private SoldItemsAdapter adapter;
    /**
     * Stays null unless ARG_TAB_INFO was in the arguments, yet getUrl and every row bind read its
     * fields.
     */
    private TabInfo tabInfo;

    @InjectView(R.id.recycler) RecyclerView recycler;
    @InjectView(R.id.swipe_to_refresh) PullToRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_tab_page, container, false);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before recycler and swipeRefreshLayout are used below, because both are null
        // until this call.
        ButterKnife.inject(this, view);

        // TypeToken keeps SellerItem as the element type; a plain ArrayList class would make Gson
        // return generic maps instead.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_LIST)) {
            Type typeOfObjectsList = new TypeToken<ArrayList<SellerItem>>() {}.getType();
            items = gson.fromJson(savedInstanceState.getString(STATE_LIST), typeOfObjectsList);
        } else {
            items = new ArrayList<>();
        }

        adapter = new SoldItemsAdapter();

        // getArguments() must be non-null here, so a fragment created without arguments throws.
        if (getArguments().containsKey(ARG_TAB_INFO)) {
            tabInfo = getArguments().getParcelable(ARG_TAB_INFO);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstItems(true);
            }
        });

        final int columnCount = getResources().getInteger(R.integer.list_grid_cols);
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), columnCount);

        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_padding_half);

        // One column runs edge to edge. With 2 columns and 8px half padding, the recycler gets 8px
        // at each side and every cell 8px on all sides. That leaves 16px at the outer edges and
        // 16px between cells.
        if (columnCount != 1) {
            recycler.setPadding(
                    itemPadding,
                    0,
                    itemPadding,
                    0
            );
        }
        // Lets items scroll through the side padding instead of being cut off at it.
        recycler.setClipToPadding(false);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                if (columnCount != 1) {
                    outRect.set(itemPadding, itemPadding, itemPadding, itemPadding);
                }
            }
        });

        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // The whole list goes in as one JSON string under STATE_LIST, the key onViewCreated checks
        // when restoring.
        state.putString(STATE_LIST, gson.toJson(items));
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    @Override
    protected List<SellerItem> getItems() {
        return items;
    }

    @Override
    protected SellerItemsResponse parseResponse(String json) {
        return gson.fromJson(json, SellerItemsResponse.class);
    }

    @Override
    protected String getUrl() {
        return tabInfo.url;
    }

    @Override
    protected void setCount(int count) {
        // getActivity() is null after detach, so the update is dropped then. The cast requires the
        // host to be a BaseMyPrisatroActivity.
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseMyPrisatroActivity)activity).setCount(getArguments().getInt(ARG_POSITION), available);
        }
    }

    @Override
    protected void finishLoading() {
        // Ends the pull-to-refresh indicator started by the swipe listener.
        swipeRefreshLayout.finishRefreshing();
    }

    /**
     * Holds the row view already cast to UnifiedMyPrisatroItemView, so binding needs no cast.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public final UnifiedMyPrisatroItemView itemView;

        public ViewHolder(UnifiedMyPrisatroItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public class SoldItemsAdapter extends RecyclerView.Adapter<ViewHolder> {

        public SoldItemsAdapter() {
            // Ids come from getItemId, that is each item's itemID, so items must have distinct
            // itemIDs.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
            UnifiedMyPrisatroItemView itemView = new UnifiedMyPrisatroItemView(getActivity());
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Views are reused, so the content, indicator and click listener are set again on
            // every bind.
            holder.itemView.setContent(items.get(position), tabInfo.itemState);
            holder.itemView.setShowSellingIndicator(tabInfo.showSelling);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // holder.getPosition() is read when the click happens, so it picks the item at
                    // the row's current position.
                    if (items != null && items.size() > 0) {
                        view.getContext().startActivity(ItemDetailActivity.getStandardIntent(view.getContext(), items.get(holder.getPosition()).itemID, tabInfo.itemState));
                    }
                }
            });

            // With 120 items, binding any position from 71 on (71 + 50 > 120) calls tryLoadMore.
            // With 50 or fewer items, every bind calls it.
            if ((position + 50 > getItemCount())) {
                // 50 items from the end of list, try to load more
                tryLoadMore(true);
            }
        }

        @Override
        public long getItemId(int position) {
            // Backs the stable ids enabled in the constructor.
            return items.get(position).itemID;
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the list must be non-null once the adapter is attached.
            return items.size();
        }
    }

}
