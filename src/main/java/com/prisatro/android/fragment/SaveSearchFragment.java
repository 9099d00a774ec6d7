/*
 * Shows a dialog where the user names a search and then posts that saved search to the server.
 * newInstance keeps the search payload as JSON in the arguments. onCreateView sizes the window,
 * and onViewCreated binds the views. On submit the name is checked, the payload is decoded, the
 * name is set on it, and saveSearch posts it with the stored token. A 401 or 403 leads to one
 * token refresh from the stored username and password, followed by a resubmit. A second such
 * failure, or a failed refresh, clears the login and opens sign-in.
 */
package com.prisatro.android.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.SavedSearchPayload;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import javax.inject.Inject;

import timber.log.Timber;

public class SaveSearchFragment extends PrisatroDialogFragment {

    /**
     * Argument key under which newInstance stores the payload JSON that onSubmitClicked reads
     * back.
     */
    public static final String EXTRA_SAVE_SEARCH_JSON = "json";

    /**
     * Set by the view injector in onViewCreated. Null before that and after its reset.
     */
    View background;
    View dialog;
    View save;
    EditText nameEdit;

    /**
     * Filled by the injection adapter, which also fills the superclass fields.
     */
    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject RequestQueueManager volley;
    @Inject ImageLoader imageLoader;
    @Inject Timber log;
    @Inject PrisatroHeaders headers;

    /**
     * Must be set before a save can succeed, because the success handler calls it directly.
     */
    ISaveSearchListener mListener;

    /**
     * Allows exactly one token refresh for each fragment instance. It is never reset, so a later
     * auth failure goes straight to sign-in.
     */
    boolean triedRequestingNewToken = false;

    public void setSaveSearchListener(ISaveSearchListener listener) {
        this.mListener = listener;
    }

    public static SaveSearchFragment newInstance(String payloadJson){
        SaveSearchFragment fragment = new SaveSearchFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SAVE_SEARCH_JSON, payloadJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The dialog width comes from the visible frame of the window's decor view. It is 50% on
        // tablets and 90% otherwise, so a 1080 px wide phone frame gives 972. The height wraps its
        // content.
        Rect displayRectangle = new Rect();
        Window window = getDialog().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        try {
            int width = 0;
            if (getResources().getBoolean(R.bool.isTablet)) {
                width = (int) (displayRectangle.width() * .5f);
            } else {
                width = (int) (displayRectangle.width() * .9f);
            }
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setLayout(width, height);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_save_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the view injector, which binds the fields and the save click listener.
        ButterKnife.inject(this, view);
    }

    /**
     * The keyboard is hidden using nameEdit's window token before dismissing, so it does not stay
     * open once the dialog is gone.
     */
    public void close(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getApplicationWindowToken(), 0);
        dismiss();
    }

    public void onSubmitClicked(){
        String name = nameEdit.getText().toString();

        // An empty name or one longer than 100 characters only shows a toast. A name of exactly
        // 100 characters is accepted, and one of 101 is rejected.
        if(name.isEmpty()){
            getPrisatroActivity().toast(getString(R.string.save_search_invalid_input));
        }else if(name.length() > 100){
            getPrisatroActivity().toast(getString(R.string.save_search_100_chars));
        }else{
            // The payload is decoded again from the arguments on every submit, so a resubmit after
            // a token refresh builds a new object with the current text.
            SavedSearchPayload searchToSave = gson.fromJson(getArguments().getString(EXTRA_SAVE_SEARCH_JSON), SavedSearchPayload.class);
            searchToSave.name = name;
            saveSearch(searchToSave);
        }
    }



    /**
     * Posts the payload as JSON to the saved-searches endpoint, with credential headers built from
     * the stored token. The fragment is passed as the last argument, which is the same object that
     * cancelAll is later given.
     */
    public void saveSearch(final SavedSearchPayload payload){
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_SavedSearches,
                    headers.withCredentials(mDatastore.getToken()),
                    gson.toJson(payload),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try{
                                // On success this records an analytics event, tells the listener
                                // the save worked, and closes the dialog.
                                AnalyticsManager.searchResultsSave(getActivity());
                                mListener.onSearchSaved(true);
                                close();
                            }catch(JsonSyntaxException e){
                                getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                            }
                        }
                    },
                    new SmartErrorListener(gson){
                        @Override
                        public void onUnhandledError(VolleyErrorFacade errorFacade) {
                            getPrisatroActivity().toast(errorFacade.getDefaultErrorString(getResources()));
                        }

                        @Override
                        public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                            // 401 and 403 both try a token refresh. 302, 409 and 500 fall back to
                            // the generic error toast.
                            requestToken();
                        }

                        @Override
                        public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
                            onUnhandledError(errorFacade);
                        }

                        @Override
                        public void onForbidden403(VolleyErrorFacade errorFacade) {
                            requestToken();
                        }

                        @Override
                        public void onConflict409(VolleyErrorFacade errorFacade) {
                            onUnhandledError(errorFacade);
                        }

                        @Override
                        public void onInternalServerError500(VolleyErrorFacade errorFacade) {
                            onUnhandledError(errorFacade);
                        }
                    },
                    this));

    }

    /**
     * The first call posts the stored username and password with plain headers, since no token is
     * used for this request. On success it persists the new access token and calls
     * onSubmitClicked, which validates and sends again. If that attempt fails with 401 or 403, the
     * flag is already set and the else branch runs.
     */
    private void requestToken() {
        if (!triedRequestingNewToken) {
            triedRequestingNewToken = true;
            String authJson = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()),
                    AuthRequest.class);
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken,
                    headers,
                    authJson,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AccessToken token = gson.fromJson(response, AccessToken.class);
                            mDatastore.persistToken(token.accessToken);
                            onSubmitClicked();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any error from the token request drops the pending requests tied to
                            // this fragment, clears the stored login and opens sign-in.
                            volley.cancelAll(SaveSearchFragment.this);
                            mDatastore.clearLogin();
                            SignInActivity.start(getActivity());
                        }
                    }, this));
        } else {
            volley.cancelAll(this);
            mDatastore.clearLogin();
            SignInActivity.start(getActivity());
        }
    }

    @Override
    public void onDetach() {
        // Cancels this fragment's pending requests so their callbacks do not run after it has left
        // its activity, since they use getActivity and getResources.
        volley.cancelAll(this);
        super.onDetach();
    }

    /**
     * Receives the save result. The shown code only ever passes true.
     */
    public interface ISaveSearchListener{
        public void onSearchSaved(boolean successful);
    }
}
