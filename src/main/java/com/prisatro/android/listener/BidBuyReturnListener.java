/*
 * Callback interface with one no-argument method, onFinish, for signalling that an action has
 * completed.
 */
package com.prisatro.android.listener;

public interface BidBuyReturnListener {
	void onFinish();
}
