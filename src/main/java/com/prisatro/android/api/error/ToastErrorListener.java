/*
 * Shows only a toast on error. The parent displays the short toast with the default message, and
 * the onError override here adds nothing.
 */
package com.prisatro.android.api.error;

import android.content.Context;

import com.prisatro.android.api.VolleyErrorFacade;

public class ToastErrorListener extends ToastErrorListenerWithCallback {

    public ToastErrorListener(Context c) {
        super(c);
    }

    @Override
    public void onError(VolleyErrorFacade errorFacade) {

    }
}
