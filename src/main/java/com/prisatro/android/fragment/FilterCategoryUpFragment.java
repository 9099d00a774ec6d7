/*
 * Shows the chain of categories leading to the search model's current category, loaded from the
 * server, and lets the user pick one level of that chain as the new category. The caller hands
 * over a SearchModel with setContent before the view is built; onViewCreated restores it from
 * saved state if there is one, then requests CategoriesById for model.category. A successful
 * response is parsed with Gson and handleResponse swaps it into categoryPath, which the inner
 * adapter reads directly. Tapping a row writes that level's id and name into the shared model,
 * then either reports it to mConfirmCallback and dismisses (tablet) or triggers a back press
 * (phone). onDetach cancels the outstanding request.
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
import com.prisatro.android.api.SearchModel;
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.model.CategoryResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.listener.OnSearchConfirmListener;
import com.prisatro.android.util.Utils;
import com.prisatro.android.view.CategoryView;
import com.prisatro.android.view.EmptyListView;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class FilterCategoryUpFragment extends PrisatroDialogFragment {

	private static final String SEARCH_MODEL_KEY = "SEARCH_MODEL_KEY";

	@InjectView(R.id.filter_down_list)
	ListView lv;
	@InjectView(R.id.filter_down_empty)
	EmptyListView empty;

	CategoryAdapter adapter;
	/**
	 * The rows shown in the list; list order sets each row's indentation, and the last entry gets
	 * the checkmark.
	 */
	ArrayList<CategoryResponse.CategoryPath> categoryPath;

	SearchModel model;

	OnSearchConfirmListener mConfirmCallback;

    @Inject Datastore mDatastore;
	@Inject Gson gson;
	@Inject RequestQueueManager volley;
	@Inject ImageLoader imageLoader;
	@Inject Timber log;
	@Inject PrisatroHeaders headers;

    public void setOnConfirmListener(OnSearchConfirmListener listener) {
    	mConfirmCallback = listener;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On tablets the dialog window is sized from the visible display frame: 40% wide and 85%
		// tall in landscape, 60% by 60% otherwise. For example, a 1280x800 landscape frame gives
		// 512x680, with the int casts truncating fractions.
		if (getResources().getBoolean(R.bool.isTablet)) {
			Rect displayRectangle = new Rect();
			Window window = getDialog().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

			try {
				int width = 0;
				int height = 0;
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					width = (int) (displayRectangle.width() * 0.4f);
					height = (int) (displayRectangle.height() * 0.85f);
				} else {
					width = (int) (displayRectangle.width() * 0.6f);
					height = (int) (displayRectangle.height() * 0.6f);
				}
				getDialog().getWindow().setLayout(width, height);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return inflater.inflate(R.layout.activity_filter_category_down, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);

		// The empty view shows whenever the adapter count is 0, which is the case until the
		// response arrives.
		lv.setEmptyView(empty);

		// Created before the adapter is attached, so getCount never reads a null list.
		categoryPath = new ArrayList<CategoryResponse.CategoryPath>();

		adapter = new CategoryAdapter();
		lv.setAdapter(adapter);

		// A restored model replaces whatever setContent set; on a fresh start the model must
		// already have come from setContent, since model.category is read right below.
		if (savedInstanceState != null) {
			model = gson.fromJson(savedInstanceState.getString(SEARCH_MODEL_KEY), SearchModel.class);
		}

		// The fragment itself is passed as the last argument, and onDetach calls cancelAll with
		// the same object.
		volley.add(CustomStringRequest.get(String.format(PrisatroUrl.CategoriesById, model.category), headers, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					CategoryResponse json = gson.fromJson(response, CategoryResponse.class);
					handleResponse(json);
				} catch (JsonSyntaxException e) {
					getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
				}
			}
		}, new ToastErrorListener(getActivity()), this));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With no model nothing is stored under SEARCH_MODEL_KEY.
		if (model != null) {
			outState.putString(SEARCH_MODEL_KEY, gson.toJson(model));
		}
	}

	public void setContent(SearchModel model) {
		this.model = model;
	}

	public SearchModel getSearchModel() {
		return model.copy();
	}

	public void handleResponse(CategoryResponse response) {
		// The field is replaced rather than filled in place; the adapter reads categoryPath on
		// every call, so notifying it is enough to redraw.
		categoryPath = response.getCategoryPath();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDetach() {
		// Cancelling before detaching keeps responses from reaching handlers that call
		// getResources or getPrisatroActivity once the fragment has no activity.
		volley.cancelAll(this);
		super.onDetach();
	}

	/**
	 * Backed by the outer categoryPath field, with each category's id as its item id.
	 */
	public class CategoryAdapter extends BaseAdapter {

		@Override public int getCount() {
			return categoryPath.size();
		}

		@Override public Object getItem(int i) {
			return categoryPath.get(i);
		}

		@Override public long getItemId(int i) {
			return categoryPath.get(i).id;
		}

		/**
		 * A new CategoryView is built on every call and the recycled view is ignored. Left padding
		 * grows by 15dp per level: row 0 gets 0, row 2 gets 30dp, giving a staircase.
		 */
		@Override public View getView(final int i, View view, ViewGroup viewGroup) {
			CategoryView category = new CategoryView(getActivity());
			category.category.setText(categoryPath.get(i).name);
			category.category.setPadding((int) Utils.convertDpToPixel(15 * i, getActivity()), 0, 0, 0);
			category.divider.setVisibility(View.VISIBLE);
			if (i == (getCount() - 1)) {
				category.image.setImageResource(R.drawable.icon_tableview_checkmark_black);
				category.image.setVisibility(View.VISIBLE);
			} else {
				category.image.setVisibility(View.INVISIBLE);
			}

			category.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Choosing a row narrows or widens the search to that level by overwriting the
					// shared model's category id and name. On phones nothing is passed to a
					// listener; the changed model stays readable through getSearchModel.
					model.category = categoryPath.get(i).id;
					model.categoryName = categoryPath.get(i).name;

					if (getResources().getBoolean(R.bool.isTablet)) {
						mConfirmCallback.setSubCategories(model);
						dismiss();
					} else {
						getActivity().onBackPressed();
					}
				}
			});
			return category;
		}

	}

}
