/*
 * Shows RecentSearches2 entries as single-text rows inflated from li_recent_search, reusing
 * recycled rows. When an ActionMode is set, each row gets a selector drawable at its right edge,
 * and otherwise the drawable is removed. setSearches and setActionMode only store their value, so
 * the caller refreshes the list.
 */
package com.prisatro.android.adapter;

import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisatro.android.R;
import com.prisatro.android.persistence.RecentSearches2;

public class RecentSearchesAdapter extends BaseAdapter {

	private RecentSearches2 searches;
	
	ActionMode actionMode;
	
	public RecentSearchesAdapter(RecentSearches2 searches) {
		this.searches = searches;
	}
	
	public void setSearches(RecentSearches2 searches) {
		this.searches = searches;
	}
	
	public void setActionMode(ActionMode actionMode) {
		this.actionMode = actionMode;
	}

	@Override
	public int getCount() {
		return searches.size();
	}

	@Override
	public Object getItem(int i) {
		return searches.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, so they do not follow an entry after the searches change.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View retView;
		if(view == null) {
			retView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.li_recent_search, viewGroup, false);
		}
		else {
			retView = view;
		}
		TextView search = (TextView) retView.findViewById(R.id.recent_search);
		// Both branches set the drawables, so a recycled row never keeps the selector after the
		// action mode ends.
		if(actionMode != null) {
			search.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.recent_search_selecor, 0);
		}
		else {
			search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Kept non-focusable so the text view does not take focus away from the list row.
		search.setFocusable(false);
		RecentSearches2.RecentSearch s = searches.get(i);
		// Type 3 and every other type set the same title, so all entries display alike.
		switch(s.type) {
		default:
			search.setText(s.title);
			break;
		case 3:
			search.setText(s.title);
			break;
		}
		return retView;
	}

}
