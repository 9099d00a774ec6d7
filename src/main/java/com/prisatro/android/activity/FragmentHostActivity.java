/*
 * Hosts a single fragment named by class in the launching intent. getIntent packs the up-button
 * flag, the title and the class name together with any caller extras. onCreate reads them through
 * parseExtras, instantiates the fragment and gives it a copy of all extras as arguments. It places
 * the fragment in R.id.content, tagged with its class name. While BidFragment or BuyFragment is
 * visible, a back press becomes a local HIDE_REVIEW_CONTENT broadcast; otherwise the soft keyboard
 * is hidden and the activity goes back normally.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.fragment.BidFragment;
import com.prisatro.android.fragment.BuyFragment;

public class FragmentHostActivity extends PrisatroActivity {

	public static final String DISPLAY_HOME_UP_ENABLED = "FragmentHostActivity_HomeUpEnabled";
	public static final String ACTION_BAR_TITLE = "FragmentHostActivity_ActionBarTitle";
	public static final String FRAGMENT_CLASS_NAME = "FragmentHostActivity_FragmentClassName";

	/**
	 * Action of the local broadcast sent from onBackPressed while the bid or buy screen is
	 * visible.
	 */
	public static final String HIDE_REVIEW_CONTENT = "HIDE_REVIEW_CONTENT";

	/**
	 * Stays false when the extra is missing, and then the up button does not go back.
	 */
	boolean displayHomeUpEnabled;
	String fragmentClassName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gb_activity_fragment_host);
		onCreateDebug();
		
		// Runs before the ActionBar setup because it fills the fields used below and also sets the
		// title.
		parseExtras();
		
		// Some activities have no ActionBar, so make sure there's one before trying to use it.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(displayHomeUpEnabled);
		}
		
		if (!TextUtils.isEmpty(fragmentClassName)) {
			// After recreation the fragment manager restores the fragment under its tag, so this
			// check keeps a second copy from being added.
			if (getSupportFragmentManager().findFragmentByTag(fragmentClassName) == null) {
				Fragment fragment = Fragment.instantiate(this, fragmentClassName, null);
				
				if (getIntent() != null && getIntent().getExtras() != null) {
					Bundle bundle = new Bundle();
					// The fragment receives every extra, including the host's own three keys, not
					// only the caller's bundle.
					bundle.putAll(getIntent().getExtras());
					fragment.setArguments(bundle);
				}
				
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// The replacement is kept off the back stack, so back leaves the activity instead
				// of emptying the container.
				transaction.disallowAddToBackStack();
				transaction.replace(R.id.content, fragment, fragmentClassName);
				transaction.commit();
			}
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        case android.R.id.home:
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

		if (args != null && args.containsKey(ACTION_BAR_TITLE)) {
			if (getActionBar() != null) {
				getActionBar().setTitle(args.getString(ACTION_BAR_TITLE));
			}
		}
	}
	
	public static Intent getIntent(Context context, boolean setHomeAsUpEnabled, String actionBarTitle, String fragmentClassName, Bundle extras ) {
		Intent i = new Intent(context, FragmentHostActivity.class);

		i.putExtra(DISPLAY_HOME_UP_ENABLED, setHomeAsUpEnabled);
		i.putExtra(ACTION_BAR_TITLE, actionBarTitle);
		i.putExtra(FRAGMENT_CLASS_NAME, fragmentClassName);
		
		if (extras != null) {
			// Caller extras are added after the host keys, so a caller entry using one of those
			// keys replaces the host value.
			i.putExtras(extras);
		}
		
		return i;
	}
	
	@Override
	public void onBackPressed() {
		Fragment bidFrag = getSupportFragmentManager().findFragmentByTag(BidFragment.class.getName());
		Fragment buyFrag = getSupportFragmentManager().findFragmentByTag(BuyFragment.class.getName());
		
		// While either screen is visible, back never finishes the activity; only the broadcast is
		// sent.
		if ( (bidFrag != null && bidFrag.isVisible()) || (buyFrag != null && buyFrag.isVisible())) {
			// Backing out of the bid or buy screens asks them to hide their review content instead.
			Intent i = new Intent(HIDE_REVIEW_CONTENT);
			LocalBroadcastManager.getInstance(this).sendBroadcast(i);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(
				      INPUT_METHOD_SERVICE);

			if (imm != null) {
				Window win = getWindow();
				if (win != null ) {
					View view = win.getDecorView();
					if (view != null) {
						// Closes the soft keyboard attached to this window before leaving.
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}					
				}
			} 
			
			super.onBackPressed();
		}
	}
}
