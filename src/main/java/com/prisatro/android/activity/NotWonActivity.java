/*
 * Hosts NotWonPageFragment under an action bar titled from R.string.title_not_won, with the up
 * button acting as back. The fragment is added, and an analytics event reported, only on a fresh
 * start.
 */
package com.prisatro.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.fragment.NotWonPageFragment;

public class NotWonActivity extends PrisatroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.title_not_won));
        setContentView(R.layout.activity_won_shared);
        onCreateDebug();

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy and count the analytics event
        // twice.
        if (savedInstanceState == null) {
            AnalyticsManager.myPrisatroDidntWin(this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.not_won_container, new NotWonPageFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves as back, returning to whichever screen opened this one
                // rather than to a fixed parent.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
