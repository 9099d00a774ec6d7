/*
 * Base dialog fragment that gets its injected fields from the application, restores and saves its
 * state through Icepick bundles, and hides the keyboard when it is dismissed. Subclasses get all
 * three behaviours only by calling the super versions of these callbacks.
 */
package com.prisatro.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.inputmethod.InputMethodManager;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.PrisatroApplication;

import icepick.bundle.Bundles;

public class PrisatroDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hosting application must be a PrisatroApplication or the cast throws. Injection
        // happens before saved state is restored.
        super.onCreate(savedInstanceState);
        ((PrisatroApplication) getActivity().getApplication()).inject(this);
        Bundles.restoreInstanceState(this, savedInstanceState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same fields that onCreate restores, so state survives only if both sides go
        // through Bundles.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // When the fragment has no activity, keyboard handling is skipped.
        if (getActivity() != null) {
            InputMethodManager inputManager = 
                    (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Uses the activity window's decor view token, not a token from the dialog's own
                // views.
                inputManager.hideSoftInputFromWindow(
                        getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
            
        }
    }

    /**
     * Null once detached. The cast throws if the host is not a PrisatroActivity.
     */
    public PrisatroActivity getPrisatroActivity() {
        return (PrisatroActivity) getActivity();
    }
}
