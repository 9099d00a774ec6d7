/*
 * Shows a buyer's contact details and lets the user call, email or message that buyer. onResume
 * reads the user id from the launch intent and calls loadContent. loadContent fetches the user as
 * JSON with the stored access token, fills BuyerInformationView and then attaches the call and
 * email handlers. A 401 answer goes to requestToken, which signs in again once with the stored
 * user name and password and reloads, or otherwise sends the user to SignInActivity. The item JSON
 * passed in the intent is read again both to build the email subject and to open the send-message
 * screen.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.UserDetail;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.SendMessageFragment;
import com.prisatro.android.util.Utils;
import com.prisatro.android.view.BuyerInformationView;
import com.prisatro.android.view.PullToRefreshLayout;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class BuyerContactInformationActivity extends PrisatroActivity {

    /**
     * Keys of the two string extras that getIntent writes and that onResume, loadContent and
     * openContactSeller read back.
     */
    public static final String EXTRA_ID = "user id";
    public static final String EXTRA_ITEM_JSON = "item being bought";

    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject RequestQueueManager requestQueue;
    @Inject ImageLoader imageLoader;
    @Inject Timber log;
    @Inject PrisatroHeaders headers;

    @InjectView(R.id.buyer_info_view) BuyerInformationView buyerInformationView;
    @InjectView(R.id.swipe_to_refresh) PullToRefreshLayout pullToRefreshLayout;

    @InjectView(R.id.buyer_info_send_email) Button sendEmail;
    @InjectView(R.id.buyer_info_send_call) Button sendCall;
    @InjectView(R.id.buyer_info_send_message) Button sendMessage;

    /**
     * Set on the first 401 and never reset, so each activity instance tries re-authentication at
     * most once and later 401s go straight to sign-in.
     */
    boolean triedRequestingToken = false;

    public static Intent getIntent(Context c, String userId, String itemBeingBoughtJson) {
        Intent i = new Intent(c, BuyerContactInformationActivity.class);
        i.putExtra(EXTRA_ID, userId);
        i.putExtra(EXTRA_ITEM_JSON, itemBeingBoughtJson);
        return i;
    }

    public static final String ITEM_DETAIL_DIALOG_TAG = "Contact dialog";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_info);
        getActionBar().setTitle(R.string.title_buyer_contact_info);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run after setContentView, since the view injector looks the fields up in the
        // inflated layout and throws if any of them is absent.
        ButterKnife.inject(this);

    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen refetches the user and replaces the
        // refresh listener with one bound to the same id.
        final String userId = getIntent().getStringExtra(EXTRA_ID);
        loadContent(userId);
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadContent(userId);
            }
        });
        // Hiding the keyboard is posted 100 ms later on this thread's looper rather than done at
        // once, with sendCall as the view handed to Utils.hideKeyboard.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                Utils.hideKeyboard(sendCall);
            }
        }, 100);
    }

    /**
     * The action bar home button acts as back; any other item goes to the default handling.
     */
    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onMenuItemSelected(featureId, item);
                break;
        }
        return result;
    }

    public void loadContent(final String id) {
        // Builds the user URL by substituting id into PrisatroUrl.UserInfo and sends the current
        // token in the headers; the activity is passed as the final argument, the same object
        // later given to requestQueue.cancelAll.
        requestQueue.add(
                CustomStringRequest.get(String.format(PrisatroUrl.UserInfo, id),
                        headers.withCredentials(mDatastore.getToken()), new Response.Listener<String>() {
                    @Override public void onResponse(String json) {
                        // Refreshing stops before parsing, so the spinner ends even when the JSON
                        // is malformed.
                        pullToRefreshLayout.finishRefreshing();
                        try {
                            final UserDetail detail = gson.fromJson(json, UserDetail.class);
                            // The item is parsed from the intent extra on each response rather
                            // than fetched, and its itemID is used only for the email subject.
                            final ItemDetail itemDetail = gson.fromJson(
                                    getIntent().getStringExtra(EXTRA_ITEM_JSON), ItemDetail.class);
                            buyerInformationView.setContent(detail);
                            // The call and email controls get their handlers only after a
                            // successful parse, and each reload replaces them with handlers
                            // holding the newest detail.
                            buyerInformationView.phone.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    callSeller(detail.phone);
                                }
                            });
                            buyerInformationView.email.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    emailSeller(detail, String.valueOf(itemDetail.itemID));
                                }
                            });
                            sendCall.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    callSeller(detail.phone);
                                }
                            });
                            sendEmail.setOnClickListener(new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    emailSeller(detail, String.valueOf(itemDetail.itemID));
                                }
                            });
                        } catch (JsonSyntaxException ex) {
                            // A malformed body shows a generic error and leaves the earlier
                            // content and handlers in place.
                            toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new SmartErrorListener(gson) {
                    @Override public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                        // An unauthorized answer triggers the one-time re-authentication attempt
                        // for the same id.
                        requestToken(id);
                    }

                    @Override public void onAnyError(VolleyErrorFacade errorFacade) {
                        pullToRefreshLayout.finishRefreshing();
                    }
                }, this));
    }

    /**
     * Trace: the first 401 sets the flag and posts the stored credentials. On success, the new
     * token is stored and loadContent runs again; if that reload also gets a 401, the else branch
     * runs. A failure of the token request or that second 401 cancels this activity's pending
     * requests, clears the saved login and opens SignInActivity.
     */
    private void requestToken(final String id) {
        if (!triedRequestingToken) {
            triedRequestingToken = true;
            String authJson = gson.toJson(new AuthRequest(mDatastore.getUserName(),
                    mDatastore.getPassword()), AuthRequest.class);
            requestQueue.add(
                    CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, authJson,
                            new Response.Listener<String>() {
                                @Override public void onResponse(String response) {
                                    AccessToken token =
                                            gson.fromJson(response, AccessToken.class);
                                    // The token must be stored before loadContent, which reads it
                                    // back from mDatastore to build the retry's headers.
                                    mDatastore.persistToken(token.accessToken);
                                    loadContent(id);
                                }
                            }, new Response.ErrorListener() {
                                @Override public void onErrorResponse(VolleyError error) {
                                    requestQueue.cancelAll(BuyerContactInformationActivity.this);
                                    mDatastore.clearLogin();
                                    SignInActivity.start(BuyerContactInformationActivity.this);
                                }
                            }, BuyerContactInformationActivity.this));
        } else {
            requestQueue.cancelAll(BuyerContactInformationActivity.this);
            mDatastore.clearLogin();
            SignInActivity.start(BuyerContactInformationActivity.this);
        }
    }

    @OnClick(R.id.buyer_info_send_message) public void openContactSeller() {
        // Tablets show the message form as a dialog over this screen, and other devices open it
        // inside FragmentHostActivity.
        if (getResources().getBoolean(R.bool.isTablet)) {
            DialogFragment frag;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            android.support.v4.app.Fragment prev =
                    getSupportFragmentManager().findFragmentByTag(ITEM_DETAIL_DIALOG_TAG);
            // Any earlier dialog with the same tag is removed in the same transaction, so at most
            // one copy is shown.
            if (prev != null) {
                ft.remove(prev);
            }
            // Adding the transaction to the back stack lets back undo it, closing this dialog.
            ft.addToBackStack(null);
            // Create and show the dialog.
            frag = SendMessageFragment
                    .newInstanceToBuyer(getIntent().getStringExtra(EXTRA_ITEM_JSON));
            frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            frag.show(ft, ITEM_DETAIL_DIALOG_TAG);
            // show only commits the transaction, which the fragment manager executes later, so
            // this lookup right after it may not yet find the new fragment.
            Fragment check = getSupportFragmentManager().findFragmentByTag(ITEM_DETAIL_DIALOG_TAG);
            if (check != null) {
                log.d(frag.getTag());
            }
        } else {
            Bundle args = new Bundle();
            // Both entries go into the arguments bundle given to FragmentHostActivity along with
            // the fragment class name and title.
            args.putString("buyer message", "this string just has to exist");
            args.putString("item json",
                    getIntent().getStringExtra(EXTRA_ITEM_JSON));
            Intent i = FragmentHostActivity
                    .getIntent(this, true, getString(R.string.title_message_ffl),
                            SendMessageFragment.class.getName(), args);
            startActivity(i);
        }
    }

    public void callSeller(String telephoneNumber) {
        // ACTION_DIAL opens a dialer with the number filled in and does not place the call itself;
        // for example, a number 555 becomes the URI tel:555.
        Intent callIntent = new Intent(Intent.ACTION_DIAL)
                .setData(Uri.parse("tel:" + telephoneNumber));
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(callIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // If no app can handle the dial intent the click does nothing, which keeps startActivity
        // from throwing ActivityNotFoundException.
        if (activities.size() > 0) {
            startActivity(callIntent);
        }
    }

    public void emailSeller(UserDetail detail, String itemId) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that handle email messages. EXTRA_EMAIL must be a
        // string array even for one recipient. For itemID 42 the subject reads Your purchase of
        // item #42.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[] {
                detail.email
        });
        email.putExtra(Intent.EXTRA_SUBJECT, "Your purchase of item #" + itemId);
        email.putExtra(Intent.EXTRA_TEXT, "");
        // resolveActivity returns null when no app can handle the intent, in which case nothing is
        // started.
        if (email.resolveActivity(getPackageManager()) != null) {
            startActivity(email);
        }
    }
}
