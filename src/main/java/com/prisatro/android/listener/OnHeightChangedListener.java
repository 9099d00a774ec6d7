/*
 * Callback interface that is notified of a new height as an int.
 */
package com.prisatro.android.listener;

public interface OnHeightChangedListener {
	void onHeightChanged(int newHeight);
}
