/*
 * Hosts BrowseCategoryFragment for one category and titles the action bar by that category. A
 * category id of 0, the default when the extra is absent, gets the generic browse-categories
 * title; any other id uses the name passed in the extras.
 */
package com.prisatro.android.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.fragment.BrowseCategoryFragment;

public class BrowseCategoryActivity extends PrisatroActivity {

    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_CATEGORY_NAME = "category name";

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        int categoryToLoad = getIntent().getIntExtra(EXTRA_CATEGORY, 0);
        String categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);

        if(categoryToLoad == 0)
            getActionBar().setTitle(getString(R.string.title_browse_categories));
        else
            getActionBar().setTitle(categoryName);

        setContentView(R.layout.gb_activity_fragment_host);
        onCreateDebug();

        // The fragment is added, and analytics recorded, only on first creation. On recreation the
        // FragmentManager restores the existing fragment, so replacing it again would create a
        // duplicate and log a second event.
        if(state == null) {
            AnalyticsManager.searchBrowseCategories(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.content,
                    BrowseCategoryFragment.newInstance(categoryToLoad, categoryName)).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button acts like Back, and the item is still passed on to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
