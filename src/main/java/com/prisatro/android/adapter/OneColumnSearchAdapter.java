/*
 * Recycler adapter for single-column search results, built like the grid adapter but with
 * HorizontalSearchItemView rows. An ad cell follows every adInterval items, and the PagerListener
 * is asked for another page near the end. Ad cells read their targeting only when they are created
 * and are not touched on bind. Neither setContent nor setAdInterval notifies the RecyclerView.
 */
package com.prisatro.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.model.Item;
import com.prisatro.android.view.HorizontalSearchItemView;
import com.prisatro.android.view.SearchAdView;

import java.util.ArrayList;
import java.util.List;

public class OneColumnSearchAdapter extends RecyclerView.Adapter<OneColumnSearchAdapter.ViewHolder> {
	
	public static final int AD = 3;
	public static final int ITEM = 5;
	
	List<Item> content = new ArrayList<Item>();
	
	PagerListener listener;
	
	String keywords;
	String categories;
	
	int adInterval;
	
	public OneColumnSearchAdapter(PagerListener listener) {
		this.listener = listener;
		this.adInterval = 0;
	}
	
	/**
	 * Takes keywords before categories, which is the reverse of the grid adapter's setContent.
	 */
	public void setContent(List<Item> content, String keywords, String categories) {
		this.content.clear();
		this.content.addAll(content);
		this.keywords = keywords;
		this.categories = categories;
	}
	
	public void setAdInterval(int adInterval) {
		// No refresh is triggered, although the interval decides every ad position; the caller
		// must notify the list.
		this.adInterval = adInterval;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		ViewHolder vh;
		// The value switched on is the view type, so AD creates an ad cell and any other type
		// creates an item row.
		switch(position) {
		case AD:
			SearchAdView adView = new SearchAdView(viewGroup.getContext(), categories, keywords);
			vh = new ViewHolder(adView);
			break;
		default:
			vh = new ViewHolder(new HorizontalSearchItemView(viewGroup.getContext()));
			break;
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		switch(getItemViewType(position)) {
		case AD:
			// Ad cells are left as they were created, with targeting captured at creation.
			break;
		case ITEM:
			Item item = content.get(getItemIndex(position));
			viewHolder.view.setContent(null, item);
			viewHolder.id = item.itemID;
			break;
		}
		
		// Requests another page whenever the bound position is within 20 of the end, which can
		// happen on many consecutive binds.
		if(position + 20 > getItemCount()) {
			listener.tryLoadMore();
		}
		
	}
	
	@Override
	public int getItemViewType(int position) {
		// Same layout rule as the grid adapter; with N=3, ads fall at positions 3, 7 and 11.
		return (position - adInterval) % (adInterval + 1) == 0 ? AD : ITEM;
	}

	@Override
	public int getItemCount() {
		// With 9 items and N=3: 9 + 9/3 = 12 positions, of which positions 3, 7 and 11 are ads.
		return content.size() + content.size() / Math.max(adInterval, 1);
	}
	
	/**
	 * Converts an adapter position into an index in the content list, skipping the ad positions.
	 * @param position - the adapter position
	 * @return the index in content
	 */
	private int getItemIndex(int position) {
		// With N=3, position 10 maps to 10 - 10/4 = 8, the last of 9 items.
		return position - ((position) / (adInterval + 1));
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		HorizontalSearchItemView view;
		int id;

		public ViewHolder(HorizontalSearchItemView itemView) {
			super(itemView);

			view = itemView;
			view.setOnClickListener(this);
		}
		
		/**
		 * Ad holders leave view null and register no click listener, so onClick never runs for
		 * them.
		 */
		public ViewHolder(SearchAdView view) {
			super(view);
		}

		@Override
		public void onClick(View v) {
			AnalyticsManager.searchResultsItemSelected(view.getContext());
			view.getContext().startActivity(ItemDetailActivity.getStandardIntent(view.getContext(), id, 0));
		}

	}
}
