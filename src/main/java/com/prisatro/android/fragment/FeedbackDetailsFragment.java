/*
 * Shows a user's feedback as a list that loads one page at a time from the server. onViewCreated
 * builds the page URL from the id argument, adds a header row and requests page 1. That response
 * replaces the list and records the total count in available. As rows are drawn, the adapter calls
 * tryLoadMore near the end of the loaded items, which fetches and appends the next page.
 * pagesLoading and pagesLoaded together allow one page request in flight, and onDestroy cancels
 * pending requests.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.model.FeedbackItem;
import com.prisatro.android.api.model.FeedbackResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.FeedbackDetailsHeader;
import com.prisatro.android.view.FeedbackListItem;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class FeedbackDetailsFragment extends PrisatroFragment {

    public static final String EXTRA_ID = "id";





    @InjectView(R.id.feedback_details_list)
    ListView lv;

    @Inject
    Datastore mDatastore;
    @Inject
    Gson gson;
    @Inject
    ImageLoader imageLoader;
    @Inject
    RequestQueueManager requestQueue;
    @Inject
    Timber timber;
    @Inject
    PrisatroHeaders headers;

    String baseUrl;
    FeedbackAdapter adapter;
    ArrayList<FeedbackItem> content;

    /**
     * Equals pagesLoaded when no page request is in flight, and is one ahead while the next page
     * is loading.
     */
    int pagesLoading = 1;
    int pagesLoaded = 1;

    /**
     * The total item count reported by the first response. It stays 0 until that response arrives,
     * which keeps getView from asking for more.
     */
    int available = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback_details, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // all @InjectView annotations, @Views access
        ButterKnife.inject(this, view);

        // Without an id argument, the URL is built with -1.
        int id = getArguments().getInt(EXTRA_ID, -1);

        baseUrl = String.format(PrisatroUrl.FeedBackByUserId, id);

        content = new ArrayList<FeedbackItem>();
        adapter = new FeedbackAdapter();

        //add the top margin
        if (getResources().getBoolean(R.bool.isTablet))
            lv.addHeaderView(new FeedbackDetailsHeader(getActivity(), id));
        else
            lv.addHeaderView(getLayoutInflater(savedInstanceState).inflate(R.layout.lh_padding, lv, false));

        // The header is added before setAdapter, which older ListView versions require. Header
        // rows do not shift the adapter positions that getView receives.
        lv.setAdapter(adapter);

        // The fragment itself is passed with the request, and onDestroy hands the same object to
        // cancelAll to drop any request still pending.
        requestQueue.add(CustomStringRequest.get(PagingManager.pagify(baseUrl, pagesLoaded), headers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        FeedbackResponse w = gson.fromJson(s, FeedbackResponse.class);
                        handleInitialResponse(w);
                    }
                }, new ToastErrorListener(getActivity()), this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, and the item is still passed to the superclass, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    public void handleInitialResponse(FeedbackResponse w) {

        available = w.count;

        content.clear();
        content.addAll(w.results);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends the results without changing available, so the total from the first response remains
     * the stop condition.
     */
    public void handlePagedResponse(FeedbackResponse w) {

        content.addAll(w.results);
        adapter.notifyDataSetChanged();
    }


    public void tryLoadMore() {
        // Runs only when no page is loading, so repeated calls from getView while a page is in
        // flight do nothing.
        if (pagesLoaded == pagesLoading) {
            pagesLoading++;
            requestQueue.add(CustomStringRequest.get(PagingManager.pagify(baseUrl, pagesLoaded + 1), headers,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {

                            try {
                                // The page is counted before parsing, so a page whose body fails
                                // to parse is still treated as loaded, and the next call asks for
                                // the page after it.
                                pagesLoaded++;
                                FeedbackResponse w = gson.fromJson(s, FeedbackResponse.class);
                                handlePagedResponse(w);
                            } catch (JsonSyntaxException e) {
                                getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                            }
                        }


                    }, new ToastErrorListener(getActivity()) {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Ends the in-flight state so a later call retries this page.
                            pagesLoading--;
                            super.onErrorResponse(error);
                        }
                    }, this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(this);
    }

    public class FeedbackAdapter extends BaseAdapter {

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
            return content.get(i).itemId;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = new FeedbackListItem(getActivity());
            }

            FeedbackListItem itemView = (FeedbackListItem)view;

            itemView.setContent(content.get(i));

            // Prefetch rule: with 25 items loaded and available at 100, drawing any row from index
            // 6 on (6 + 20 > 25) calls tryLoadMore. Once 100 items are loaded, nothing more is
            // requested.
            if ( i + 20 > getCount() && getCount() < available)
                tryLoadMore();

            return view;
        }
    }
}
