/*
 * A list of strings kept newest first, with no duplicates.
 */
package com.prisatro.android.persistence;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentSearches extends ArrayList<String> {

	public void addSearch(String string) {
		// Removes every existing equal entry, then inserts the new one at the front. A null
		// argument removes nothing and adds nothing.
		Iterator<String> iter = this.iterator();
		while(iter.hasNext()) {
			String currentString = iter.next();
			if(currentString != null && currentString.equals(string)) 
				iter.remove();
		}
		
		if(string != null)
			this.add(0, string);
	}
}
