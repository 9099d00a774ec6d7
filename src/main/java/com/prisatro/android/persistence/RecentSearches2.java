/*
 * Keeps recent searches as title-and-type pairs, newest first, with at most one copy of each pair.
 * addSearchOrBump moves an equal existing entry to the front instead of adding a second copy.
 * size, get and remove give access to the list by position.
 */
package com.prisatro.android.persistence;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentSearches2 {

	ArrayList<RecentSearch> recentSearchesList;
	
	public RecentSearches2() {
		recentSearchesList = new ArrayList<RecentSearch>();
	}
	
	public void addSearchOrBump(RecentSearch recentSearch) {
		Iterator<RecentSearch> iter = recentSearchesList.iterator();
		while(iter.hasNext()) {
			RecentSearch currentString = iter.next();
			// Equality uses RecentSearch.equals, so the same title with a different type counts as
			// a separate entry.
			if(currentString != null && currentString.equals(recentSearch)) 
				iter.remove();
		}
		
		// A null search is neither added nor used to remove anything.
		if(recentSearch != null)
			recentSearchesList.add(0, recentSearch);
	}
	

	public int size() {
		return recentSearchesList.size();
	}
	
	public RecentSearch get(int position) {
		return recentSearchesList.get(position);
	}
	
	public void remove(int position) { recentSearchesList.remove(position); }
	
	public static class RecentSearch {
		public String title;
		public int type = TYPE_KEYWORD;

		public final static int TYPE_KEYWORD = 1;
		public final static int TYPE_SELLER = 2;
		public final static int TYPE_UPC = 3;
		public final static int TYPE_ID = 4;
 
 		public RecentSearch(String title, int type) {
			this.title = title;
			this.type = type;
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if(o instanceof RecentSearch) {
				RecentSearch other = (RecentSearch)o;
				result = (type == other.type && title.equals(other.title));
			}
			return result;
		}
	}

}
