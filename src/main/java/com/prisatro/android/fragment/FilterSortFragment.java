/*
 * Lets the user pick one sort type from R.array.sort_type and records its index in model.sortType.
 * Tablets get a sized dialog, the lh_filter_sort header and FilterSortRowTablet rows; a click
 * there reports the sort type and a confirm to mConfirmCallback, then dismisses. Phones get a
 * padding header and CategoryView rows, and a click only triggers a back press. The model starts
 * as a new SearchModel, can be replaced by setContent, and is kept across recreation as Gson JSON.
 * Both adapters checkmark the row whose index equals model.sortType.
 */
package com.prisatro.android.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.prisatro.android.R;
import com.prisatro.android.api.SearchModel;
import com.prisatro.android.listener.OnSearchConfirmListener;
import com.prisatro.android.view.CategoryView;
import com.prisatro.android.view.FilterSortRowTablet;

import javax.inject.Inject;

public class FilterSortFragment extends PrisatroDialogFragment {

	private static final String SEARCH_MODEL_KEY = "FilterSortFragment:SearchModelKey";

	@InjectView(R.id.filter_sort_list)
	ListView lv;
	/**
	 * Inflated in onCreateView and added to the list in onViewCreated, so that order must hold.
	 */
	View header;

	@Inject	Gson gson;

	/**
	 * Starts as an empty SearchModel, so clicks and adapters have a model even when setContent is
	 * never called.
	 */
	SearchModel model = new SearchModel();

	OnSearchConfirmListener mConfirmCallback;

    public void setOnConfirmListener(OnSearchConfirmListener listener) {
    	mConfirmCallback = listener;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The containsKey check covers the case where onSaveInstanceState stored nothing because
		// model was null. Restoring here in onCreate puts the model in place before the adapters
		// read sortType.
		if (savedInstanceState != null && savedInstanceState.containsKey(SEARCH_MODEL_KEY)) {
			model = gson.fromJson(savedInstanceState.getString(SEARCH_MODEL_KEY), SearchModel.class);
		}
	}

	/**
	 * Set in onCreateView and read afterwards by onViewCreated and the click handler; until then
	 * it is false.
	 */
	private boolean isTablet = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getResources().getBoolean(R.bool.isTablet)) {
			Rect displayRectangle = new Rect();
			Window window = getDialog().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

			try {
				int width = 0;
				int height = 0;
				// Half the visible width, e.g. 640 for a 1280-wide frame, while the height wraps
				// the list content.
				width = ((int) (displayRectangle.width() * 0.5f));
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
				getDialog().getWindow().setLayout(width, height);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		isTablet = getResources().getBoolean(R.bool.isTablet);
		if (!isTablet) {
			// Inflated without a parent; the ListView becomes its parent when the view is added as
			// a header.
			header = inflater.inflate(R.layout.lh_padding, null, false);
		} else {
			header = inflater.inflate(R.layout.lh_filter_sort, null, false);
		}

		return inflater.inflate(R.layout.fragment_filter_sort, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);
		// Not selectable, so a touch on the header is no sort choice.
		lv.addHeaderView(header, null, false);

		if (isTablet) {
			// The layout resource 0 is never used for rows, because getView is overridden.
			SortTypeAdapterTablet adapterTablet = new SortTypeAdapterTablet(getActivity(), 0, getResources().getStringArray(R.array.sort_type));
			lv.setAdapter(adapterTablet);
		} else {
			SortTypeAdapter adapter = new SortTypeAdapter();
			// setContent must come before setAdapter, because getCount reads content.
			adapter.setContent(getResources().getStringArray(R.array.sort_type));
			lv.setAdapter(adapter);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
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

	// Position 0 is the list header, so sort types start at position 1
	@OnItemClick(value = {R.id.filter_sort_list})
	public void onSortItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The header is not selectable, so i is at least 1. Phones go back on any click.
		model.sortType = (i - 1);

		// A sortType of -1 would mean position 0, the header; then nothing is reported and the
		// dialog stays open.
		if (isTablet) {
			if (model.sortType != -1) {
				// The listener receives the sort type before the confirmation, and the dialog is
				// dismissed only after both calls.
				mConfirmCallback.setSortType(model.sortType);
				mConfirmCallback.onConfirmClick(true);
				dismiss();
			}
		} else {
			getActivity().onBackPressed();
		}
	}

	class SortTypeAdapter extends BaseAdapter {

		String[] content;

		public void setContent(String[] content) {
			this.content = content;
		}

		@Override public int getCount() {
			return content.length;
		}

		@Override
		public Object getItem(int i) {
			return content[i];
		}

		/**
		 * The item id is the row index, which is the same number stored in model.sortType.
		 */
		@Override public long getItemId(int i) {
			return i;
		}

		/**
		 * A fresh row is built on every call. The index i excludes the header, because ListView
		 * wraps the adapter when headers exist. Clicking position 3 therefore stores sortType 2
		 * and checkmarks row 2 here.
		 */
		@Override public View getView(int i, View view, ViewGroup viewGroup) {
			CategoryView category = new CategoryView(getActivity());
			category.category.setText(content[i]);
			if (i == model.sortType) {
				category.image.setVisibility(View.VISIBLE);
				category.image.setImageResource(R.drawable.icon_tableview_checkmark_black);
			} else {
				category.image.setVisibility(View.INVISIBLE);
			}
			return category;
		}
	}

	public class SortTypeAdapterTablet extends ArrayAdapter<String> {

		/**
		 * Kept for constructing new FilterSortRowTablet rows.
		 */
		Context context;

		public SortTypeAdapterTablet(Context context, int resource, String[] objects) {
			super(context, resource, objects);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FilterSortRowTablet row;
			// A recycled view is cast back to FilterSortRowTablet, which holds because this
			// adapter only produces that view type.
			if (convertView == null) {
				convertView = row = new FilterSortRowTablet(context);
			} else {
				row = (FilterSortRowTablet) convertView;
			}

			row.category.setText(getItem(position));

			// Both branches set the image visibility and text colour, so a recycled row never
			// keeps the green highlight of an earlier position.
			if (position == model.sortType) {
				row.image.setVisibility(View.VISIBLE);
				row.category.setTextColor(getResources().getColor(R.color.gb_dark_green));
			} else {
				row.image.setVisibility(View.INVISIBLE);
				row.category.setTextColor(getResources().getColor(R.color.gb_black));
			}

			return convertView;
		}
	}
}
