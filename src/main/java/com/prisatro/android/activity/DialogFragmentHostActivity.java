/*
 * Hosts one fragment, named by class in the launch intent, either as a dialog on tablets or as the
 * screen's content elsewhere. getIntent packs the home-up flag, title and class name into extras
 * together with the caller's extras. onCreate reads them back through parseExtras, then
 * instantiates the fragment and hands it a copy of all intent extras as arguments. The fragment
 * class must extend the support DialogFragment, because the instance is cast to it before either
 * display path.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;

public class DialogFragmentHostActivity extends PrisatroActivity {

    public static final String ACTION_BAR_TITLE = "FragmentHostActivity_ActionBarTitle";
    public static final String DISPLAY_HOME_UP_ENABLED = "FragmentHostActivity_HomeUpEnabled";
    public static final String FRAGMENT_CLASS_NAME = "FragmentHostActivity_FragmentClassName";
    public static final String HIDE_REVIEW_CONTENT = "HIDE_REVIEW_CONTENT";

    /**
     * These default to false and null when the intent lacks the matching extra.
     */
    boolean displayHomeUpEnabled;
    String fragmentClassName;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gb_activity_fragment_host);
        android.util.Log.d("TAG", "opening dialog");
        onCreateDebug();
        parseExtras();

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(displayHomeUpEnabled);
        }

        if (!TextUtils.isEmpty(fragmentClassName)) {
            // The tag lookup skips creation when the fragment manager already holds one, for
            // example after the activity is recreated and the fragment is restored.
            if (getSupportFragmentManager().findFragmentByTag(fragmentClassName) == null) {
                android.support.v4.app.DialogFragment fragment = (android.support.v4.app.DialogFragment) Fragment
                        .instantiate(this, fragmentClassName, null);
                if (getIntent() != null && getIntent().getExtras() != null) {
                    Bundle bundle = new Bundle();
                    // The copy includes the host's own keys, such as the class name and title,
                    // alongside the caller's extras.
                    bundle.putAll(getIntent().getExtras());
                    fragment.setArguments(bundle);
                }
                if (getResources().getBoolean(R.bool.isTablet)) {
                    android.util.Log.d("TAG", "opening as dialog");
                    fragment.show(getSupportFragmentManager(), fragmentClassName);
                } else {
                    android.util.Log.d("TAG", "opening as content");
                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();
                    // The fragment is kept off the back stack, so back leaves the activity instead
                    // of removing the fragment first.
                    transaction.disallowAddToBackStack();
                    transaction.replace(R.id.content, fragment, fragmentClassName);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts as back only when the launch intent enabled it; in both cases the item
                // is also passed on to the default handling.
                if (displayHomeUpEnabled) {
                    onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    private void parseExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null && args.containsKey(DISPLAY_HOME_UP_ENABLED)) {
            displayHomeUpEnabled = args.getBoolean(DISPLAY_HOME_UP_ENABLED);
        }
        if (args != null && args.containsKey(FRAGMENT_CLASS_NAME)) {
            fragmentClassName = args.getString(FRAGMENT_CLASS_NAME);
        }
        // Each key is optional and read on its own, and a missing key keeps the field's default.
        if (args != null && args.containsKey(ACTION_BAR_TITLE) && getActionBar() != null) {
            getActionBar().setTitle(args.getString(ACTION_BAR_TITLE));
        }
    }

    public static Intent getIntent(Context context, boolean setHomeAsUpEnabled,
                                   String actionBarTitle, String fragmentClassName, Bundle extras) {
        Intent intent = new Intent(context, DialogFragmentHostActivity.class);
        intent.putExtra(DISPLAY_HOME_UP_ENABLED, setHomeAsUpEnabled);
        intent.putExtra(ACTION_BAR_TITLE, actionBarTitle);
        intent.putExtra(FRAGMENT_CLASS_NAME, fragmentClassName);
        // Extras are added after the three host keys, so a caller bundle holding the same keys
        // overrides them; for example, an extras title of B replaces an actionBarTitle of A.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden using the decor view's window token before the normal back
        // handling runs; each step is null-checked, so a missing service, window or decor view
        // just skips the hiding.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            Window window = getWindow();
            if (window != null) {
                View decor = window.getDecorView();
                if (decor != null) {
                    IBinder token = decor.getWindowToken();
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
        super.onBackPressed();
    }
}
