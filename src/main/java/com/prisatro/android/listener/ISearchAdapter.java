/*
 * Interface with one method that reports a height as an int.
 */
package com.prisatro.android.listener;

public interface ISearchAdapter {
	public int getNewHeight();
}
