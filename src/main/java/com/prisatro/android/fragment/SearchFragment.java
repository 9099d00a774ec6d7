/*
 * Shows the search screen as a dialog fragment with a product search box, a seller-name search
 * box, and shortcuts to browse categories, saved searches, recent searches, barcode scanning and
 * finding an FFL. onCreateView inflates the layout and lets ButterKnife fill the view fields, and
 * onViewCreated then wires listeners onto them. Each search path checks that the text is non-empty
 * and at most 200 characters before tryPerformSearch or tryPerformSellerSearch clears the box and
 * starts SearchActivity. Saved searches need a valid login; otherwise sign-in starts and
 * onActivityResult opens them on success. Dismissing the dialog finishes the host activity.
 */
package com.prisatro.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.BarcodeScannerActivity;
import com.prisatro.android.activity.BrowseCategoryActivity;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.activity.SearchActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.util.LeftOrRightDrawableOnTouchListener;
import com.prisatro.android.util.Utils;

import javax.inject.Inject;

public class SearchFragment extends PrisatroDialogFragment implements OnClickListener {

    /**
     * SearchFragment$$InjectAdapter fills this field. It must be set before the saved-searches
     * click, which reads it to check the login.
     */
    @Inject
    Datastore mDatastore;
    @Inject
    Gson gson;

    /**
     * ButterKnife.inject in onCreateView sets these view fields. mBrowseCategories and mFindFFL
     * may be null when the layout lacks them; missing required views throw instead.
     */
    @InjectView(R.id.fragment_search_edit)
    EditText mSearchEditTextView;
    @InjectView(R.id.fragment_search_seller_edit)
    EditText sellerSearchEditText;
    @InjectView(R.id.browse)
    View mBrowseCategories;
    @InjectView(R.id.saved)
    View mSavedSearches;
    @InjectView(R.id.recent)
    View mRecentSearches;
    @InjectView(R.id.search_upc)
    View mUpc;
    @InjectView(R.id.find)
    View mFindFFL;

    ImageView searchButton;
    ImageView sellerSearchButton;

    /**
     * Possible values of stateFocus. 0 is also the field's default, so a fresh fragment restores
     * no focus in onResume.
     */
    private static final int STATE_FOCUS_NONE = 0;
    private static final int STATE_FOCUS_SEARCH_PRISATRO = 1;
    private static final int STATE_FOCUS_SEARCH_SELLER_NAME = 2;

    private int stateFocus;

