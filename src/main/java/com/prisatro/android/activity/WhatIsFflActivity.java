/*
 * Inflates a fixed layout under a titled action bar whose up button acts as back; it keeps no
 * state and reads nothing from its intent.
 */
package com.prisatro.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;

/**
 * Static screen that explains FFL holders and the FFL holder network.
 */
public class WhatIsFflActivity extends PrisatroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.title_what_is_ffl));
        setContentView(R.layout.activity_what_is_ffl_shared);
        onCreateDebug();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen as back would, returning to whichever screen opened it.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
