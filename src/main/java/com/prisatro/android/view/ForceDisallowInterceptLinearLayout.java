/*
 * A LinearLayout that still applies requestDisallowInterceptTouchEvent normally but also reports
 * each call, with its flag, to one optional listener, letting outside code react when a child asks
 * its ancestors to stop intercepting touches.
 */
package com.prisatro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that exposes the request disallow intercept callback
 */
public class ForceDisallowInterceptLinearLayout extends LinearLayout {
    public interface OnDisallowInterceptListener {
        public void onDisallowIntercept(boolean disallowIntercept);
    }

    /**
     * Holds at most one listener: setting a new one replaces the old one, and null turns reporting
     * off.
     */
    private OnDisallowInterceptListener mListener;


    public ForceDisallowInterceptLinearLayout(Context context) {
        super(context);
    }

    public ForceDisallowInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForceDisallowInterceptLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The superclass call runs first, so the flag has already been passed up to the ancestors
        // by the time the listener sees it.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        if (mListener != null) {
            mListener.onDisallowIntercept(disallowIntercept);
        }
    }

    public void setOnDisallowInterceptListener(OnDisallowInterceptListener listener) {
        this.mListener = listener;
    }
}
