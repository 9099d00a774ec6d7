/*
 * Shows a sign-out confirmation dialog as soon as the activity is created and finishes whichever
 * way the user answers. Confirming deletes every push-notification tag read back from OneSignal
 * and clears the login, username, token and user id in the datastore. Cancelling the dialog or
 * pressing the negative button only closes the activity.
 */
package com.prisatro.android.activity;

import android.os.Bundle;
import android.util.Log;

import com.google.common.collect.Lists;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.onesignal.OneSignal;

import eu.inmite.android.lib.dialogs.ISimpleDialogCancelListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import javax.inject.Inject;

import org.json.JSONObject;

public class SignOutActivity extends PrisatroActivity implements ISimpleDialogCancelListener, ISimpleDialogListener {
    /**
     * Request code given to the dialog; the callbacks below do not check it.
     */
    public static final int DIALOG_LOG_OUT = 1;

    @Inject Datastore mDatastore;

    public SignOutActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openLogoutPrompt();
    }

    public void openLogoutPrompt(){
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setMessage(getString(R.string.sign_out_message))
                .setTitle(getString(R.string.sign_out_title))
                .setRequestCode(DIALOG_LOG_OUT)
                .setPositiveButtonText(getString(R.string.dialog_bid_confirm))
                .setNegativeButtonText(getString(R.string.dialog_bid_cancel))
                .show();
    }

    @Override
    public void onCancelled(int requestCode) {
        finish();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The tag lookup hands its result to a callback. deleteTags then receives every key from
        // the returned JSONObject. The datastore clearing and finish below do not wait for that
        // callback.
        OneSignal.getTags(new OneSignal.GetTagsHandler() {
            @Override
            public void tagsAvailable(JSONObject tags) {
                Log.d("unsubscribing ", tags.toString());
                OneSignal.deleteTags(Lists.newArrayList(tags.keys()));
            }
        });
        mDatastore.clearLogin();
        mDatastore.clearUsername();
        mDatastore.clearToken();
        mDatastore.clearUserId();
        finish();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        finish();
    }

    /**
     * Left empty, since the dialog sets no neutral button.
     */
    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }
}
