/*
 * Recycler adapter for the showcase grid. Position 0 holds the header view passed in by the
 * caller, and item cells follow with an ad cell at every position divisible by adInterval + 1. The
 * PagerListener is asked for more once binding gets within 20 of the end. Item cells load images
 * through the shared Volley ImageLoader. addContent, clearAndAddContent and clear each refresh the
 * whole list, and tapping an item logs analytics and opens its detail screen.
 */
package com.prisatro.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.view.HomeItemGridView;
import com.prisatro.android.view.SearchAdView;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseItemRecyclerAdapter extends RecyclerView.Adapter<ShowcaseItemRecyclerAdapter.ViewHolder> {

    /**
     * One holder class serves all three cell kinds, and the constructor used decides whether view,
     * adView or neither is set.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        HomeItemGridView view;
        SearchAdView adView;
        int id;

        public ViewHolder(HomeItemGridView itemView) {
            super(itemView);

            view = itemView;
            view.setOnClickListener(this);
        }

        public ViewHolder(SearchAdView adView) {
            super(adView);

            this.adView = adView;
        }

        // headerView view
        public ViewHolder(View v) {
            super(v);
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // Only ITEM holders have view set, so the type check keeps header and ad holders off
            // the tap path.
            if (getItemViewType() == ITEM) {
                AnalyticsManager.itemListTapped(view.getContext());
                view.getContext().startActivity(ItemDetailActivity.getStandardIntent(view.getContext(), id, 0));
            }
        }

    }

    /**
     * The one header slot is added in getItemCount and subtracted in getItemIndex.
     */
    private static final int HEADER_COUNT = 1;

    public static final int HEADER = 0;
    public static final int ITEM = 5;
    public static final int AD = 3;

    List<Item> content = new ArrayList<Item>();
    PagerListener listener;
    ImageLoader imageLoader;
    View headerView;
    int adInterval;

    public ShowcaseItemRecyclerAdapter(ImageLoader imageLoader, int adInterval, View headerView, PagerListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.adInterval = adInterval;
        this.headerView = headerView;
    }

    public void clear() {
        content.clear();
        // Refreshes the whole list; with no items, getItemCount is 0 + 1 + (-1)/4 = 1 for N=4,
        // leaving only the header.
        notifyDataSetChanged();
    }

    public void addContent(List<Item> items) {
        // A null list is ignored, and the list is not refreshed.
        if(items != null) {
            this.content.addAll(items);

            notifyDataSetChanged();
        }
    }

    public void clearAndAddContent(List<Item> items) {
        // Unlike addContent, a null list is not skipped here, and ArrayList.addAll throws
        // NullPointerException for it.
        content.clear();
        content.addAll(items);
        notifyDataSetChanged();
    }

    public List<Item> getContent() {
        // Returns the live list, so changes made through it bypass notifyDataSetChanged.
        return content;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        ViewHolder vh;
        // The switch value is the view type, so HEADER, AD and the remaining types each choose
        // their cell.
        switch (position) {
            case AD:
                SearchAdView adView = new SearchAdView(viewGroup.getContext(), "", "");
                vh = new ViewHolder(adView);
                break;
            case HEADER:
                // Every header holder wraps the single headerView given to the constructor,
                // matching the one header slot.
                vh = new ViewHolder(headerView);
                break;
            default:
                vh = new ViewHolder(new HomeItemGridView(viewGroup.getContext()));
                vh.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case HEADER:
                break;
            case AD:
                viewHolder.adView.setupView(viewHolder.adView.getContext());
                break;
            case ITEM:
                Item item = content.get(getItemIndex(position));
                viewHolder.view.setContent(imageLoader, item);
                viewHolder.id = item.itemID;
                break;
        }

        // Any bind within 20 positions of the end calls tryLoadMore, so the listener sees repeated
        // calls while the user stays near the end.
        if (position + 20 > getItemCount()) {
            listener.tryLoadMore();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With N=4, position 0 is the header, 5 and 10 are ads, and the rest are items. With N=0,
        // every position after 0 is an ad because any number mod 1 is 0.
        return position == 0 ? HEADER : position % (adInterval + 1) == 0 ? AD : ITEM;
    }

    @Override
    public int getItemCount() {
        // For 8 items and N=4: 8 + 1 + 7/4 = 10 positions, with the header at 0 and the ad at 5.
        return content.size() + HEADER_COUNT
                + (adInterval > 0 ? (content.size() - 1) / adInterval : content.size());
    }

    @Override
    public long getItemId(int position) {
        return content.get(position).itemID;
    }

    /**
     * Converts an adapter position into an index in the content list, skipping the header and the ad positions.
     *
     * @param position - the adapter position
     * @return the index in content
     */
    private int getItemIndex(int position) {
        // With N=4, position 6 maps to 6 - 6/5 - 1 = 4, and position 9 to 9 - 1 - 1 = 7.
        return (position) - ((position) / (adInterval + 1)) - HEADER_COUNT;
    }

}
