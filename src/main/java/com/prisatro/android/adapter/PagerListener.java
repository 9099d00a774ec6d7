/*
 * Callback that adapters invoke while binding near the list's end, to request the next page.
 */
package com.prisatro.android.adapter;

public interface PagerListener {
	
	public abstract void tryLoadMore();

}
