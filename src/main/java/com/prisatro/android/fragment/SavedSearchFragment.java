/*
 * Shows the signed-in user's saved searches in a list inside a dialog and fetches them page by
 * page through the request queue. onResume resets paging and calls getFirstItems. Each reply goes
 * through handleResponse into the content list, which the inner adapter shares, and the adapter's
 * getView calls tryLoadingMore as the user scrolls near the end. pagesLoading, pagesLoaded and
 * isLoadingMore make sure a further page is requested only when no earlier one is outstanding. A
 * 401 or 403 reply calls requestToken, which re-authenticates once with the stored credentials and
 * restarts from page 1, or else sends the user to sign-in.
 */
package com.prisatro.android.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.SavedSearchResponse;
import com.prisatro.android.api.model.SavedSearchResponse.SavedSearch;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.SavedSearchView;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the user's saved searches.
 */
public class SavedSearchFragment extends PrisatroDialogFragment {

	/**
	 * Both views are required and are filled by ButterKnife.inject in onCreateView, so they are
	 * null before that call.
	 */
	@InjectView(R.id.saved_search_list) ListView lv;
	@InjectView(R.id.saved_search_empty) TextView empty;
    /**
     * These fields are set by the generated SavedSearchFragment$$InjectAdapter, not by this class.
     */
    @Inject Timber timber;
    @Inject ImageLoader imageLoader;
    @Inject Gson gson;
    @Inject RequestQueueManager requestQueue;
    @Inject Datastore mDatastore;
    @Inject PrisatroHeaders headers;
    /**
     * content is the same list object the adapter reads, so changes made in handleResponse show up
     * after notifyDataSetChanged.
     */
    SavedSearchAdapter adapter;
    ArrayList<SavedSearch> content;
    /**
     * Total number of saved searches reported by the server; starting at 0 means tryLoadingMore
     * does nothing until the first reply arrives.
     */
    int available = 0;
    /**
     * pagesLoading is the highest page requested and pagesLoaded the highest page received; when
     * the two are equal, no further page is in flight.
     */
    int pagesLoading = 1;
    int pagesLoaded = 1;
    /**
     * While true, getView does not call tryLoadingMore.
     */
    boolean isLoadingMore = false;
    /**
     * Set on the first refresh attempt and never cleared in this class, so a second auth failure
     * in the same fragment instance goes straight to sign-in.
     */
    boolean triedRequestingNewToken = false;

    /**
     * Sends the height as a local broadcast with action "NEW_HEIGHT_VALUE_INTENT" and extra
     * "NEW_HEIGHT_VALUE"; only receivers registered with LocalBroadcastManager in this app receive
     * it.
     */
    public void broadcastListHeight(Integer listHeight){
        Intent i = new Intent("NEW_HEIGHT_VALUE_INTENT");
        i.putExtra("NEW_HEIGHT_VALUE", listHeight);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
    }

