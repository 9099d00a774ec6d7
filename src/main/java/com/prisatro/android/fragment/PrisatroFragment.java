/*
 * Abstract base for the app's fragments. onCreate injects fields through the application and then
 * restores Icepick state, and onSaveInstanceState writes that state back, so subclasses must call
 * both super methods.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.PrisatroApplication;

import icepick.bundle.Bundles;

public abstract class PrisatroFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PrisatroApplication) getActivity().getApplication()).inject(this);
        Bundles.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Null once detached. The cast throws if the host is not a PrisatroActivity.
     */
    public PrisatroActivity getPrisatroActivity() {
        return (PrisatroActivity) getActivity();
    }
}