    /**
     * Request code passed with the sign-in started from the saved-searches click, so that
     * onActivityResult can recognise the returning result.
     */
    public static final int REQUEST_OPEN_SAVED = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Injection has to happen here, before onViewCreated, because every listener set up there
        // dereferences these fields.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSearchEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search IME action is consumed; other actions return false so the
                // EditText handles them as usual. For example, a 201-character query shows the
                // limit toast and starts nothing, and an empty query does nothing but still
                // returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The focus state is recorded before the text is checked, so it changes even
                    // when the query is rejected.
                    stateFocus = STATE_FOCUS_SEARCH_PRISATRO;
                    String text = mSearchEditTextView.getText().toString();
                    if (text != null && !text.isEmpty()) {
                        if (text.length() > 200) {
                            getPrisatroActivity().toast(getResources().getString(R.string.search_character_limit));
                        } else {
                            tryPerformSearch(text);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Tapping the box's side drawable runs the same length checks as the keyboard action, but
        // it leaves stateFocus unchanged. Returning true consumes the touch.
        mSearchEditTextView.setOnTouchListener(new LeftOrRightDrawableOnTouchListener(mSearchEditTextView) {
            @Override
            public boolean onDrawableTouch(MotionEvent event) {
                String text = mSearchEditTextView.getText().toString();
                if (text != null && !text.isEmpty()) {
                    if (text.length() > 200) {
                        getPrisatroActivity().toast(getResources().getString(R.string.search_character_limit));
                    } else {
                        tryPerformSearch(text);
                    }
                }
                return true;
            }
        });
        // Same drawable-tap handling for the seller box, which leads to tryPerformSellerSearch.
        sellerSearchEditText.setOnTouchListener(new LeftOrRightDrawableOnTouchListener(sellerSearchEditText) {
            @Override
            public boolean onDrawableTouch(MotionEvent event) {
                String text = sellerSearchEditText.getText().toString();
                if (text != null && !text.isEmpty()) {
                    if (text.length() > 200) {
                        getPrisatroActivity().toast(getResources().getString(R.string.search_character_limit));
                    } else {
                        tryPerformSellerSearch(text);
                    }
                }
                return true;
            }
        });

        sellerSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    stateFocus = STATE_FOCUS_SEARCH_SELLER_NAME;
                    String text = sellerSearchEditText.getText().toString();
                    if (text != null && !text.isEmpty()) {
                        if (text.length() > 200) {
                            getPrisatroActivity().toast(getResources().getString(R.string.search_character_limit));
                        } else {
                            tryPerformSellerSearch(text);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // The find view is optional in the layout. Its clicks go to this fragment's onClick, which
        // dispatches on the view id.
        if (mFindFFL != null)
            mFindFFL.setOnClickListener(this);

        mSavedSearches.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a valid login the saved list opens right away. Otherwise SignInActivity
                // starts with REQUEST_OPEN_SAVED, and onActivityResult opens the list after a
                // RESULT_OK.
                if (mDatastore.isLoginValidForSecureNonPurchase()) {
                    openSavedSearches();
                } else {
                    SignInActivity.startForResult(SearchFragment.this, REQUEST_OPEN_SAVED, 2);
                }
            }
        });

        // The browse view is optional, so the listener is only attached when the view exists.
        if (mBrowseCategories != null) {
            mBrowseCategories.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), BrowseCategoryActivity.class);
                    startActivity(i);
                }
            });
        }

        mUpc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BarcodeScannerActivity.class));
            }
        });

        mRecentSearches.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tablets show recent searches as a dialog over the current activity. Phones get a
                // FragmentHostActivity that hosts the same fragment class, given by name.
                if (getResources().getBoolean(R.bool.isTablet)) {
                    new RecentSearchesFragment().show(getActivity().getSupportFragmentManager(), RecentSearchesFragment.class.getName());
                } else {
                    startActivity(
                            FragmentHostActivity.getIntent(
                                    getActivity(),
                                    true,
                                    getString(R.string.title_recent_searches),
                                    RecentSearchesFragment.class.getName(),
                                    null
                            )
                    );
                }
            }
        });
    }

    /**
     * Uses the same tablet and phone split as recent searches, here with SavedSearchFragment. It
     * is reached either directly from the click or after sign-in returns OK.
     */
    public void openSavedSearches() {
        if (getResources().getBoolean(R.bool.isTablet)) {
            new SavedSearchFragment().show(getActivity().getSupportFragmentManager(), SavedSearchFragment.class.getName());
        } else {
            startActivity(FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.title_saved_searches), SavedSearchFragment.class.getName(), null));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Window features must be requested before the dialog's content is set, so the title bar
        // is removed here, before the dialog is handed back.
        final Dialog dialog = getHideKeyboardDialog(getActivity(), getTheme());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Because the method is static, the anonymous Dialog holds no reference to this fragment. Its
     * cancel hides the keyboard of the focused view first, so cancelling does not leave the soft
     * keyboard showing.
     */
    private static Dialog getHideKeyboardDialog(Activity activity, int theme) {
        return new Dialog(activity, theme) {

            /**
             * Hides the keyboard before cancelling the dialog
             */
            @Override
            public void cancel() {
                Utils.hideKeyboard((getCurrentFocus()));
                super.cancel();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of sign-in leaves the user
        // here without the saved list.
        if (resultCode != Activity.RESULT_OK)
            return;
        // Only REQUEST_OPEN_SAVED is handled; any other request code causes no action.
        switch (requestCode) {
            case REQUEST_OPEN_SAVED:
                openSavedSearches();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both boxes are emptied every time the fragment starts, so text typed before leaving does
        // not reappear.
        mSearchEditTextView.setText(null);
        sellerSearchEditText.setText(null);
    }

    public void tryPerformSearch(String text) {
        // The box is cleared before the launch, so it is empty when the user comes back.
        mSearchEditTextView.setText("");
        AnalyticsManager.searchStarted(getActivity());

        Intent i = new Intent(getActivity(), SearchActivity.class);
        // The query travels under the "search" key, while tryPerformSellerSearch uses "seller
        // name". The receiving activity tells the two searches apart by which key is present.
        i.putExtra("search", text);
        // SINGLE_TOP together with CLEAR_TOP reuses a SearchActivity already in the task, removing
        // any activities above it, instead of stacking a new one. The existing instance then gets
        // the intent through onNewIntent.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void tryPerformSellerSearch(String sellerName) {
        sellerSearchEditText.setText("");
        AnalyticsManager.searchStarted(getActivity());

        Intent i = new Intent(getActivity(), SearchActivity.class);
        i.putExtra("seller name", sellerName);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onClick(View view) {
        // Only the find view is registered with this listener, so its id is the only case.
        switch (view.getId()) {
            case R.id.find:
                Intent toFFL = FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.find_ffl_title), FindFflFragment.class.getName(), null);
                startActivity(toFFL);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns focus to the box that last submitted a keyboard search. stateFocus is a plain
        // field that is not saved to the Bundle, so it falls back to none when the fragment is
        // recreated.
        switch (stateFocus) {
            case STATE_FOCUS_SEARCH_PRISATRO:
                mSearchEditTextView.requestFocus();
                break;
            case STATE_FOCUS_SEARCH_SELLER_NAME:
                sellerSearchEditText.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The fragment may already be detached when the dialog goes away, so the activity is
        // checked before finish is called.
        Activity activity = getActivity();
        if (activity != null)
            getActivity().finish();
    }
}
