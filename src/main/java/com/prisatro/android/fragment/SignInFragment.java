/*
 * Runs the sign-in screen: it reads a user name and password, exchanges them for an access token,
 * checks the token by fetching the user, then saves the credentials and registers the device for
 * push before reporting success. Each step starts from the previous step's success callback:
 * onSubmitClicked posts the credentials, validateUser sends the stored token, onSignInSuccess
 * persists the account, and tryRegisterForPush notifies the ISignIn listener. The progress view
 * stays up and the form hidden from submit until a request fails or push registration ends.
 * Failures clear the saved login and show a dialog, inline error styling or a toast.
 */
package com.prisatro.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.ToastErrorListenerWithCallback;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.MessageResponse;
import com.prisatro.android.api.model.PushChannelPayload;
import com.prisatro.android.api.model.User;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.listener.OnForgotPasswordListener;
import com.prisatro.android.listener.OnRegisterClickListener;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

public class SignInFragment extends PrisatroFragment {

    public static final int DIALOG_ERROR = 1;

    /**
     * Filled by the injection adapter. Datastore holds the token that validateUser and
     * tryRegisterForPush read back, so the request chain depends on it.
     */
    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject ImageLoader imageLoader;
    @Inject RequestQueueManager requestQueue;
    @Inject PrisatroHeaders headers;

    /**
     * View fields are set by ButterKnife.inject in onViewCreated and are null before that call.
     */
    View dialog;

    EditText userNameText;

    EditText passwordText;

    View content;

    View progress;

    TextView errorText;

    TextView signInForgot;

    TextView register;

