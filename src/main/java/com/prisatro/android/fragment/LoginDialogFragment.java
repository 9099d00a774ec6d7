/*
 * Shows a dialog titled with the generic error string that displays a caller-supplied view and has
 * one OK button, which only dismisses the dialog.
 */
package com.prisatro.android.fragment;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.prisatro.android.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

public class LoginDialogFragment extends BaseDialogFragment {

    public final static String TAG = "login dialog fragment";
    View mView;

    /**
     * The view is stored on a new instance before show, so build finds it when the dialog is
     * constructed, and the dialog is registered under TAG.
     */
    public static void show(FragmentActivity activity, View v){
        LoginDialogFragment f = new LoginDialogFragment();
        f.setView(v);
        f.show(activity.getSupportFragmentManager(), LoginDialogFragment.TAG);
    }

    public void setView(View view){
        mView = view;
    }

    @Override
    protected Builder build(Builder builder) {
        final String title = getString(R.string.generic_error);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);

        // The message is a fixed non-empty string, so this check always passes and mView is always
        // handed to the builder.
        final CharSequence message = "just a message";
        if (!TextUtils.isEmpty(message))
            builder.setView(mView);

        final String positiveButton = getString(R.string.dialog_ok);
        if (!TextUtils.isEmpty(positiveButton))
            builder.setPositiveButton(positiveButton, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        return builder;
    }

}
