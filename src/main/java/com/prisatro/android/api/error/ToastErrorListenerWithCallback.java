/*
 * Shows a short toast for every Volley error, using the facade's default message resolved from the
 * stored context's resources. It then hands the same wrapped error to the subclass's onError.
 */
package com.prisatro.android.api.error;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisatro.android.api.VolleyErrorFacade;

public abstract class ToastErrorListenerWithCallback implements Response.ErrorListener {

    Context c;

    public ToastErrorListenerWithCallback(Context c) {
        this.c = c;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        final VolleyErrorFacade errorFacade = new VolleyErrorFacade(error);

        // The toast is shown before onError runs. The stored context must therefore be non-null
        // and able to show a toast at the moment the error arrives.
        Toast.makeText(c, errorFacade.getDefaultErrorString(c.getResources()), Toast.LENGTH_SHORT).show();

        onError(errorFacade);
    }

    public abstract void onError(VolleyErrorFacade errorFacade);
}