    /**
     * Optional; when it is null, a successful sign-in finishes without notifying anyone.
     */
    ISignIn listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the superclass call and before any field below is touched, since
        // every later line dereferences them.
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);

        // Pre-fills the saved user name only on first creation, so text restored after a
        // configuration change is not overwritten.
        if (savedInstanceState == null) {
            userNameText.setText(mDatastore.getUserName());
        }
        // Pressing Done on the keyboard submits the form like the submit button. Other editor
        // actions return false and fall through to default handling.
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onSubmitClicked();
                    return true;
                }
                return false;
            }
        });
        signInForgot.setOnClickListener(new OnForgotPasswordListener(getActivity()));
        register.setOnClickListener(new OnRegisterClickListener(getActivity()));

    }

    public void setListener(ISignIn listener) {
        this.listener = listener;
    }

    /**
     * Reached from the submit button and from the keyboard Done action, possibly more than once.
     * Each call first clears the error styling of the previous attempt.
     */
    public void onSubmitClicked() {
        setNormal();
        final String username = userNameText.getText().toString();
        final String password = passwordText.getText().toString();

        // INVISIBLE keeps the form's layout space while the progress view shows in its place.
        content.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        // Log the user in
        String authJson = gson.toJson(new AuthRequest(username, password), AuthRequest.class);
        // The fragment passed last is the same object onDetach hands to cancelAll, which ties this
        // request to the fragment's lifetime.
        requestQueue.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, authJson,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AccessToken token = gson.fromJson(response, AccessToken.class);
                        // The token must be stored before validateUser runs, because that method
                        // reads it back from the datastore for its credential headers.
                        mDatastore.persistToken(token.accessToken);
                        validateUser(password);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure restores the form and drops partial login state, such as a
                        // token saved by an earlier step.
                        content.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.INVISIBLE);
                        mDatastore.clearLogin();

                        // A 403 is shown in a dialog with links made clickable, so a message that
                        // contains a URL can be followed.
                        if (error.networkResponse != null &&
                                error.networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            // The server's userMessage, or the default text when it sends none.
                            SpannableString messageSpannable = new SpannableString(
                                    new VolleyErrorFacade(error).getDefaultErrorString(getResources()));
                            Linkify.addLinks(messageSpannable, Linkify.ALL);

                            TextView t = (TextView)getLayoutInflater(null).inflate(
                                    R.layout.dialog_message_text, null, false);
                            t.setMovementMethod(LinkMovementMethod.getInstance());
                            t.setText(messageSpannable);

                            LoginDialogFragment.show(getActivity(), t);
                        } else if (error instanceof AuthFailureError ||
                                (error instanceof NoConnectionError && error.getCause() instanceof IOException)) {
                            // Auth failures, and connection errors caused by an IOException, are
                            // shown inline under the fields. When the server sent a response, its
                            // JSON userMessage is preferred.
                            if (error.networkResponse != null) {
                                String errorJson = new String(error.networkResponse.data);
                                // Gson returns null for an empty body, and the check below turns
                                // that into the localized invalid-credentials text. The same text
                                // replaces a message that is exactly Unauthorized.
                                MessageResponse errorBody = gson.fromJson(errorJson, MessageResponse.class);
                                String errorString;
                                // TODO: Move to i18n
                                if (errorBody == null || errorBody.userMessage == null
                                        || errorBody.userMessage.equals("Unauthorized")) {
                                    errorString = getString(R.string.error_invalid_username_password);
                                } else {
                                    errorString = errorBody.userMessage;
                                }
                                errorText.setText(errorString);
                            } else {
                                // With no response at all, falls back to the facade's generic
                                // description of the error.
                                VolleyErrorFacade errorFacade = new VolleyErrorFacade(error);
                                String errorString = errorFacade
                                        .getDefaultErrorString(getResources());
                                errorText.setText(errorString);
                            }
                            setError();
                        } else {
                            // Every other error, such as a timeout or a server error other than
                            // 403, is reported as a toast and leaves the fields unstyled.
                            VolleyErrorFacade errorFacade = new VolleyErrorFacade(error);
                            getPrisatroActivity().toast(
                                    errorFacade.getDefaultErrorString(getResources()));
                        }
                    }
                }, this));
    }

    /**
     * Confirms the freshly stored token by fetching the signed-in user. password is carried
     * through only so onSignInSuccess can save it next to the user name the server returns.
     */
    private void validateUser(final String password) {
        requestQueue.add(CustomStringRequest.get(PrisatroUrl.ssl_ValidateUser,
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        try {
                            // A body that is not valid JSON ends the sign-in with a generic toast
                            // and clears the saved login.
                            User u = gson.fromJson(json, User.class);
                            onSignInSuccess(u.username, password, u.userID);
                        } catch (JsonSyntaxException e) {
                            content.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.INVISIBLE);
                            mDatastore.clearLogin();
                            getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Error handling matches onSubmitClicked: a dialog for 403, inline styling for
                    // auth and connection failures, and a toast otherwise.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        content.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.INVISIBLE);
                        mDatastore.clearLogin();

                        if (error.networkResponse != null &&
                                error.networkResponse.statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            // The server's userMessage, or the default text when it sends none.
                            SpannableString messageSpannable = new SpannableString(
                                    new VolleyErrorFacade(error).getDefaultErrorString(getResources()));
                            Linkify.addLinks(messageSpannable, Linkify.ALL);

                            TextView t = (TextView)getLayoutInflater(null).inflate(
                                    R.layout.dialog_message_text, null, false);
                            t.setMovementMethod(LinkMovementMethod.getInstance());
                            t.setText(messageSpannable);

                            LoginDialogFragment.show(getActivity(), t);
                        } else if (error instanceof AuthFailureError ||
                                (error instanceof NoConnectionError && error.getCause() instanceof IOException)) {
                            if (error.networkResponse != null) {
                                String errorJson = new String(error.networkResponse.data);
                                MessageResponse errorBody = gson.fromJson(errorJson, MessageResponse.class);
                                String errorString;
                                // TODO: Move to i18n
                                if (errorBody == null || errorBody.userMessage == null
                                        || errorBody.userMessage.equals("Unauthorized")) {
                                    errorString = getString(R.string.error_invalid_username_password);
                                } else {
                                    errorString = errorBody.userMessage;
                                }
                                errorText.setText(errorString);
                            } else {
                                VolleyErrorFacade errorFacade = new VolleyErrorFacade(error);
                                String errorString = errorFacade
                                        .getDefaultErrorString(getResources());
                                errorText.setText(errorString);
                            }
                            setError();
                        } else {
                            VolleyErrorFacade errorFacade = new VolleyErrorFacade(error);
                            getPrisatroActivity().toast(
                                    errorFacade.getDefaultErrorString(getResources()));
                        }
                    }
                }, this));
    }

    /**
     * Stores the server's user name rather than the typed one, the user id as text, and the
     * last-login time as epoch milliseconds.
     */
    private void onSignInSuccess(String username, String password, int userid) {
        mDatastore.persistUserName(username);
        mDatastore.persistPassword(password);
        mDatastore.persistUserId(String.valueOf(userid));
        mDatastore.persistLastLogin(System.currentTimeMillis());

        // The progress view is left showing here; tryRegisterForPush hides it when its request
        // finishes.
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.getApplicationWindowToken(), 0);

        // Green text and the normal icons mark both fields as accepted.
        userNameText.setTextColor(getResources().getColor(R.color.gb_green));
        userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_tableview_account_selector, 0);
        passwordText.setTextColor(getResources().getColor(R.color.gb_green));
        passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_tableview_lock_selector, 0);
        tryRegisterForPush();
        hideSoftKeyboard();
    }

    /**
     * Tags the device for push only when a tag exists, but always posts the channel payload, even
     * when the tag is null.
     */
    private void tryRegisterForPush() {
        String signed_in_id = mDatastore.getOneSignalTagForUserId();
        if (signed_in_id != null) {
            Log.d("subscribing ", signed_in_id);
            OneSignal.sendTag(signed_in_id, "true");
        }
        requestQueue.add(CustomStringRequest.post(PrisatroUrl.ssl_PushNotificationChannels,
                        headers.withCredentials(mDatastore.getToken()),
                        gson.toJson(new PushChannelPayload(mDatastore.getOneSignalTagForUserId())),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                content.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.INVISIBLE);
                                // Only a successful push registration notifies the listener.
                                onPushRegisterSuccess();
                            }
                        }, new ToastErrorListenerWithCallback(getActivity()) {
                            @Override
                            public void onError(VolleyErrorFacade error) {
                                // Failure restores the form but does not call
                                // onPushRegisterSuccess, so the listener is not notified even
                                // though the credentials were already saved.
                                content.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.INVISIBLE);
                            }
                        }, this)
        );
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void onPushRegisterSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private void hideSoftKeyboard() {
        // Moves focus back to the user name field before closing the keyboard.
        userNameText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userNameText.getApplicationWindowToken(), 0);
    }

    public void setError() {
        // Padding is read before setBackgroundResource, because setting a drawable background can
        // replace the view's padding with the drawable's own; it is reapplied afterwards.
        int resIdPaddingBottom = userNameText.getPaddingBottom();
        int resIdPaddingRight = userNameText.getPaddingRight();

        userNameText.setBackgroundResource(R.drawable.textfield_error);
        passwordText.setBackgroundResource(R.drawable.textfield_error);

        userNameText.setTextColor(getResources().getColor(R.color.gb_red));
        userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_tableview_account_red, 0);
        passwordText.setTextColor(getResources().getColor(R.color.gb_red));
        passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_tableview_lock_red, 0);

        // Worked example: bottom 12 and right 48 give padding of 12, 12, 48, 12. The bottom value
        // is used for left and top, and the right value is kept.
        userNameText.setPadding(
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingRight,
                resIdPaddingBottom);
        passwordText.setPadding(
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingRight,
                resIdPaddingBottom);

        errorText.setVisibility(View.VISIBLE);
        // Linkify makes any web address, email, phone number or map address in the error message
        // clickable.
        Linkify.addLinks(errorText, Linkify.ALL);
    }

    /**
     * Restores the default styling before each submit. The first padding calls use the bottom
     * value on all sides, and the later ones put the saved right value back.
     */
    public void setNormal() {
        int resIdPaddingBottom = userNameText.getPaddingBottom();
        int resIdPaddingRight = userNameText.getPaddingRight();

        userNameText.setBackgroundResource(R.drawable.textfield_selector);
        passwordText.setBackgroundResource(R.drawable.textfield_selector);

        userNameText.setPadding(
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingBottom);
        passwordText.setPadding(
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingBottom);

        userNameText.setTextColor(getResources().getColor(R.color.gb_black));
        passwordText.setTextColor(getResources().getColor(R.color.gb_black));

        userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_tableview_account_selector, 0);
        passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_tableview_lock_selector, 0);

        userNameText.setPadding(
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingRight,
                resIdPaddingBottom);
        passwordText.setPadding(
                resIdPaddingBottom,
                resIdPaddingBottom,
                resIdPaddingRight,
                resIdPaddingBottom);

        // GONE removes the error text from the layout so the fields close up.
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        // Pending requests are cancelled before detaching. Their callbacks touch views and call
        // getActivity and getResources, which need an attached fragment.
        requestQueue.cancelAll(this);
        super.onDetach();
    }

    /**
     * Closes the keyboard, then ends the host activity without signing in.
     */
    public void cancelButtonClick() {
        InputMethodManager imm =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(userNameText.getApplicationWindowToken(), 0);
        getActivity().finish();
    }

    /**
     * Receives one call after the whole chain succeeds, including push registration.
     */
    public interface ISignIn {
        void onSuccess();
    }
}
