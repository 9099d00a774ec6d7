/*
 * Lets the user pick a category for a search and is shown as a sized dialog on tablets. Once a
 * SearchModel is supplied by setContent or restored from saved state, onViewCreated picks one of
 * two lists. With no search text it fetches every category and shows them through
 * AllCategoryAdapter; otherwise it runs the model's search and shows per-category result counts
 * through CategoryAdapter. Each response replaces the list behind its adapter via handleResponse.
 * Tapping a row writes the category id and name into the model, then either reports it to the
 * confirm listener and dismisses (tablets) or triggers the activity's back press (phones).
 */
package com.prisatro.android.fragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.SearchModel;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.ToastErrorListenerWithCallback;
import com.prisatro.android.api.model.AllCategoriesResponse;
import com.prisatro.android.api.model.CategoryResponse;
import com.prisatro.android.api.model.ItemResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.listener.OnSearchConfirmListener;
import com.prisatro.android.view.CategoryView;
import com.prisatro.android.view.EmptyListView;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class FilterCategoryDownFragment extends PrisatroDialogFragment {

    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject RequestQueueManager volley;
    @Inject ImageLoader imageLoader;
    @Inject Timber log;
    @Inject PrisatroHeaders headers;

    SearchModel model;

    @InjectView(R.id.filter_down_list) ListView lv;
    @InjectView(R.id.filter_down_empty) EmptyListView empty;
    /**
     * Backing lists for the two adapters. Both start empty in onViewCreated, so getCount returns 0
     * until a response arrives, and handleResponse swaps in new list objects rather than filling
     * these.
     */
    ArrayList<ItemResponse.CategoryCount> categories;
    ArrayList<CategoryResponse> allCategories;

    CategoryAdapter categoryAdapter;
    AllCategoryAdapter allCategoryAdapter;

    public static final String EXTRA_MODEL = "model";
    public static final String RETURN_MODEL = "model";
    private static final String SEARCH_MODEL_KEY = "SEARCH_MODEL_KEY";

    /**
     * Used only on tablets, where a row tap calls setSubCategories on it, so setOnConfirmListener
     * must be called before such a tap.
     */
    OnSearchConfirmListener mConfirmCallback;

    public void setOnConfirmListener(OnSearchConfirmListener callback) {
        this.mConfirmCallback=callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(getResources().getBoolean(R.bool.isTablet)){
            // On tablets the dialog is sized relative to the visible display area
            Rect displayRectangle = new Rect();

            Window window = getDialog().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            // A NullPointerException from the setLayout calls is printed and ignored, so the
            // layout is still inflated.
            try {
                // For example, a landscape tablet with a 1280x800 visible frame gives a 512x680
                // dialog (40% of the width, 85% of the height). Portrait uses 60% of each side.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getDialog().getWindow().setLayout((int) (displayRectangle.width() * 0.4f), (int) (displayRectangle.height() * 0.85f));
                } else {
                    getDialog().getWindow().setLayout((int) (displayRectangle.width() * 0.6f), (int) (displayRectangle.height() * 0.6f));
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }

        }

        return inflater.inflate(R.layout.activity_filter_category_down, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this,view);
        // With the empty view attached, the list is hidden and the empty view is shown, with its
        // loading state, whenever the current adapter reports zero rows.
        lv.setEmptyView(empty);
        categories = new ArrayList<ItemResponse.CategoryCount>();
        allCategories = new ArrayList<CategoryResponse>();
        categoryAdapter = new CategoryAdapter();
        allCategoryAdapter = new AllCategoryAdapter();

        // Unlike the auction type screen, a saved model here always replaces one set through
        // setContent.
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString(SEARCH_MODEL_KEY);
            model = gson.fromJson(json, SearchModel.class);
        }

        // Null or empty search text selects the browse-all path; any other text selects the
        // search-results path.
        if((model.searchString==null||model.searchString.isEmpty())){
            lv.setAdapter(allCategoryAdapter);
            empty.setLoading(true);
            // This fragment is passed as the last argument, the same object onDetach hands to
            // volley.cancelAll.
            volley.add(CustomStringRequest.get(PagingManager.pagifyMax(PrisatroUrl.Categories,1), headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try{
                        // Loading is switched off before parsing, so a JsonSyntaxException still
                        // clears it. It then shows a generic error toast and leaves the list
                        // empty.
                        empty.setLoading(false);
                        AllCategoriesResponse resp = gson.fromJson(response, AllCategoriesResponse.class);
                        handleResponse(resp.results);
                    }catch(JsonSyntaxException jse){
                        getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                    }

                }
            }, new ToastErrorListenerWithCallback(getActivity()) {
                @Override
                public void onError(VolleyErrorFacade voleyError) {
                    // Ends the loading state, so the empty view stops loading after a failed
                    // request.
                    empty.setLoading(false);
                }
            }, this));
        }else {

            empty.setLoading(true);
            lv.setAdapter(categoryAdapter);
            // The URL comes from model.buildUrl applied to the items endpoint. Only categoryCounts
            // from the resulting ItemResponse is used.
            volley.add(CustomStringRequest.get(model.buildUrl(PrisatroUrl.ssl_Items), headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try{
                        empty.setLoading(false);
                        ItemResponse resp = gson.fromJson(response, ItemResponse.class);
                        handleResponse(resp);
                    }catch(JsonSyntaxException jse){
                        getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                    }

                }
            }, new ToastErrorListenerWithCallback(getActivity()) {
                @Override
                public void onError(VolleyErrorFacade voleyError) {
                    empty.setLoading(false);
                }
            }, this));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Stored as JSON under SEARCH_MODEL_KEY. With no model, nothing is written.
        if (model != null) {
            state.putString(SEARCH_MODEL_KEY, gson.toJson(model));
        }
    }

    /**
     * Only stores the model reference, which onViewCreated needs unless saved state supplies one.
     */
    public void setContent(SearchModel model, String url){
        this.model=model;
    }


    /**
     * A copy, so the caller's edits do not alter the model that the row taps keep writing to.
     */
    public SearchModel getSearchModel(){
        return this.model.copy();
    }

    /**
     * Replaces the field reference. Because the adapter reads categories on every call,
     * notifyDataSetChanged makes it show the new list.
     */
    public void handleResponse(ItemResponse resp){
        categories = resp.categoryCounts;
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Overload for the browse path, selected by argument type when the all-categories response is
     * parsed.
     */
    public void handleResponse(ArrayList<CategoryResponse> resp){
        allCategories = resp;
        allCategoryAdapter.notifyDataSetChanged();
    }



    /**
     * Shows each category's name with its count in parentheses, so a count of 12 appears as (12).
     * Row ids are category ids.
     */
    public class CategoryAdapter extends BaseAdapter{

        @Override
        public int getCount(){
            return categories.size();
        }

        @Override
        public Object getItem(int i){
            return categories.get(i);
        }

        @Override
        public long getItemId(int i){
            return categories.get(i).id;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup){
            CategoryView category;
            // A recycled row is reused as a CategoryView. Its visibilities are set again below on
            // every bind, so leftover state from an earlier row cannot show through.
            if(view==null){
                category = new CategoryView(getActivity());
            }else{
                category = (CategoryView) view;
            }
            category.category.setText(categories.get(i).name);
            category.categoryCount.setVisibility(View.VISIBLE);
            category.categoryCount.setText(String.format("(%s)", categories.get(i).count));
            category.divider.setVisibility(View.GONE);
            category.image.setVisibility(View.GONE);
            category.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // Writes into the shared model, so both the tablet callback and the phone
                    // caller see the chosen category.
                    model.category=categories.get(i).id;
                    model.categoryName=categories.get(i).name;

                    // Tablets report through mConfirmCallback and close the dialog. Phones leave
                    // through the activity's back press.
                    if(getResources().getBoolean(R.bool.isTablet)) {
                        mConfirmCallback.setSubCategories(model);
                        dismiss();
                    }else {
                        getActivity().onBackPressed();
                    }
                }
            });
            return category;
        }
    }
    /**
     * Lists every category by name, with categoryID as the row id.
     */
    public class AllCategoryAdapter extends BaseAdapter{

        @Override
        public int getCount(){
            return allCategories.size();
        }

        @Override
        public Object getItem(int i){
            return allCategories.get(i);
        }

        @Override
        public long getItemId(int i){
            return allCategories.get(i).categoryID;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup){
            // Builds a new CategoryView for every row and never reuses the recycled view. Divider
            // and image are INVISIBLE here, so they still take up space, unlike GONE in
            // CategoryAdapter.
            CategoryView category = new CategoryView(getActivity());
            category.category.setText(allCategories.get(i).categoryName);
            category.divider.setVisibility(View.INVISIBLE);
            category.image.setVisibility(View.INVISIBLE);
            category.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    model.category=allCategories.get(i).categoryID;
                    model.categoryName=allCategories.get(i).categoryName;
                    if(getResources().getBoolean(R.bool.isTablet)) {
                        mConfirmCallback.setSubCategories(model);
                        dismiss();
                    }else {

                        getActivity().onBackPressed();
                    }
                }
            });
            return category;
        }
    }

    @Override
    public void onDetach(){
        // Cancels the requests started in onViewCreated using the same fragment object that was
        // passed with each request. This runs before super.onDetach.
        volley.cancelAll(this);
        super.onDetach();
    }
}
