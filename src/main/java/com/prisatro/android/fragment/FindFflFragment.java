/*
 * Lets the user look up FFL dealers by a five-character ZIP or by current location, and on tablets
 * adds a ZIP field to the action bar. Both ZIP inputs pass through shouldPerformSearch and then
 * performSearch, which starts FFLActivity for a result. The location path first checks a flag in
 * Datastore and, if that flag is unset, asks through a dialog whose answer returns to this
 * fragment's listener methods. isTablet is set in onCreateView and read by the menu and both
 * search methods, so those follow the phone path until the view is created.
 */
package com.prisatro.android.fragment;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.FFLActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.WhatIsFflActivity;
import com.prisatro.android.analytics.AnalyticsManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogCancelListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FindFflFragment extends PrisatroFragment implements ISimpleDialogCancelListener,
        ISimpleDialogListener {

    /**
     * Request code for the location dialog, used both as the dialog's request code and as its
     * target-fragment code; the positive and negative callbacks act only when this code comes
     * back.
     */
    public static final int DIALOG_USE_LOCATION = 1;

    /**
     * Stays false until onCreateView reads the resource, so earlier calls take the phone path.
     */
    private boolean isTablet = false;

    /**
     * The four view fields are package-private so the generated view injector can assign them;
     * they are null until onCreateView binds the layout.
     */
    EditText findByZip;
    View searchButton;
    TextView whatIsButton;
    View findByCurrentLocationButton;
    /**
     * Filled by application injection in the parent onCreate, so it is usable only after onCreate.
     */
    @Inject
    Datastore mDatastore;

    private AutoCompleteTextView actionBarSearchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.isTablet);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_find_ffl, container, false);
        // Binds the view fields and click listeners before the tablet block and onViewCreated use
        // them.
        ButterKnife.inject(this, view);

        // Only tablets get a search field in the action bar; phones use only the field in the
        // layout.
        if (isTablet) {
            ActionBar actionBar = getActivity().getActionBar();
            if (actionBar != null) {
                // DISPLAY_SHOW_CUSTOM is needed for the view passed to setCustomView at the end of
                // this block to appear.
                actionBar.setDisplayOptions(
                        ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP
                                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
                View v = inflater.inflate(R.layout.actionbar_ffl_search, null, false);

                actionBarSearchView = (AutoCompleteTextView) v.findViewById(R.id.action_search_ffl);
                // The adapter always reports one fixed row, so the dropdown acts as a
                // use-my-location shortcut rather than a list of suggestions.
                actionBarSearchView.setAdapter(new ActionBarSearchAdapter(getActivity(),
                        android.R.layout.simple_dropdown_item_1line));
                actionBarSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Focus and click both open the dropdown, so the shortcut row appears as
                        // soon as the field is touched.
                        actionBarSearchView.showDropDown();
                    }
                });
                actionBarSearchView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        actionBarSearchView.showDropDown();
                    }
                });
                actionBarSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean result = false;
                        // Only the search key is handled, and it is consumed even when the ZIP is
                        // rejected, so no default editor action follows.
                        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                            String zipCode = actionBarSearchView.getText().toString();
                            if (shouldPerformSearch(zipCode)) {
                                performSearch(zipCode);
                            }
                            result = true;
                        }
                        return result;
                    }
                });
                
                actionBarSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dropdown has a single row, so any selection starts the location
                        // search regardless of position.
                        myLocationClicked();
                    }
                });

                actionBar.setCustomView(v);
            }
        }

        // Needed for onCreateOptionsMenu to be called; that method adds items only on tablets.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard when the view appears, using the window token of a view in the
        // layout.
        if (inputManager != null && whatIsButton != null) {
            inputManager.hideSoftInputFromWindow(
                    whatIsButton.getApplicationWindowToken(), 0);
        }

        if (findByZip != null) {

            findByZip.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any text disables the location button and an empty field enables it again,
                    // so only one search route is offered at a time. For example, typing 9
                    // disables it, and deleting back to empty re-enables it.
                    if (!findByZip.getText().toString().isEmpty()) {
                        findByCurrentLocationButton.setEnabled(false);
                    } else {
                        findByCurrentLocationButton.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            findByZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;
                    // Same handling as the action bar field, but it reads the layout field.
                    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                        String zipCode = findByZip.getText().toString();
                        if (shouldPerformSearch(zipCode)) {
                            performSearch(zipCode);
                        }
                        result = true;
                    }
                    return result;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Clears the ZIP after any returning activity, whatever the codes; the ZIP search starts
        // FFLActivity for a result, so coming back from it empties the field.
        if (findByZip != null) {
            findByZip.setText(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Phones get no menu items from this fragment.
        if (isTablet) {
            inflater.inflate(R.menu.find_ffl, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_what_is_ffl: {
                whatIsFflClicked();
                break;
            }
            case R.id.action_settings: {
                // Opens settings through FragmentHostActivity, passing the settings fragment's
                // class name and title.
                startActivity(FragmentHostActivity.getIntent(getActivity(), true,
                        getString(R.string.settings_menu_item), SettingsFragment.class.getName(), null));

                break;
            }
            case android.R.id.home: {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first, then goes back as the back key would.
                if (inputManager != null && findByZip != null) {
                    inputManager.hideSoftInputFromWindow(
                            findByZip.getApplicationWindowToken(), 0);
                }

                getActivity().onBackPressed();
                break;
            }
            default:
                break;
        }

        // Every item, handled here or not, returns whatever the parent returns.
        return super.onOptionsItemSelected(item);
    }

    public void zipSearchClicked() {
        // Requires findByZip to be bound, since it reads the layout field directly.
        String zipCode = findByZip.getText().toString();
        if (shouldPerformSearch(zipCode)) {
            performSearch(zipCode);
        }
    }

    public boolean shouldPerformSearch(String zipCode) {
        boolean result = false;

        // Null or empty input returns false with no message, and any length other than five shows
        // an error toast. Only the length is checked: "9021" shows the toast and returns false,
        // while "90210" returns true, as would any five characters.
        if (zipCode != null && !zipCode.isEmpty()) {

            if (zipCode.length() != 5) {
                getPrisatroActivity().toast(getString(R.string.error_invalid_zip));
            } else {
                result = true;
            }
        }

        return result;
    }

    public void performSearch(String zipCode) {
        // The search is logged before the screen changes.
        AnalyticsManager.fflZipCodeSearch(getActivity());
        Intent intent = new Intent(getActivity(), FFLActivity.class);
        // The ZIP is passed to FFLActivity under the extra key "zip code".
        intent.putExtra("zip code", zipCode);

        if (isTablet) {
            // On tablets the back action runs before the new activity starts.
            getActivity().onBackPressed();
        }

        // Started for a result with request code 1, so onActivityResult clears the field on
        // return.
        startActivityForResult(intent, 1);
    }

    public void myLocationClicked() {
        // Without the stored flag, a dialog asks first; its request code and target fragment are
        // set so the answer comes back to this fragment's dialog listener methods.
        if (!mDatastore.canUseLocation()) {
            SimpleDialogFragment.createBuilder(getActivity(),
                    getActivity().getSupportFragmentManager())
                    .setMessage(getString(R.string.dialog_message_request_location))
                    .setRequestCode(DIALOG_USE_LOCATION)
                    .setPositiveButtonText(getString(R.string.dialog_ok))
                    .setNegativeButtonText(getString(R.string.dialog_dont_allow))
                    .setTargetFragment(this, DIALOG_USE_LOCATION)
                    .show();
        } else {
            findByMyLocation();
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // do nothing
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // The flag is stored before the request code is checked, so any positive answer sets it;
        // only the location dialog then starts the search.
        mDatastore.setCanUseLocation(true);
        if (requestCode == DIALOG_USE_LOCATION) {
            findByMyLocation();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        if (requestCode == DIALOG_USE_LOCATION) {
            // This follow-up dialog only shows a message and sets no request code or target
            // fragment.
            SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(getString(R.string.location_cannot_be_determined))
                    .setPositiveButtonText(getString(R.string.dialog_ok))
                    .show();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        // do nothing
    }

    public void findByMyLocation() {
        // Unlike the ZIP search, this adds no ZIP extra and is not started for a result, so the
        // field is not cleared afterwards.
        AnalyticsManager.fflLocateMe(getActivity());
        Intent intent = new Intent(getActivity(), FFLActivity.class);

        if (isTablet) {
            getActivity().onBackPressed();
        }

        startActivity(intent);
    }

    public void whatIsFflClicked() {
        // Logs the tap, then opens the explanation screen; both the layout link and the tablet
        // menu item call this method.
        AnalyticsManager.fflWhatIs(getActivity());
        Intent intent = new Intent(getActivity(), WhatIsFflActivity.class);
        startActivity(intent);
    }

    /**
     * Adapter for the tablet field that always reports one row whose item is an empty string, and
     * draws that row from a fixed layout.
     */
    public class ActionBarSearchAdapter extends ArrayAdapter<String> implements Filterable {
        private List<String> origValues;
        private List<String> objects;

        private Filter filter;

        public ActionBarSearchAdapter(Context context, int resource) {
            super(context, resource);
            origValues = new ArrayList<String>();

            // Single empty entry
            origValues.add("");

            this.objects = new ArrayList<String>();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a fresh row on each call, ignoring convertView and position; the row's
            // content comes only from the layout.
            View v = getActivity().getLayoutInflater().inflate(
                    R.layout.actionbar_ffl_search_dropdown, parent, false);

            return v;
        }

        @Override
        public Filter getFilter() {
            // Created on the first request and reused for every later call.
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public String getItem(int position) {
            return "";
        }

        class CustomFilter extends Filter {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Filtering never produces results; the typed text matters only in publishResults.
                FilterResults results = new FilterResults();
                results.values = null;
                results.count = 0;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results can arrive after the fragment has lost its activity or the activity has
                // been destroyed; returning early keeps the dropdown untouched then.
                if (getActivity() == null || getPrisatroActivity().isDestroyedCompat()) {
                    return;
                }

                // Empty text shows the shortcut row, and any typed text hides it, so the row stays
                // out of the way while a ZIP is typed.
                if (constraint == null || constraint.length() == 0) {
                    actionBarSearchView.showDropDown();
                } else {
                    actionBarSearchView.dismissDropDown();
                }
            }
        }

    }
}
