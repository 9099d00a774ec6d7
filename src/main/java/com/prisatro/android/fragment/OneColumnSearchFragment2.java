/*
 * Displays search results as a single-column list inside a pull-to-refresh layout, with a text in
 * place of the list when there are no results. SearchActivity supplies items, empty text and a
 * start position through setContent, setEmpty and setStartingPosition, which may run before the
 * view exists. Those values live in the adapter or in fields and are applied in onViewCreated.
 * Pulling to refresh calls SearchActivity.refresh, and tryLoadMore calls its loadMore.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.adapter.OneColumnSearchAdapter;
import com.prisatro.android.adapter.PagerListener;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.view.PullToRefreshLayout;

import java.util.List;

public class OneColumnSearchFragment2 extends SearchCollectionFragment implements PagerListener
{
    @InjectView(R.id.recycler) RecyclerView recyclerView;
    @InjectView(R.id.swipe_to_refresh) PullToRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.empty_text) TextView emptyText;
    String emptyTextString;

    /**
     * The adapter is created with the fragment, not with the view, so content set before
     * onCreateView is kept and gets attached to each new RecyclerView.
     */
    OneColumnSearchAdapter adapter = new OneColumnSearchAdapter(this);
    /**
     * The position to scroll to once the view is built; getCurrentPosition also returns it while
     * no RecyclerView exists.
     */
    int startIndex;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_refreshable_recycler, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle state)
    {
        super.onViewCreated(view, state);
        // The integer resource sets how often the adapter mixes ads into the items.
        adapter.setAdInterval(getResources().getInteger(R.integer.grid_ad_interval));
        recyclerView.setAdapter(adapter);
        // A GridLayoutManager with a span count of 1 places one item per row.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
                                                {
                                                    @Override public void onRefresh()
                                                    {
                                                        ((SearchActivity)getActivity()).refresh();
                                                    }
                                                });
        // Visibility comes from the adapter here because setContent may have run before the views
        // existed. For example, with 0 items only emptyText is shown.
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // Applies empty text that setEmpty stored before the view existed.
        if (emptyTextString != null)
            emptyText.setText(emptyTextString);
        recyclerView.scrollToPosition(startIndex);
    }

    @Override public void setContent(List<Item> items, String categories, String keywords)
    {
        adapter.setContent(items, categories, keywords);
        adapter.notifyDataSetChanged();
        // The views are null until onCreateView injects them, so this step only stores content in
        // the adapter and onViewCreated sets visibility later.
        if (recyclerView != null)
            recyclerView.setVisibility(!items.isEmpty() ? View.VISIBLE : View.GONE);
        if (emptyText != null)
            emptyText.setVisibility(!items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override public void setStartingPosition(int startingPosition)
    {
        this.startIndex = startingPosition;
    }

    @Override public int getCurrentPosition()
    {
        // Returns the adapter position of the first attached child, which is the topmost row on
        // screen.
        if (recyclerView != null)
            return recyclerView.getChildPosition(recyclerView.getChildAt(0));
        return startIndex;
    }

    @Override
    public void setEmpty(String emptyText)
    {
        emptyTextString = emptyText;
        if (this.emptyText != null)
            this.emptyText.setText(emptyText);
    }

    @Override public boolean isSingleColumn() { return true; }

    @Override public void tryLoadMore()
    {
        SearchActivity search = (SearchActivity)getActivity();
        // Skips the call while a load is already running, so repeated calls do not start a second
        // load.
        if (!search.isLoadingMore())
        {
            search.loadMore();
        }
    }

    public void finishRefreshing()
    {
        // Does nothing when the view has not been created yet.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.finishRefreshing();
    }
}
