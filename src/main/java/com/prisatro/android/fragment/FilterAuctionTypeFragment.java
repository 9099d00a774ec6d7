/*
 * Lets the user choose one of three listing types and records the choice as itemType 1, 2 or 3 on
 * a SearchModel, then leaves the screen through the activity's back handling. The caller hands in
 * the model with setContent, and onViewCreated binds views and shows the check mark for the
 * current type. The click handlers write the new type into that same model object, and the caller
 * reads it back through getSearchModel. The model is saved as JSON with the instance state and
 * restored from it only when no model was set.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.SearchModel;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

import timber.log.Timber;

public class FilterAuctionTypeFragment extends PrisatroFragment {

    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject RequestQueueManager volley;
    @Inject ImageLoader imageLoader;
    @Inject Timber log;
    @Inject PrisatroHeaders headers;

    /**
     * Held by reference, so the click handlers change the very object passed to setContent, and
     * the caller's instance sees the new itemType too.
     */
    SearchModel model;

    @InjectView(R.id.auction_type_all_check) View allCheck;
    @InjectView(R.id.auction_type_auction_check) View auctionCheck;
    @InjectView(R.id.auction_type_buy_now_check) View buyCheck;

    /**
     * The key is prefixed with the class name, so it stays distinct from other fragments' entries
     * in the same saved-state bundle.
     */
    private static final String SEARCH_MODEL_KEY = "FilterAuctionTypeFragment:SearchModel";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.activity_auction_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);

        // Restores only when setContent left model unset, so a model handed in by the caller takes
        // precedence over a saved one.
        if (model == null && savedInstanceState != null && savedInstanceState.containsKey(SEARCH_MODEL_KEY)) {
            model = gson.fromJson(savedInstanceState.getString(SEARCH_MODEL_KEY), SearchModel.class);
        }

        // setContent must be called before the view is created, unless model was restored from the
        // saved state.
        // Only the check mark for the current itemType is shown: 1 is all, 2 is auction and 3 is
        // buy now. Any other value shows none.
        switch(model.itemType){
            case 1:
                allCheck.setVisibility(View.VISIBLE);
                break;
            case 2:
                auctionCheck.setVisibility(View.VISIBLE);
                break;
            case 3:
                buyCheck.setVisibility(View.VISIBLE);
                break;
        }

    }

    public void setContent(SearchModel model){
        this.model=model;
    }


    /**
     * Returns model.copy(), so later edits to the returned object do not reach this fragment's
     * model.
     */
    public SearchModel getSearchModel(){
        return this.model.copy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Nothing is saved while no model exists, so after recreation onViewCreated finds no key
        // and depends on setContent.
        if (model != null) {
            outState.putString(SEARCH_MODEL_KEY, gson.toJson(model));
        }
    }

    /**
     * The type is set before onBackPressed, so by the time the activity handles the back press the
     * model already holds the new choice. The other two handlers do the same with 2 and 3.
     */
    @OnClick(R.id.auction_type_all) public void onAllClicked(){
        model.itemType=1;
        getActivity().onBackPressed();
    }

    @OnClick(R.id.auction_type_auction) public void onAuctionClicked(){
        model.itemType=2;
        getActivity().onBackPressed();
    }

    @OnClick(R.id.auction_type_buy_now) public void onBuyNowClicked(){
        model.itemType=3;
        getActivity().onBackPressed();
    }



    @Override
    public void onDetach(){
        // Cancels requests tagged with the host activity while getActivity still returns it,
        // before super.onDetach detaches the fragment.
        volley.cancelAll(getActivity());
        super.onDetach();
    }
}
