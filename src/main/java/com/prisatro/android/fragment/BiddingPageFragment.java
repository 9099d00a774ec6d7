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

import com.prisatro.android.R;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.BiddingActivity;
import com.prisatro.android.api.ItemsBidOnParameters;
import com.prisatro.android.api.model.ItemsBidOnResponse;
import com.prisatro.android.api.model.ItemsBidOnResponse.ItemBidOn;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of the auctions the user has bid on: winning for values 0, not winning for values 1.
 */
public class BiddingPageFragment extends MyPrisatroPageFragment<ItemBidOn, ItemsBidOnResponse> {

    public static final String ARG_VALUES_TO_GET = "values_to_get";

    private List<ItemBidOn> items;
    private BiddingAdapter adapter;

    RecyclerView recycler;
    PullToRefreshLayout swipeRefreshLayout;

    /**
     * 0 lists winning items, 1 items not winning. Kept in the arguments, so call it before the
     * fragment is added.
     */
    public void setValuesToGet(int valuesToGet) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putInt(ARG_VALUES_TO_GET, valuesToGet);
    }

    private int getValuesToGet() {
        return getArguments() != null ? getArguments().getInt(ARG_VALUES_TO_GET) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watching_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.swipe_to_refresh);

        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new BiddingAdapter();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstItems(true);
            }
        });

        final int columnCount = getResources().getInteger(R.integer.list_grid_cols);
        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_padding_half);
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
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    @Override
    protected List<ItemBidOn> getItems() {
        return items;
    }

    @Override
    protected ItemsBidOnResponse parseResponse(String json) {
        return gson.fromJson(json, ItemsBidOnResponse.class);
    }

    @Override
    protected String getUrl() {
        return getValuesToGet() == 0
                ? ItemsBidOnParameters.getWinning(PrisatroUrl.ssl_ItemsBidOn)
                : ItemsBidOnParameters.getNotWinning(PrisatroUrl.ssl_ItemsBidOn);
    }

    @Override
    protected void setCount(int count) {
        Activity activity = getActivity();
        if (activity instanceof BiddingActivity) {
            if (getValuesToGet() == 0) {
                ((BiddingActivity) activity).setWinningTitle(count);
            } else {
                ((BiddingActivity) activity).setNotWinningTitle(count);
            }
        }
    }

    @Override
    protected void finishLoading() {
        swipeRefreshLayout.finishRefreshing();
    }

    public class BiddingAdapter extends RecyclerView.Adapter<SellerPageFragment.ViewHolder> {

        public BiddingAdapter() {
            setHasStableIds(true);
        }

        @Override
        public SellerPageFragment.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SellerPageFragment.ViewHolder(new UnifiedMyPrisatroItemView(getActivity()));
        }

        @Override
        public void onBindViewHolder(final SellerPageFragment.ViewHolder holder, int position) {
            holder.itemView.setContent(items.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        view.getContext().startActivity(ItemDetailActivity.getStandardIntent(view.getContext(), items.get(position).itemID, 0));
                    }
                }
            });

            if (position + 10 > getItemCount()) {
                tryLoadMore(true);
            }
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).itemID;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
