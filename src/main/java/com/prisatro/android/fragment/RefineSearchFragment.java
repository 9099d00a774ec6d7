/*
 * Dialog fragment for editing a SearchModel of search filters: text, switches, category, sort and
 * item type. The working model lives in `model` and is pushed into the views by setDisplayContent
 * on every resume. getSearchModel reads the views back into a copy of it. Across recreation the
 * model is saved as JSON with Gson and restored in onCreate, together with selectedType, the
 * zero-based item-type index that maps to model.itemType as index + 1. Confirming hands the model
 * to the registered listener and dismisses the dialog only when the listener accepts it.
 */
package com.prisatro.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.prisatro.android.R;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.api.SearchModel;
import com.prisatro.android.listener.OnSearchConfirmListener;

import javax.inject.Inject;

public class RefineSearchFragment extends PrisatroDialogFragment {

    /**
     * Bundle key for the Gson-serialised model in saved state.
     */
    private static final String SEARCH_MODEL_KEY = "RefineSearchFragment:SearchModel";

    @Inject Gson gson;

    @InjectView(R.id.filter_string) EditText searchString;
    @InjectView(R.id.filter_has_pictures) Switch requirePics;
    @InjectView(R.id.filter_has_no_reserve) Switch requireNoReserve;
    @InjectView(R.id.filter_is_new) Switch allowFactoryNew;
    @InjectView(R.id.filter_is_used) Switch allowUsed;
    @InjectView(R.id.filter_new_old_stock) Switch allowNewOldStock;
    @InjectView(R.id.filter_require_ship_international) Switch requireShipInternational;
    @InjectView(R.id.filter_require_big_ticket) Switch requireBigTicket;
    @InjectView(R.id.filter_require_hot_item) Switch requireHotItem;
    @Optional @InjectView(R.id.item_types_spinner) Spinner itemTypeSpinner;
    @Optional @InjectView(R.id.filter_item_type_text) TextView typeText;
    @InjectView(R.id.filter_sub_categories_text) TextView categoryText;
    @Optional @InjectView(R.id.filter_sort_by_text) TextView sortText;

    /**
     * The default model is used until onCreate restores one or setContent replaces it.
     */
    SearchModel model = new SearchModel();
    private RefineSearchSpinnerAdapter spinnerAdapter;
    /**
     * Zero-based spinner position; the model's itemType is this plus one, for example 0 maps to 1
     * and 2 maps to 3.
     */
    private int selectedType = 0 ;
    private final String SELECTED_TYPE_KEY = "SELECTED_TYPE_KEY";
    /**
     * Stays null until setOnConfirmListener is called, and while it is null onConfirmClick does
     * nothing.
     */
    OnSearchConfirmListener mConfirmCallback;

    public RefineSearchFragment() {
        super();
    }

