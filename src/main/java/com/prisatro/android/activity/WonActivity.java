/*
 * Hosts WonPageFragment under an action bar titled from R.string.title_won, with the up button
 * acting as back. The fragment is added, and an analytics event reported, only on a fresh start.
 */
package com.prisatro.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.fragment.WonPageFragment;

public class WonActivity extends PrisatroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.title_won));
        setContentView(R.layout.activity_won_shared);
        onCreateDebug();

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy and report the win twice.
        if (savedInstanceState == null) {
            AnalyticsManager.myPrisatroWon(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.won_container, new WonPageFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves as back, returning to the previous screen rather than to a fixed
                // parent.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
