/*
 * Shows a seller's feedback summary in two cards and an optional details button. newInstance
 * stores the seller id in the arguments. onViewCreated binds the views, requests the summary
 * through the request queue, parses it with Gson and passes it to handleResponse. handleResponse
 * fills both cards and, on phones, slides them in one after another. The request is tagged with
 * this fragment so onDestroy can cancel it. The options menu offers settings and finding an FFL,
 * and the details button opens FeedbackDetailsFragment for the same seller id.
 */
package com.prisatro.android.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.model.FeedbackOverview;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.FeedbackOverviewCard1;
import com.prisatro.android.view.FeedbackOverviewCard2;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

public class SellerDetailFragment extends PrisatroFragment {

	/**
	 * Argument key for the seller id. onViewCreated reads it, and feedbackDetailsClicked forwards
	 * it to the details screen.
	 */
	public static final String EXTRA_ID = "id";

	@Inject 
    Datastore mDatastore;
    @Inject
    Gson gson;
    @Inject
    ImageLoader imageLoader;
    @Inject
    RequestQueueManager requestQueue;
    @Inject
    PrisatroHeaders headers;

    @InjectView(R.id.feedback_card1)
    FeedbackOverviewCard1 card1;
    @InjectView(R.id.feedback_card2)
    FeedbackOverviewCard2 card2;
    @Optional
    @InjectView(R.id.feedback_details_button)
    View detailsButton;

    /**
     * The id travels in the arguments Bundle, which the framework keeps when it recreates the
     * fragment, unlike a constructor parameter.
     */
    public static SellerDetailFragment newInstance(int sellerId) {
        SellerDetailFragment frag = new SellerDetailFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_ID, sellerId);
        frag.setArguments(args);

        return frag;
    }
    
    @Override
    public void onCreate(Bundle state) {
    	super.onCreate(state);
    	AnalyticsManager.itemDetailSellerOverview(getActivity());
    	// Without this call, onCreateOptionsMenu and onOptionsItemSelected below are never invoked
    	// for this fragment.
    	setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);
        int id;
        // A missing id reads as -1, in which case no request is sent and both cards stay as the
        // layout left them.
        if ((id = getArguments().getInt(EXTRA_ID, -1)) == -1)
            return;

        // The seller id fills PrisatroUrl.FeedBackSummaryByUserId. This fragment is passed so
        // requestQueue.cancelAll(this) in onDestroy can match the request.
        requestQueue.add(CustomStringRequest.get(String.format(PrisatroUrl.FeedBackSummaryByUserId, id), headers,
        		new Response.Listener<String>() {
        	@Override
            public void onResponse(String s) {
                try {
                    final FeedbackOverview response = gson.fromJson(s, FeedbackOverview.class);
                    // animate is true only when the isTablet resource is false, so tablets show
                    // the cards without the slide-in. A response that fails to parse leaves the
                    // cards unchanged.
                    handleResponse(response, !getResources().getBoolean(R.bool.isTablet));
                } catch (JsonSyntaxException e) {
                    // Malformed responses are ignored
                }
            }

        }, new ToastErrorListener(getActivity()), this));
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().onBackPressed();
			break;
		case R.id.action_settings:
			startActivity(FragmentHostActivity.getIntent(getActivity(), true, "Settings", SettingsFragment.class.getName(), null));
			break;
		case R.id.action_find_ffl:
			startActivity(FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.find_ffl_title), FindFflFragment.class.getName(), null));
			break;
		}
		// The superclass call runs after every case, handled ones included, so its return value
		// decides whether the item counts as consumed.
		return super.onOptionsItemSelected(item);
	}
    
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.settings_and_find_ffl, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

    public void handleResponse(FeedbackOverview response, boolean animate) {
        card1.setContent(response);
        card2.setContent(response);

        // Each animated view starts one screen height below its place, fully transparent and
        // tilted 5 degrees about X. It then moves to 0 offset, full opacity and no tilt over 600
        // ms.
        float aStart = 0, aEnd = 1;
        float rotXStart = 5, rotXEnd = 0;
        long duration = 600;
        card1.setVisibility(View.VISIBLE);

        Rect rect = new Rect();
        // Only the display height is used, as the starting offset that places each view below the
        // visible screen.
        getActivity().getWindowManager().getDefaultDisplay().getRectSize(rect);

        if (animate) {
            // The zero-duration animation snaps the card to its start pose, and the second call
            // animates from there. Start delays of 200, 400 and 600 ms stagger card1, card2 and
            // the button, so each settles 600 ms after its own delay; the button, for example,
            // finishes at 1200 ms.
            card1.animate()
                    .translationY(rect.height()).alpha(aStart).rotationX(rotXStart).setDuration(0)
                    .start();
            card1.animate()
                    .setStartDelay(200).translationY(0).alpha(aEnd).rotationX(rotXEnd).setDuration(duration)
                    .start();
        }
        card2.setVisibility(View.VISIBLE);
        // The button is optional in the layout, so every use of it is null-checked.
        if (detailsButton != null)
            detailsButton.setVisibility(View.VISIBLE);
        if (animate) {
            card2.animate()
                    .translationY(rect.height()).alpha(aStart).rotationX(rotXStart).setDuration(0)
                    .start();
            card2.animate()
                    .setStartDelay(400).translationY(0).alpha(aEnd).rotationX(rotXEnd).setDuration(duration)
                    .start();
            if (detailsButton != null) {
                detailsButton.animate()
                        .translationY(rect.height()).alpha(aStart).rotationX(rotXStart).setDuration(0)
                        .start();
                detailsButton.animate()
                        .setStartDelay(600).translationY(0).alpha(aEnd).rotationX(rotXEnd).setDuration(duration)
                        .start();
            }
        }
    }

    @Optional
    @OnClick(R.id.feedback_details_button)
    public void feedbackDetailsClicked() {
    	AnalyticsManager.itemDetailSellerFeedbackDetail(getActivity());
        Bundle args = new Bundle();
        // The id is copied into a new Bundle under the same EXTRA_ID key for
        // FeedbackDetailsFragment. If this fragment has no id, -1 is passed along.
        args.putInt(EXTRA_ID, getArguments().getInt(EXTRA_ID, -1));
        Intent i = FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.title_feedback_details), FeedbackDetailsFragment.class.getName(), args);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending summary request tagged with this fragment, so its response handler
        // does not run after the fragment is destroyed.
        requestQueue.cancelAll(this);
    }
}
