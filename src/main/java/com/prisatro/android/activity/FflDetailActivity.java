/*
 * Shows one FFL's details in a top and a bottom card. onCreate either rebuilds the FFL from JSON
 * in the saved state or, given an ID extra, requests it and parses the response with Gson. Both
 * paths end in handleReceiveFfl, which stores the FFL and fills the cards. The email button opens
 * a message screen: a dialog on tablets, or a screen inside FragmentHostActivity on phones.
 * Without a valid login it goes to sign-in first, and a successful result reopens the message
 * screen through onActivityResult.
 */
package com.prisatro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.model.FflById;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.SendMessageFragment;
import com.prisatro.android.view.FflDetailCard1;
import com.prisatro.android.view.FflDetailCard2;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 
 * This activity will display details of a single FFL, given an ID.
 *
 */
public class FflDetailActivity extends PrisatroActivity {
	
	/**
	 * Read with a default of -1, which onCreate treats as no ID, so no request is made.
	 */
	public static final String EXTRA_ID = "id";
	/**
	 * Key for the FFL as JSON, used both in saved state and in the arguments handed to the message
	 * screen on phones.
	 */
	public static final String STATE_FFL_JSON = "ffl json"; 
	
	public static final int REQUEST_EMAIL = 1;
	
	@Inject Datastore mDatastore;

	@Inject Gson gson;
	@Inject ImageLoader imageLoader;
	@Inject RequestQueueManager requestQueue;
	@Inject Timber timber;
	@Inject PrisatroHeaders headers;
	
