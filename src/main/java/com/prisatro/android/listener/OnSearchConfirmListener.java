/*
 * Callback for confirming a search, with setters that pass the sort order and the subcategory and
 * refine choices from a SearchModel.
 */
package com.prisatro.android.listener;

import com.prisatro.android.api.SearchModel;

public interface OnSearchConfirmListener {
	public boolean onConfirmClick(boolean hasChanged);
	public void setSortType(int order);
	public void setSubCategories(SearchModel model);
	public void setRefineTypes(SearchModel model);
}