    public void setOnConfirmListener(OnSearchConfirmListener callback) {
        mConfirmCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gson must already be injected at this point, otherwise the JSON restore below throws
        // NullPointerException.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey(SEARCH_MODEL_KEY)) {
                model = gson.fromJson(savedInstanceState.getString(SEARCH_MODEL_KEY), SearchModel.class);
            }
            // Bundle.getInt returns 0 when the key is absent, which selects the first item type.
            selectedType = savedInstanceState.getInt(SELECTED_TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // On tablets the dialog is sized to 60% of the visible frame width, for example 1000 px
        // gives 600, with the height wrapping its content.
        if (getResources().getBoolean(R.bool.isTablet)) {

            Rect displayRectangle = new Rect();
            Window window = getDialog().getWindow();

            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            try {
                int width = (int) (displayRectangle.width() * .6f);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setLayout(width, height);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_refine, container, false);
        // Views and click handlers are bound here, which must happen before onResume calls
        // setDisplayContent, since that method dereferences the required views.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // The spinner exists only in some layouts; without it the item type is shown through
        // typeText instead.
        if (itemTypeSpinner != null) {

            spinnerAdapter = new RefineSearchSpinnerAdapter(getActivity(),
                    android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.filter_item_type_array));
            spinnerAdapter.setDropDownViewResource(R.layout.gb_simple_spinner_dropdown);
            itemTypeSpinner.setAdapter(spinnerAdapter);

            itemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The counter starts at -1, so the first callback only brings it to 0 and is
                    // ignored, which keeps the initial selection event from overwriting a restored
                    // selectedType. Every later selection is recorded.
                    hasItemSelectedBeenCalled++;

                    if (hasItemSelectedBeenCalled >= 1) {
                        selectedType = position;
                        // Refreshing makes getDropDownView restyle rows against the new
                        // selectedType.
                        spinnerAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are rewritten from model on each resume, so edits that have not reached model
        // through setContent or a state restore are replaced.
        setDisplayContent(model);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state holds view values merged into the model, so text and switch edits
        // survive recreation. When the spinner exists, itemType is derived from selectedType, for
        // example position 1 gives itemType 2.
        if (getSearchModel() != null) {
            SearchModel saved = getSearchModel();
            if (itemTypeSpinner != null) {
                saved.itemType = selectedType + 1;
            }
            outState.putString(SEARCH_MODEL_KEY, gson.toJson(saved));
        }
        // Saved even without a model so onCreate can restore the spinner position.
        outState.putInt(SELECTED_TYPE_KEY, selectedType);
    }

    /**
     * Sets the UI Search Controls on the page for State and UI Consistency
     * 
     * @param model
     *            The SearchModel to show
     */
    public void setDisplayContent(SearchModel model) {
        // The views must already be injected; calling this before onCreateView throws
        // NullPointerException on the required views.
        searchString.setText(model.searchString);
        requirePics.setChecked(model.requirePics);
        requireNoReserve.setChecked(model.requireNoReserve);

        allowFactoryNew.setChecked(model.allowFactoryNew);
        allowUsed.setChecked(model.allowUsed);
        allowNewOldStock.setChecked(model.allowNewOldStock);

        requireShipInternational.setChecked(model.requireShipInternational);
        requireHotItem.setChecked(model.requireHot);

        requireBigTicket.setChecked(model.requireBigTicket);

        // A null categoryName shows the "all" label instead.
        if (model.categoryName != null) {
            categoryText.setText(model.categoryName);
        } else {
            categoryText.setText(R.string.auction_type_all);
        }

        // The type display is skipped only on tablets after a sub-category click, until onCancel
        // clears the flag; phones always refresh it.
        if (!hasSubCategoryBeenClicked || !getResources().getBoolean(R.bool.isTablet)) {
            setSelectedType();
        }

        if (sortText != null) {
            String[] array = getResources().getStringArray(R.array.sort_type);
            // model.sortType is used directly as an index into sort_type, so it must lie within
            // that array.
            sortText.setText(array[model.sortType]);
        }

        if (itemTypeSpinner != null) {
            // Applied after setSelectedType, so a selectedType just derived from itemType is
            // reflected here.
            itemTypeSpinner.setSelection(selectedType);
        }
    }

    /**
     * Set by subCategoriesClicked and cleared only by onCancel.
     */
    boolean hasSubCategoryBeenClicked = false;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        hasSubCategoryBeenClicked = false;

    }

    /**
     * Maps itemType 1, 2 and 3 either to a label on typeText or, when typeText is absent, to
     * selectedType 0, 1 and 2. Any other itemType changes nothing.
     */
    private void setSelectedType() {
        if (model.itemType == 1) {
            if (typeText != null) {
                typeText.setText(R.string.auction_type_all);
            } else {
                selectedType = 0;
            }
        } else if (model.itemType == 2) {
            if (typeText != null) {
                typeText.setText(R.string.auction_type_auction);
            } else {
                selectedType = 1;
            }
        } else if (model.itemType == 3) {
            if (typeText != null) {
                typeText.setText(R.string.auction_type_buy_now);
            } else {
                selectedType = 2;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The confirm menu is added only on phones; on tablets the menu is left unchanged here.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            inflater.inflate(R.menu.menu_confirm, menu);
            MenuItem filterSaveMenuItem = menu.findItem(R.id.menu_confirm);
            filterSaveMenuItem.setEnabled(true).setVisible(true);
            menu.removeItem(R.id.menu_item_share);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Both navigation handlers cast the host to SearchActivity, so any other host activity throws
     * ClassCastException.
     */
    @Optional
    @OnClick(R.id.filter_item_type)
    public void itemTypeClicked() {
        ((SearchActivity) getActivity()).showFilterAuctionTypeFragment();
    }

    @Optional
    @OnClick(R.id.filter_sort_by)
    public void sortByclicked() {
        ((SearchActivity) getActivity()).showFilterSortFragment();
    }

    private int hasItemSelectedBeenCalled = -1;

    @OnClick(R.id.filter_sub_categories)
    public void subCategoriesClicked() {
        hasSubCategoryBeenClicked = true;
        if (itemTypeSpinner != null) {
            // The current spinner position is captured before navigating away so it survives the
            // round trip.
            selectedType = itemTypeSpinner.getSelectedItemPosition();
        }

        // Which filter fragment opens depends only on whether model.category is 0.
        if (model.category == 0) {
            ((SearchActivity) getActivity()).showFilterDownFragment();
        } else {
            ((SearchActivity) getActivity()).showFilterUpFragment();
        }
    }

    /**
     * Callback to Set new SearchModel
     * 
     * @param model
     * @param updateView
     *            whether the visible controls are refreshed from the new model
     */
    public void setContent(SearchModel model, boolean updateView) {
        // This stores the caller's object reference itself, so later changes the caller makes to
        // it also affect this fragment.
        this.model = model;
        this.model.category = model.category;
        this.model.categoryName = model.categoryName;

        // When the fragment is hidden the views are not touched; onResume will apply the model
        // later.
        if (this.isVisible() && updateView) {
            setDisplayContent(this.model);
        }
    }

    public SearchModel getSearchModel() {
        // Starts from model.copy(). When the views are bound, their values override the copy,
        // while category, categoryName and itemType always come from model. Before injection or
        // after reset, searchString is null and the copy is returned unchanged.
        SearchModel ret = model.copy();

        if (searchString != null) {
            ret.searchString = searchString.getText().toString();
            ret.requirePics = requirePics.isChecked();
            ret.requireNoReserve = requireNoReserve.isChecked();

            ret.allowFactoryNew = allowFactoryNew.isChecked();
            ret.allowUsed = allowUsed.isChecked();
            ret.allowNewOldStock = allowNewOldStock.isChecked();

            ret.requireShipInternational = requireShipInternational.isChecked();
            ret.categoryName = model.categoryName;
            ret.category = model.category;
            ret.requireHot = requireHotItem.isChecked();
            ret.requireBigTicket = requireBigTicket.isChecked();
            ret.itemType = model.itemType;
        }
        return ret;
    }

    /**
     * Notifies other Fragments and Activities that the model has changed and
     * the Dialog is closed
     */
    @Optional
    @OnClick(R.id.refine_search_done_button)
    public void onConfirmClick() {
        if (mConfirmCallback != null) {
            // Writes the spinner index into model.itemType first so that getSearchModel, which
            // copies itemType from model, returns it. An index outside 0 to 2 leaves itemType as
            // it was.
            switch (this.selectedType) {
                case 0:
                    model.itemType = 1;
                    break;
                case 1:
                    model.itemType = 2;
                    break;
                case 2:
                    model.itemType = 3;
                    break;

            }
            
            mConfirmCallback.setRefineTypes(getSearchModel());
            // Only an accepting listener closes the dialog; on false it stays open with its
            // current input.
            boolean isOk = mConfirmCallback.onConfirmClick(false);

            if (isOk) {
                // The keyboard is hidden only while an activity and a view exist to take the
                // window token from.
                if (getActivity() != null && getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                dismiss();
            }
        }
    }

    /**
     * This adapter exists to allow a custom style for the selected and last
     * item type entries in the {@code Spinner}.
     */
    class RefineSearchSpinnerAdapter extends ArrayAdapter<String> {

        /** The context. */
        Context context;

        /** the layout for each row */
        int resource;

        /**
         * Instantiates a new item type spinner adapter.
         * 
         * @param context
         *            the context
         * @param resource
         *            the resource
         */
        public RefineSearchSpinnerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

            this.context = context;
            this.resource = resource;
        }

        /*
         * (Non-Javadoc)
         * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // Recycled rows carry their ViewHolder in the tag, so the text view is looked up only
            // once per row.
            ViewHolder holder = null;

            if (convertView == null) {

                LayoutInflater inflater = LayoutInflater.from(context);

                convertView = inflater.inflate(R.layout.gb_simple_spinner_dropdown, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row at selectedType gets the highlighted appearance and the others get plain
            // text.
            if (position == selectedType) {
                SpannableString spanString = new SpannableString(getItem(position));
                spanString.setSpan(
                        new TextAppearanceSpan(context, R.style.simple_spinner_text_appearance_highlighted), 0, spanString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.text.setText(spanString);
            } else {
                holder.text.setText(getItem(position));
            }

            // The last row is restyled in italic, which replaces the text set above. If it is also
            // selected it gets the highlighted italic style: with three items and selectedType 2,
            // row 2 is highlighted italic.
            if (position == this.getCount() - 1) {
                SpannableString spanString = new SpannableString(getItem(position));

                if (position == selectedType) {
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.simple_spinner_text_appearance_highlighted_italic), 0,
                            spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.simple_spinner_text_appearance_italic), 0, spanString.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                holder.text.setText(spanString);
            }

            return convertView;
        }

        /* ViewHolder */
        class ViewHolder {
            @InjectView(R.id.gb_simple_spinner_text) TextView text;

            public ViewHolder(View view) {
                // Throws IllegalStateException if the inflated row lacks the text view.
                ButterKnife.inject(this, view);
            }
        }
    }

}
