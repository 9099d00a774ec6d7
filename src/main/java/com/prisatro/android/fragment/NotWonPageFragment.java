package com.prisatro.android.fragment;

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
import com.prisatro.android.api.model.ItemsNotWonResponse;
import com.prisatro.android.api.model.ItemsNotWonResponse.NotWonItem;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.view.UnifiedMyPrisatroItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged grid of the ended auctions the user bid on and did not win.
 */
public class NotWonPageFragment extends MyPrisatroPageFragment<NotWonItem, ItemsNotWonResponse> {

    private List<NotWonItem> items;
    private NotWonAdapter adapter;

    RecyclerView recycler;
    PullToRefreshLayout swipeRefreshLayout;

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
        adapter = new NotWonAdapter();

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
    protected List<NotWonItem> getItems() {
        return items;
    }

    @Override
    protected ItemsNotWonResponse parseResponse(String json) {
        return gson.fromJson(json, ItemsNotWonResponse.class);
    }

    @Override
    protected String getUrl() {
        return PrisatroUrl.ssl_ItemsNotWon;
    }

    /**
     * The hosts show no count for this list.
     */
    @Override
    protected void setCount(int count) {
    }

    @Override
    protected void finishLoading() {
        swipeRefreshLayout.finishRefreshing();
    }

    public class NotWonAdapter extends RecyclerView.Adapter<SellerPageFragment.ViewHolder> {

        public NotWonAdapter() {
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
