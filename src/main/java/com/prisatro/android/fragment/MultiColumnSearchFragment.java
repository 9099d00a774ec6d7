/*
 * Shows search results as a grid with full-width ad rows, pull-to-refresh and an empty-state
 * message. SearchActivity pushes in results, messages and a start position through the
 * SearchCollectionFragment methods, and these may arrive before the views exist. Each method
 * stores its value, and onViewCreated applies it. Refresh and paging requests go back out to the
 * host activity, which must be a SearchActivity because it is cast to that type.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.adapter.MultiColumnSearchAdapter;
import com.prisatro.android.adapter.PagerListener;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.view.PullToRefreshLayout;

import java.util.List;

public class MultiColumnSearchFragment extends SearchCollectionFragment implements PagerListener {

    /**
     * Created along with the fragment so setContent can fill it before any view exists; it calls
     * back through PagerListener to ask for more results.
     */
    MultiColumnSearchAdapter adapter = new MultiColumnSearchAdapter(this);

    @InjectView(R.id.recycler)
    RecyclerView recyclerView;

    @InjectView(R.id.swipe_to_refresh)
    PullToRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.empty_text)
    TextView emptyText;

    /**
     * Kept so a message set before the view exists is shown once onViewCreated runs.
     */
    String emptyTextString;

    /**
     * Position scrolled to when the view is built, and also returned by getCurrentPosition while
     * no recycler exists.
     */
    int startIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_refreshable_recycler, container, false);
        ButterKnife.inject(this, view );
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle state){
        super.onViewCreated(view, state);
        recyclerView.setAdapter(adapter);

        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.default_padding_half);
        recyclerView.setPadding(itemPadding, recyclerView.getPaddingTop(), itemPadding, recyclerView.getPaddingBottom());
        // Side padding of half the default padding, plus the same inset on every side of each
        // item; turning off clipping lets items scroll under the padding.
        recyclerView.setClipToPadding(false);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(itemPadding, itemPadding, itemPadding, itemPadding);
            }
        });

        final int columnCount = getResources().getInteger(R.integer.grid_number_of_rows);
        final int adInterval = getResources().getInteger(R.integer.grid_ad_interval);

        adapter.setAdInterval(adInterval);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), columnCount );
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // With an ad interval of 4, positions 4, 9, 14 and so on span all columns and
                // every other position takes one column, while an interval of 0 makes every
                // position full width.
                return (i - adInterval) % (adInterval +1) == 0 ? columnCount : 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((SearchActivity)getActivity()).refresh();
            }
        });

        // Visibility follows whatever the adapter already holds, so results delivered before the
        // view was created appear at once.
        recyclerView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        emptyText.setText(emptyTextString);
        recyclerView.scrollToPosition(startIndex);
    }

    @Override
    public void setContent(List<Item> items, String itemArrayString, String queryString) {
        adapter.setContent(items, itemArrayString, queryString);
        adapter.notifyDataSetChanged();

        if(recyclerView != null){
            // The views may not exist yet when results arrive; the adapter is updated regardless,
            // and onViewCreated sets visibility later, so items must not be null.
            recyclerView.setVisibility(!items.isEmpty() ? View.VISIBLE : View.GONE);
        }

        if(emptyText != null){
            emptyText.setVisibility(!items.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void setStartingPosition(int position){
        startIndex = position;
    }

    @Override
    public void setEmpty(String message) {
        emptyTextString = message;
        if(emptyText != null){
            emptyText.setText(message);
        }
    }

    @Override
    public boolean isSingleColumn() {
        return false;
    }

    @Override
    public void tryLoadMore() {
        SearchActivity activity = (SearchActivity)getActivity();
        // Skips the call while the activity is still loading, so repeated requests during
        // scrolling start no duplicate load.
        if(!activity.isLoadingMore()){
            activity.loadMore();
        }
    }

    @Override
    public int getCurrentPosition() {
        if(recyclerView != null){
            // Reports the adapter position of the first attached child view, which is the top
            // visible item, instead of the stored start index.
            return recyclerView.getChildPosition(recyclerView.getChildAt(0));
        }

        return startIndex;
    }

    public void finishRefreshing()
    {
        // The layout is null until the views are bound, in which case this call does nothing.
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.finishRefreshing();
        }
    }
}
