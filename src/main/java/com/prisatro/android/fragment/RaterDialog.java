/*
 * Prompts the user to rate the app in the market. appLaunched counts launches in Datastore and
 * shows the dialog once three days have passed since the first recorded launch, or on the seventh
 * launch, until the rated flag is set. The three buttons write back to the same Datastore state:
 * No and Yes set the flag, which stops all further prompts, while Later restarts both the clock
 * and the count. onCreate must inject before any button can use mDatastore.
 */
package com.prisatro.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroApplication;
import com.prisatro.android.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import javax.inject.Inject;

/**
 * Asks user to rate the application on the market place.
 */
public class RaterDialog extends SimpleDialogFragment {
    private static final String TAG_RATER_DIALOG = "rater dialog";

    private static final String URI_BASE = "market://details?id=";

    /**
     * 86,400,000 ms, which int arithmetic holds without overflow; three days come to 259,200,000
     * ms.
     */
    private static final long ONE_DAY_MS = 1000 * 60 * 60 * 24;
    private static final int PROMPT_ON_DAY = 3;
    private static final int PROMPT_ON_LAUNCH = 7;

    @Inject
    Datastore mDatastore;

    private Uri mMarketUri;

    /**
     * This needs to be called for every launch of the app to collect metrics.
     */
    public static void appLaunched(FragmentActivity activity, Datastore datastore) {
        if (!datastore.getHasRated()) {
            long now = System.currentTimeMillis();
            long firstLaunched = datastore.getFirstLaunchedTimestamp();
            int launchCount = datastore.getLaunchCount() + 1;
            // The count is stored on every launch until the user rates, whether or not the dialog
            // then shows.
            datastore.persistLaunchCount(launchCount);

            // A zero timestamp means no launch was recorded yet, so this launch stores the time
            // and never prompts. Example: launch 1 on day 0 stores the time; launch 2 on day 3
            // prompts by age, and launch 7 on day 1 prompts by count.
            if (firstLaunched == 0) {
                datastore.persistFirstLaunchedTimestamp(now);
            } else if (now - firstLaunched >= PROMPT_ON_DAY * ONE_DAY_MS || launchCount >= PROMPT_ON_LAUNCH) {
                new RaterDialog().show(activity.getSupportFragmentManager(), TAG_RATER_DIALOG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PrisatroApplication) getActivity().getApplication()).inject(this);

        mMarketUri = Uri.parse(URI_BASE + getActivity().getPackageName());

        // A retained fragment survives configuration changes, so onCreate, the injection and the
        // URI parse are not repeated on rotation.
        setRetainInstance(true);
    }

    @Override
    protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        return builder
                .setTitle(R.string.rater_title)
                .setMessage(R.string.rater_message)
                .setNegativeButton(R.string.rater_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDatastore.persistHasRated(true);

                        dismiss();
                    }
                })
                .setNeutralButton(R.string.rater_later, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //reset counters back to default
                        mDatastore.persistFirstLaunchedTimestamp(System.currentTimeMillis());
                        mDatastore.persistLaunchCount(0);

                        dismiss();
                    }
                })
                .setPositiveButton(R.string.rater_yes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marked as rated before the link is tried, so the prompt stays away even
                        // when no app can open it.
                        mDatastore.persistHasRated(true);

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, mMarketUri));
                        } catch (ActivityNotFoundException e) {
                            //noop - no app can handle the market link
                        }

                        dismiss();
                    }
                });
    }
}
