/*
 * Recycler adapter for grid search results. It interleaves item cells with banner ad cells and
 * asks its PagerListener for another page when binding comes within 20 positions of the end.
 * setContent replaces the items and stores the targeting that ad cells read when they are created.
 * setAdInterval changes where the ads fall and refreshes the whole list. Tapping an item logs an
 * analytics event and opens the item detail screen for that item's id.
 */
package com.prisatro.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.view.HomeItemGridView;
import com.prisatro.android.view.SearchAdView;

import java.util.ArrayList;
import java.util.List;

public class MultiColumnSearchAdapter extends RecyclerView.Adapter<MultiColumnSearchAdapter.ViewHolder> {
	
	public static final int AD = 3;
	public static final int ITEM = 5;
	
	List<Item> content = new ArrayList<>();
	
	String categories;
	String keywords;
	
	PagerListener listener;
	int adInterval;
	
	public MultiColumnSearchAdapter(PagerListener listener) {
		this.listener = listener;
		// Stays zero until setAdInterval is called. With zero, every position counts as an ad,
		// because any number mod 1 is 0, and getItemCount doubles the item count.
		adInterval = 0;
	}
	
	/**
	 * Does not notify the RecyclerView; the caller must refresh after replacing content.
	 */
	public void setContent(List<Item> content, String categories, String keywords) {
        this.content.clear();
		this.content.addAll(content);
		this.categories = categories;
		this.keywords = keywords;
	}

    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
        // The whole list is refreshed because a new interval moves every ad position and every
        // item index.
        this.notifyDataSetChanged();
    }
	
	public void clearContent() {
		content.clear();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		ViewHolder vh;
		// The switch value is the view type despite its name: AD builds an ad cell and any other
		// type builds a full-width item cell.
		switch(position) {
			case AD:
				// Targeting is read when the cell is created, so it comes from the most recent
				// setContent at that moment.
				SearchAdView adView = new SearchAdView(viewGroup.getContext(), categories, keywords);
				vh = new ViewHolder(adView);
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
		switch(getItemViewType(position)) {
		case AD:
			// Ad cells are set up again with only their context each time they are bound.
			viewHolder.adView.setupView(viewHolder.adView.getContext());
			break;
		case ITEM:
			Item item = content.get(getItemIndex(position));
			viewHolder.view.setContent(null, item);
			viewHolder.id = item.itemID;
			break;
		}
		
		// Any bind within 20 positions of the end requests more, so with fewer than 20 positions
		// every bind calls tryLoadMore; the listener must tolerate repeated calls. For example,
		// with 50 positions, binding position 31 gives 51 > 50 and triggers a load.
		if(position + 20 > getItemCount()) {
			listener.tryLoadMore();
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// With N=4: position 4 gives 0 % 5 = 0, an ad, and position 9 is also an ad; position 0
		// gives -4 % 5 = -4, an item.
		return (position - adInterval) % (adInterval + 1) == 0 ? AD : ITEM;
	}

	@Override
	public int getItemCount() {
		// Items plus one ad after every N items. For 8 items and N=4: 8 + 8/4 = 10 positions, with
		// the ads at 4 and 9.
		return content.size() + content.size() / Math.max(adInterval, 1);
	}
	
	/**
	 * Converts an adapter position into an index in the content list, skipping the ad positions.
	 * @param position - the adapter position
	 * @return the index in content
	 */
	private int getItemIndex(int position) {
		// Subtracts the number of ad slots that come before this position; with N=4, position 7
		// maps to 7 - 7/5 = 6.
		return position - ((position) / (adInterval + 1));
	}
	
	/**
	 * Item holders set view and ad holders set adView, leaving the other null; only item views get
	 * this click listener.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		HomeItemGridView view;
		SearchAdView adView;
		int id;

		public ViewHolder(HomeItemGridView itemView) {
			super(itemView);
			
			view = itemView;
			view.setOnClickListener(this);
		}
		
		public ViewHolder(SearchAdView view) {
			super(view);
			
			this.adView = view;
		}

		@Override
		public void onClick(View v) {
			AnalyticsManager.searchResultsItemSelected(view.getContext());
			view.getContext().startActivity(ItemDetailActivity.getStandardIntent(view.getContext(), id, 0));
		}

	}

}