	/**
	 * To create the screen, this method creates the listing.
	 * @param inflater a LayoutInflater for creating a new view
	 * @param container the root of the view hierarchy where the view will be placed
	 * @param savedInstanceState a bundle of values to restore the activity
	 * @returns The view created for this fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_saved_searches, container, false);

		// The list view is logged to analytics only on a fresh creation, not when the fragment is
		// restored from saved state.
		if(savedInstanceState == null){
            AnalyticsManager.searchSavedSearchesList(getActivity());
        }

		// Must run before lv.setAdapter, because lv stays null until the views are injected.
		ButterKnife.inject(this, rootView);

        // A new list and adapter are built each time the view is created, so the adapter always
        // reads the list that handleResponse fills.
        content = new ArrayList<>();

		adapter = new SavedSearchAdapter(content);
		lv.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onResume(){
		super.onResume();
        if(mDatastore.isLoginValidForSecureNonPurchase()) {
            empty.setText(getString(R.string.saved_search_empty));
            // Drops requests still pending from an earlier resume before the counters are reset,
            // so page 1 is fetched fresh.
            requestQueue.cancelAll(this);
            pagesLoading = 1;
            pagesLoaded = 1;
            // Set before the request so that getView cannot start tryLoadingMore while page 1 is
            // still loading.
            isLoadingMore = true;
            getFirstItems();
        }
        else{
            // Signed-out path: no request is sent, the list is hidden and only the sign-in message
            // shows.
            empty.setText(getString(R.string.saved_search_empty_not_signed_in));
            lv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Do not create a dialog with a title
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    // The no-title feature is requested before the dialog gets any content, which
	    // Window.requestFeature requires.
	    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}

    private void getFirstItems(){
        // Fetches page 1 with the stored token attached; the final this argument ties the request
        // to this fragment for cancelAll.
        requestQueue.add(CustomStringRequest.get(
                        PagingManager.pagifyMax(
                                PrisatroUrl.ssl_SavedSearches,
                                1),
                        headers.withCredentials(mDatastore.getToken()),
                        new Response.Listener<String>(){
                            @Override
                            public void onResponse(String json) {
                                try{
                                    SavedSearchResponse response = gson.fromJson(json, SavedSearchResponse.class);
                                    // The empty text shows when there are no results, and the list
                                    // is made visible otherwise.
                                    if(response.results.isEmpty()){
                                        empty.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        empty.setVisibility(View.GONE);
                                        lv.setVisibility(View.VISIBLE);
                                    }
                                    // true makes handleResponse replace the list rather than
                                    // append to it.
                                    handleResponse(response, true);
                                } catch(JsonSyntaxException e){
                                    // A reply that cannot be parsed leaves content unchanged and
                                    // only shows a generic toast.
                                    getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                                }
                            }
                        },
                        new SmartErrorListener(gson){
                            @Override
                            public void onAnyError(VolleyErrorFacade error){
                                // Each error hook clears isLoadingMore so that scrolling can
                                // trigger a request again.
                                isLoadingMore = false;
                            }
                            @Override
                            public void onUnhandledError(VolleyErrorFacade error){
                                isLoadingMore = false;
                                getPrisatroActivity().toast(
                                        error.getDefaultErrorString(getResources()));
                            }
                            @Override
                            public void onUnauthorized401(VolleyErrorFacade error){
                                isLoadingMore = false;
                                // 401 and 403 both go to requestToken, which retries with a new
                                // token or sends the user to sign-in.
                                requestToken();
                            }
                            @Override
                            public void onMovedTemporarily302(VolleyErrorFacade error) {
                                isLoadingMore = false;
                                onUnhandledError(error);
                            }
                            @Override
                            public void onForbidden403(VolleyErrorFacade error){
                                isLoadingMore = false;
                                requestToken();
                            }
                            @Override
                            public void onConflict409(VolleyErrorFacade error){
                                onUnhandledError(error);
                                isLoadingMore = false;
                            }
                            @Override
                            public void onInternalServerError500(VolleyErrorFacade error){
                                onUnhandledError(error);
                                isLoadingMore = false;
                            }
                        },
                        this));
    }

    /**
     * Re-authenticates with the stored user name and password at most once per fragment instance.
     */
    private void requestToken(){
        if(!triedRequestingNewToken){
            triedRequestingNewToken = true;
            String authJson = gson.toJson(
                    new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()),
                    AuthRequest.class);
            // Posted with the plain headers, without a token, since the current token is the one
            // that failed.
            requestQueue.add(CustomStringRequest.post(
                    PrisatroUrl.ssl_UserAccesToken,
                    headers,
                    authJson,
                    new Response.Listener<String>(){
                        @Override
                        public void onResponse(String response) {
                            AccessToken token = gson
                                    .fromJson(response, AccessToken.class);
                            // The new token is stored first so that getFirstItems, which reads it
                            // from mDatastore, sends it with the retried request.
                            mDatastore.persistToken(token.accessToken);
                            pagesLoading = 1;
                            pagesLoaded = 1;
                            getFirstItems();
                        }
                    },
                    new Response.ErrorListener(){
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // If re-authentication fails, this fragment's pending requests are
                            // dropped, the login is cleared and the sign-in screen opens.
                            requestQueue.cancelAll(SavedSearchFragment.this);
                            mDatastore.clearLogin();
                            SignInActivity.start(getActivity());
                        }
                    },
                    this));
        }
        else{
            requestQueue.cancelAll(this);
            mDatastore.clearLogin();
            SignInActivity.start(getActivity());
        }
    }

    public void handleResponse(SavedSearchResponse response, boolean clear){
        isLoadingMore = false;
        // available is overwritten with the count from the latest reply, whichever page that reply
        // holds.
        available = response.count;
        if(clear){
            content.clear();
        }
        content.addAll(response.results);

        adapter.notifyDataSetChanged();
    }

    public void tryLoadingMore(){
        // Example: with 40 items loaded, available 75 and both counters at 2, page 3 is requested;
        // if either counter differs or all 75 items are already loaded, nothing is sent.
        if(mDatastore.isLoginValidForSecureNonPurchase() && content.size() < available && pagesLoaded == pagesLoading){
            // Incremented before the request is queued, so repeated calls from getView fail the
            // equality check until this page comes back.
            pagesLoading++;
            isLoadingMore = true;
            requestQueue.add(CustomStringRequest.get(
                            PagingManager.pagifyMax(
                                    PrisatroUrl.ssl_SavedSearches,
                                    pagesLoading),
                            headers.withCredentials(mDatastore.getToken()),
                            new Response.Listener<String>(){
                                @Override
                                public void onResponse(String json) {
                                    try{
                                        // pagesLoaded is incremented before parsing, so even a
                                        // malformed reply reopens the gate for the next page.
                                        pagesLoaded++;
                                        SavedSearchResponse response = gson.fromJson(json, SavedSearchResponse.class);
                                        handleResponse(response, false);
                                    } catch(JsonSyntaxException e){
                                        getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                                    }
                                }
                            },
                            new SmartErrorListener(gson){
                                @Override
                                public void onAnyError(VolleyErrorFacade error){
                                    isLoadingMore = false;
                                    // Rolls back the request, for example from 3 to 2, so that the
                                    // next tryLoadingMore asks for page 3 again instead of
                                    // skipping it.
                                    pagesLoading = pagesLoaded;
                                }
                                @Override
                                public void onUnhandledError(VolleyErrorFacade error){
                                    // These hooks only report the error or re-authenticate; the
                                    // counter rollback lives in onAnyError.
                                    getPrisatroActivity().toast(
                                            error.getDefaultErrorString(getResources()));
                                }
                                @Override
                                public void onUnauthorized401(VolleyErrorFacade error){
                                    requestToken();
                                }
                                @Override
                                public void onMovedTemporarily302(VolleyErrorFacade error) {
                                    onUnhandledError(error);
                                }
                                @Override
                                public void onForbidden403(VolleyErrorFacade error){
                                    requestToken();
                                }
                                @Override
                                public void onConflict409(VolleyErrorFacade error){
                                    onUnhandledError(error);
                                }
                                @Override
                                public void onInternalServerError500(VolleyErrorFacade error){
                                    onUnhandledError(error);
                                }
                            },
                            this));
        }
    }

	/**
	 * Handle cleanup
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Cancels requests still in flight so that their callbacks do not touch views or the
        // activity after the fragment is destroyed.
        requestQueue.cancelAll(this);
	}

	/**
	 * Renders each SavedSearch in the shared content list as a SavedSearchView and triggers paging
	 * while rows are being bound.
	 */
	public class SavedSearchAdapter extends BaseAdapter {
		private ArrayList<SavedSearch> content;

		SavedSearchAdapter(ArrayList<SavedSearch> content) {
			this.content = content;
		}

		@Override
		public int getCount() {
			return content.size();
		}

		@Override
		public Object getItem(int i) {
			return content.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row id is just the row's position, so it changes whenever the list is cleared
			// and refilled.
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup group) {
			SavedSearchView s;
			// A recycled row is reused and rebound with new content rather than inflated again.
			if(convertView == null){
				s = new SavedSearchView(getActivity());
				convertView = s;
			}
			else{
				s = (SavedSearchView) convertView;
			}
			s.setContent(content.get(position));
			// A new listener is attached on every bind; it captures the current position and reads
			// the list at click time.
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
                    AnalyticsManager.searchSavedSearchSelected(getActivity());
					String searchUrl = content.get(position).getSearchUrl();
					String searchName = content.get(position).getSearchName();
					Intent i = new Intent(getActivity(), SearchActivity.class);
					i.putExtra("search url", searchUrl);
					i.putExtra("search url name", searchName);
					// The value is a fixed string; only the presence of the extra is passed along.
					i.putExtra("show filter", "just needs to exist");
					startActivity(i);
				}
			});
			// load more
			if((position+30 > getCount()) && !isLoadingMore){
				tryLoadingMore();
			}

			return convertView;
		}
	}
}
