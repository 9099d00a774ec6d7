/*
 * Shows an HTML item description in a WebView, loading the markup from the html extra on first
 * start and restoring the WebView's own saved state after recreation. The up button acts as back,
 * and leaving slides the screen down.
 */
package com.prisatro.android.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;

import javax.inject.Inject;

public class ItemDescriptionActivity extends PrisatroActivity {
	public static final String EXTRA_HTML = "html";
	public static final String STATE_WEBVIEW = "position";
	
	@Inject Datastore mDatastore;

	WebView description;
	RelativeLayout rotationTutorialBackground;
	View rotationTutorialAnim;
	TextView rotationTutorialText;
	View rotationDismissButton;
	
	boolean portrait;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		
		// Read from the current configuration before the layout is inflated, and recomputed on
		// every onCreate.
		portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
		setContentView(R.layout.activity_item_description_shared);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.item_description_title));
		ButterKnife.inject(this);
		onCreateDebug();
		
		if (state != null) {
			// Restoring takes the place of loading, so the intent's HTML is loaded only when there
			// is no saved state.
			description.restoreState(state);
		} else {
			description.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_HTML), "text/html", "UTF-8", null);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		description.saveState(state);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Sets the exit animation during onPause so the departing screen slides down.
		overridePendingTransition(0, R.anim.slide_out_down);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