	FflDetailCard1 topCard;
	FflDetailCard2 bottomCard;
	FflById ffl;

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_ffl_detail_shared);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(getString(R.string.ffl_detail_title));
		// Must run before topCard or bottomCard is used below, since both fields are null until it
		// binds them.
		ButterKnife.inject(this);
		onCreateDebug();
		
		if (state != null && state.containsKey(STATE_FFL_JSON)) {
			// Rebuilding from saved JSON avoids a second request after recreation, and animate is
			// false so the cards appear in place.
			handleReceiveFfl(gson.fromJson(state.getString(STATE_FFL_JSON),
					FflById.class), false);
		} else {
			int id = getIntent().getIntExtra(EXTRA_ID, -1);
			if (id != -1) {
				// The ID is formatted into the PrisatroUrl.FflById template; the body arrives as a
				// string and is parsed with Gson below.
				requestQueue.add(CustomStringRequest.get(String.format(
						PrisatroUrl.FflById, id), headers,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									handleReceiveFfl(gson.fromJson(response,
											FflById.class), true);
								}
								catch(JsonSyntaxException jse)
								{
									// A malformed body leaves the cards unfilled and ffl
									// unchanged.
									toast(getResources().getString(R.string.generic_error));
								}
							}
						}, new ToastErrorListener(this), this));
			}
			
		}
		
		topCard.email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emailFflClicked();
			}
		});
		
		// The call button is not present in every layout.
		if (topCard.call != null)
		{
			topCard.call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callFflClicked();
				}
			});
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// With no FFL loaded nothing is saved, so a recreated activity falls back to the ID extra
		// and requests the FFL again.
		if (ffl != null) {
			state.putString(STATE_FFL_JSON, gson.toJson(ffl));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled sign-in returns another result code and changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EMAIL:				
				boolean isTablet = getResources().getBoolean(R.bool.isTablet);

				if (isTablet) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					Fragment prev = getSupportFragmentManager().findFragmentByTag(SendMessageFragment.class.getName());
					if (prev != null) {
			   			ft.remove(prev);
			   		}
					ft.addToBackStack(null);
					
					SendMessageFragment frag = SendMessageFragment.newInstanceForFfl(gson.toJson(ffl));				
					frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
					frag.show(getSupportFragmentManager(), SendMessageFragment.class.getName());
				} else {
					Bundle args = new Bundle();
					args.putString(STATE_FFL_JSON, gson.toJson(ffl));
					
					// FragmentHostActivity copies every extra into the fragment's arguments, which
					// is how the STATE_FFL_JSON entry reaches SendMessageFragment.
					Intent i = FragmentHostActivity.getIntent(
							this,
							true,
							getString(R.string.title_message_ffl),
							SendMessageFragment.class.getName(),
							args);
					
				    startActivity(i);
				}
				break;
			}
		}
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

	/**
	 * Shows the received FFL in both cards, optionally animating them into place.
	 * @param ffl the FFL to display
	 * @param animate whether the cards slide in
	 */
	public void handleReceiveFfl(FflById ffl, boolean animate) {
		this.ffl = ffl;
		
		topCard.setContent(ffl);
		bottomCard.setContent(ffl);
		
		float alphaStart = 0.0f;
		float alphaEnd = 1.0f;
		float rotXStart = 5.0f;
		float rotXEnd = 0.0f;
		float translationYStart;
		
		long duration = 600;

		topCard.setVisibility(View.VISIBLE);
		bottomCard.setVisibility(View.VISIBLE);

        Rect rectangle = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(rectangle);
		// The start offset equals the display height, e.g. 1920 pixels on a display 1920 pixels
		// tall, so each card begins a full screen below its resting place.
		translationYStart = rectangle.height();
		
		if (animate) {
			// The zero-duration call snaps the card to transparent, tilted 5 degrees on X and
			// shifted down; the next call animates it back to rest over 600 ms.
			topCard.animate().translationY(translationYStart).alpha(alphaStart).rotationX(rotXStart).setDuration(0).start();
			topCard.animate().setStartDelay(200).translationY(0).alpha(alphaEnd).rotationX(rotXEnd).setDuration(duration).start();

			bottomCard.animate().translationY(translationYStart).alpha(alphaStart).rotationX(rotXStart).setDuration(0).start();
			// Start delays of 200 and 400 ms make the bottom card trail the top one, so the two
			// finish at 800 and 1000 ms.
			bottomCard.animate().setStartDelay(400).translationY(0).alpha(alphaEnd).rotationX(rotXEnd).setDuration(duration).start();
		}
	}
	
	public void emailFflClicked() {
		// Without a valid login, sign-in starts with REQUEST_EMAIL, and the flow resumes in
		// onActivityResult once RESULT_OK comes back.
		if (mDatastore.isLoginValidForSecureNonPurchase()) {	
			boolean isTablet = getResources().getBoolean(R.bool.isTablet);

			if (isTablet) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				Fragment prev = getSupportFragmentManager().findFragmentByTag(SendMessageFragment.class.getName());
				if (prev != null) {
		   			ft.remove(prev);
		   		}
				ft.addToBackStack(null);
				
				SendMessageFragment frag = SendMessageFragment.newInstanceForFfl(gson.toJson(ffl));				
				frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
				frag.show(getSupportFragmentManager(), SendMessageFragment.class.getName());
			} else {
				Bundle args = new Bundle();
				args.putString(STATE_FFL_JSON, gson.toJson(ffl));
				
				Intent i = FragmentHostActivity.getIntent(
						this,
						true,
						getString(R.string.title_message_ffl),
						SendMessageFragment.class.getName(),
						args);
				
			    startActivity(i);
			}
		} else {
			SignInActivity.startForResult(this, REQUEST_EMAIL, 2);
		}
	}
	
	public void callFflClicked() {
		
		// Logged before the phone check, so taps on an FFL with no number are counted too.
		AnalyticsManager.fflCall(this);
		if (ffl.phone == null || ffl.phone.isEmpty()) {
			toast(getString(R.string.error_no_phone_number));
		} else {
			try {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call; any exception while starting it shows a toast instead.
				Uri number = Uri.parse("tel:" + ffl.phone);
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				startActivity(callIntent);
			} catch (Exception e) {
				toast(getString(R.string.call_ffl_error));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the queue to cancel requests for this activity, the same object that was passed
		// when the request was added.
		requestQueue.cancelAll(this);
	}
}
