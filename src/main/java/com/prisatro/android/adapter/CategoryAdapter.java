/*
 * Feeds a list view with the subcategories of one CategoryResponse, one CategoryView per row, and
 * reuses rows the list hands back. setContent only swaps the reference, so the caller has to call
 * notifyDataSetChanged itself.
 */
package com.prisatro.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisatro.android.api.model.CategoryResponse;
import com.prisatro.android.view.CategoryView;

public class CategoryAdapter extends BaseAdapter {

	Context context;
	
	/**
	 * getCount reads content.subCategories directly, so this response and any passed to setContent
	 * must carry a non-null list.
	 */
	CategoryResponse content = new CategoryResponse();
	
	public CategoryAdapter(Context context) {
		this.context = context;
	}
	
	public void setContent(CategoryResponse content) {
		this.content = content;
	}
	
	@Override
	public int getCount() {
		return content.subCategories.size();
	}

	@Override
	public Object getItem(int i) {
		return content.subCategories.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is the position, so ids do not stay with an entry when the content changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		CategoryView categoryView;
		if(view == null) {
			categoryView = new CategoryView(context);
		}
		else {
			categoryView = (CategoryView) view;
		}
		categoryView.category.setText(content.subCategories.get(i).categoryName);
		// Both branches set visibility because a recycled view keeps the previous row's state, and
		// INVISIBLE still keeps the divider and image space in the layout.
		if(content.subCategories.get(i).hasSubCategories == false) {
			categoryView.divider.setVisibility(View.INVISIBLE);
			categoryView.image.setVisibility(View.INVISIBLE);
		}
		else {
			categoryView.divider.setVisibility(View.VISIBLE);
			categoryView.image.setVisibility(View.VISIBLE);
		}
		return categoryView;
	}

}
