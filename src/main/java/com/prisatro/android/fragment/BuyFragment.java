/*
 * Runs a buy flow for one item, shown as a dialog on tablets and inside an activity on phones. The
 * item arrives as JSON in the arguments. The user enters a quantity, the first tap of the buy
 * button shows a review, and the second tap posts the purchase. The server's reply decides the
 * next step: success shows a done dialog, 302 asks the user to confirm and then posts to the
 * returned link, and 409 reports that the buy did not go through. On 401 or 403 the fragment logs
 * in again once and retries, and otherwise it clears the login and closes. Bus events and a local
 * broadcast reach the fragment only between onResume and onPause.
 */
package com.prisatro.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.event.BuyTokenFlagsEvent;
import com.prisatro.android.api.event.GenericErrorEvent;
import com.prisatro.android.api.event.HandleConfirmPurchaseEvent;
import com.prisatro.android.api.event.HandleNotWinningPurchaseEvent;
import com.prisatro.android.api.event.HandleSuccessfulPurchaseEvent;
import com.prisatro.android.api.event.ItemDetailFragmentClosedEvent;
import com.prisatro.android.api.event.KillBuyFragEvent;
import com.prisatro.android.api.event.OnAnyErrorEvent;
import com.prisatro.android.api.event.UnauthorizedEvent;
import com.prisatro.android.api.event.UnhandledErrorEvent;
import com.prisatro.android.api.event.UpdateItemEvent;
import com.prisatro.android.api.event.UpdateItemSuccessEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.BidPayload;
import com.prisatro.android.api.model.BuyNowPayload;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.MessageResponse;
import com.prisatro.android.api.model.PurchaseFixedPricePayload;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.listener.BidBuyReturnListener;
import com.prisatro.android.view.BuyOverviewCard;
import com.prisatro.android.view.BuyPlaceCard;
import com.prisatro.android.view.BuyReviewCard;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;
import com.squareup.otto.Subscribe;

import eu.inmite.android.lib.dialogs.ISimpleDialogCancelListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import javax.inject.Inject;

import timber.log.Timber;

public class BuyFragment extends PrisatroDialogFragment implements ISimpleDialogCancelListener, ISimpleDialogListener {

    /**
     * Request codes for SignInActivity.startForResult, switched on in onActivityResult to retry
     * the step that needed a login.
     */
    public static final int REQUEST_PLACE = 1;

    public static final int REQUEST_CONFIRM = 2;

    /**
     * Keys under which onSaveInstanceState stores the confirmation amount and the JSON of the last
     * confirmation response.
     */
    private final String MESSAGE_RESPONSE_KEY = "MESSAGE_RESPONSE_KEY";

    private final String AMOUNT_KEY = "AMOUNT_KEY";

    public static final String EXTRA_ITEM_JSON = "json";

    /**
     * Argument keys carrying whether a token refresh was already tried for the confirm and
     * purchase steps, so a recreated fragment starts with the same guards.
     */
    public static final String TRIED_CONFIRM = "TRIED_CONFIRM";

    public static final String TRIED_PLACE = "TRIED_PLACE";

    /**
     * Request codes given to dialogs through setTargetFragment and handed back to
     * onPositiveButtonClicked and onCancelled.
     */
    public static final int DIALOG_CONFIRM = 1;

    public static final int DIALOG_SUCCESS = 2;

    public static final int DIALOG_FAILURE = 3;

    /**
     * View fields filled by the view injector in onViewCreated and nulled by its reset.
     */
    @InjectView(R.id.buy_content) ViewGroup content;

    @InjectView(R.id.buy_overview) BuyOverviewCard overview;

    @InjectView(R.id.buy_place) BuyPlaceCard buyCard;

    @InjectView(R.id.buy_review) BuyReviewCard review;

    @InjectView(R.id.buy_button) View buyButton;

    /**
     * Filled by the members injector, which runs on the fragment before use.
     */
    @Inject PrisatroBus mBus;

    @Inject Datastore mDatastore;

    @Inject Gson gson;

    @Inject RequestQueueManager volley;

    @Inject ImageLoader imageLoader;

    @Inject Timber log;

    @Inject PrisatroHeaders headers;

    /**
     * Last confirmation response from a 302 reply; its redirect link is where confirmPurchase
     * posts, and it survives rotation as JSON.
     */
    MessageResponse response;

    /**
     * Amount tied to the pending confirmation, reused by the positive button and kept across
     * rotation.
     */
    double mAmount;

    /**
     * Held so onDestroy can dismiss it if it is still showing.
     */
    AlertDialog notWinningDialog;

    /**
     * One-shot guards: each allows a single token refresh for its step before the login is cleared
     * and the flow closes. The two guards are independent.
     */
    boolean triedRequestingNewTokenForConfirm = false;

    boolean triedRequestingNewTokenForPlace = false;

    ItemDetail item;

    /**
     * Set from the host activity on tablets and told in finish that the flow ended.
     */
    private BidBuyReturnListener mReturnListener;

    public void setListener(BidBuyReturnListener listener) { mReturnListener = listener; }

    /**
     * True while the review step is shown; showReview and showBuy toggle the review card against
     * the place card.
     */
    public boolean isReviewShowing() { return review.getVisibility() == View.VISIBLE; }

    public static BuyFragment newInstance(Bundle args) {
        BuyFragment frag = new BuyFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Use this when you want to call {@link #newInstance(android.os.Bundle)} to create instances of this dialog.
     */
    public static Bundle getBundle(String json, boolean triedConfirm, boolean triedPlace) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ITEM_JSON, json);
        args.putBoolean(TRIED_CONFIRM, triedConfirm);
        args.putBoolean(TRIED_PLACE, triedPlace);
        return args;
    }

    /**
     * Restores the saved amount and response, and on tablets sizes the dialog width from the
     * visible display frame. Width is 70% in landscape and 85% in portrait, so a 1280-pixel-wide
     * landscape frame gives 896. Height -2 is WRAP_CONTENT.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mAmount = savedInstanceState.getDouble(AMOUNT_KEY);
            // When no response was saved, getString returns null and Gson turns a null string into
            // null, so response stays null.
            response = gson.fromJson(savedInstanceState.getString(MESSAGE_RESPONSE_KEY), MessageResponse.class);
        }
        if(getResources().getBoolean(R.bool.isTablet)){
            Rect displayRectangle = new Rect();
            Window window = getDialog().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            try{
                int windWidth=-2,windHeight=-2;
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    windWidth = (int) (displayRectangle.width() * 0.7f);
                } else {
                    windWidth = (int) (displayRectangle.width() * 0.85f);
                }
                getDialog().getWindow().setLayout(windWidth, windHeight);
            }catch(NullPointerException e){
                e.printStackTrace();
            }
        }
        return inflater.inflate(R.layout.activity_buy, container, false);
    }

    @Override public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putDouble(AMOUNT_KEY, mAmount);//so changing orientation while in review will keep values correctly
        // Saved only when present, which keeps the restore above yielding null otherwise.
        if (response != null) state.putString(MESSAGE_RESPONSE_KEY, gson.toJson(response));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        if(getResources().getBoolean(R.bool.isTablet)){
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Views must be bound before setAllContent, which writes into the cards.
        ButterKnife.inject(this, view);
        String itemString = getArguments().getString(EXTRA_ITEM_JSON);
        // The item always comes from the arguments, even after rotation; onStart then asks for
        // fresher data over the bus.
        item = gson.fromJson(itemString, ItemDetail.class);
        triedRequestingNewTokenForConfirm = getArguments().getBoolean(TRIED_CONFIRM);
        triedRequestingNewTokenForPlace = getArguments().getBoolean(TRIED_PLACE);
        setAllContent(item);

        if (this.getResources().getBoolean(R.bool.isTablet)) {
            // Tablet back key, acted on only at ACTION_UP so one press counts once. From the
            // review step it returns to the place step and consumes the key. From the place step
            // it finishes and returns false.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                        if (review.getVisibility() == View.VISIBLE)
                            showBuy();
                        else{
                            finish();
                            return false;
                        }
                        return true;
                    }
                    else
                        return false;
                }
            });
        }
        // The host activity must implement BidBuyReturnListener, or the cast throws
        // ClassCastException; finish relies on this listener on tablets.
        if (getResources().getBoolean(R.bool.isTablet) && getActivity() != null)
            setListener((BidBuyReturnListener)getActivity());
    }

    /**
     * Runs after sign-in. Any result other than RESULT_OK is ignored. REQUEST_PLACE repeats the
     * purchase with the quantity now in the card, and REQUEST_CONFIRM repeats the confirmation
     * against the stored redirect link.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_PLACE:
                purchase(getCurrentQuantity());
                break;
            case REQUEST_CONFIRM:
                confirmPurchase(response.getRedirectLink(), getCurrentQuantity());
                break;
        }
    }

    public int getCurrentQuantity(){
        String quantity= buyCard.getQuantity();
        // Null or empty text gives -1, and "7" gives 7. Non-digit text makes Integer.valueOf throw
        // NumberFormatException.
        return (quantity==null || quantity.isEmpty()) ? -1 : Integer.valueOf(quantity);
    }

    @Override public void onStart() {
        super.onStart();
        // Each start asks for fresh item data; the reply comes back as UpdateItemSuccessEvent.
        updateItemData();
    }

    /**
     * Fixed-price items let the user type a quantity and are priced at fixedPrice per unit. Other
     * items lock the quantity at "1", make it unfocusable and use buyNowPrice. Called when the
     * view is created and again on each item update.
     */
    public void setAllContent(ItemDetail item) {
        if (item.isFixedPrice) {
            buyCard.quantity.setEnabled(true);
            buyCard.price = item.fixedPrice;
        }
        else {
            buyCard.quantity.setText("1");
            buyCard.quantity.setEnabled(false);
            buyCard.quantity.setFocusable(false);
            buyCard.price = item.buyNowPrice;
        }
        overview.setContent(item);
        review.setItem(item);
    }

    /**
     * Checks run in order. Empty input returns, with a toast only for fixed-price items. More than
     * four characters shows a limit dialog. Zero or more than item.quantity shows an
     * invalid-quantity dialog. Otherwise the first tap shows the review and the second tap
     * purchases. Example: with item.quantity 3, "5" is rejected, while "2" shows the review for 2
     * and the next tap calls purchase(2).
     */
    @OnClick(R.id.buy_button) public void onBuyclicked() {
        String quantityString = buyCard.getQuantity();
        if (quantityString == null || quantityString.isEmpty()) {
            if (item.isFixedPrice) getPrisatroActivity().toast(getString(R.string.fixed_price_null_value_error));
            return;
        }
        else if (quantityString.length() > 4) {
            SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(getString(R.string.quantity_character_limit))
                    .setTitle(getString(R.string.dialog_title_invalid_quantity))
                    .setPositiveButtonText(getString(R.string.dialog_ok))
                    .show();
        } else if (Integer.valueOf(quantityString) == 0
                || Integer.valueOf(quantityString) > item.quantity) {
            SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(getString(R.string.dialog_message_invalid_quantity))
                    .setTitle(getString(R.string.dialog_title_invalid_quantity))
                    .setPositiveButtonText(getString(R.string.dialog_ok))
                    .show();
        } else if(review.getVisibility() == View.GONE) {
            //show review content
            final int quantity = Integer.valueOf(quantityString);
            // Picks the unit price the same way setAllContent does, so the review total matches
            // the card.
            if (item.isFixedPrice) {
                review.setQuantity(item.fixedPrice, quantity);
            } else {
                review.setQuantity(item.buyNowPrice,quantity);
            }
            showReview(quantity);
            //Hide soft keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard so it does not cover the review card.
            imm.hideSoftInputFromWindow(review.getApplicationWindowToken(), 0);
        }
        else{
            //in review content on second click, place the purchase
            purchase(Integer.valueOf(quantityString));
        }
    }

    /**
     * Swaps the place card for the review card and shows the quantity in the overview.
     */
    public void showReview(int quantity) {
        review.setVisibility(View.VISIBLE);
        buyCard.setVisibility(View.GONE);
        overview.setContent(item, quantity);
    }

    /**
     * Reverses showReview and returns the overview to the item without a quantity.
     */
    public void showBuy(){
        buyCard.setVisibility(View.VISIBLE);
        review.setVisibility(View.GONE);
        overview.setContent(item);
    }

    public void updateItemData() { mBus.post(new UpdateItemEvent(item.itemID)); }

    /**
     * Delivered only while the fragment is registered on the bus, between onResume and onPause.
     */
    @Subscribe public void onUpdateItemSuccessEvent(UpdateItemSuccessEvent event) {
        setAllContent(event.itemDetail);
    }

    /**
     * A fixed-price purchase sends the item id and quantity to the fixed-price endpoint; a buy-now
     * purchase sends only the item id. Without a valid login it starts sign-in with REQUEST_PLACE
     * instead, and onActivityResult retries from there.
     */
    public void purchase(final int quantity) {

        String url;
        String postBody;
        if (item.isFixedPrice) {
            url = PrisatroUrl.ssl_FixedPrice;
            postBody = gson.toJson(new PurchaseFixedPricePayload(item.itemID, quantity));
        }
        else {
            url = PrisatroUrl.ssl_BuyNow;
            postBody = gson.toJson(new BuyNowPayload(item.itemID));
        }

        if (mDatastore.isLoginValidForPurchase()) {
            // Disabled while the request is in flight, so a second tap cannot post the purchase
            // twice.
            buyButton.setEnabled(false);
            // The fragment is the request's last argument, the same object later passed to
            // volley.cancelAll in onDestroy and on the logout paths.
            volley.add(CustomStringRequest.post(url, headers.withCredentials(mDatastore.getToken()), postBody,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                buyButton.setEnabled(true);
                                handleSuccessfulBid();


                            } catch (JsonSyntaxException e) {
                                getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                            }
                        }
                    }, new SmartErrorListener(gson) {
                        @Override
                        public void onAnyError(VolleyErrorFacade errorFacade) {
                            // On 401 and 403 the button stays disabled because a token refresh and
                            // retry follow. Any other code re-enables it.
                            if ((errorFacade.getHttpError() == 401) || (errorFacade.getHttpError() == 403))
                                buyButton.setEnabled(false);
                            else
                                buyButton.setEnabled(true);
                        }

                        @Override
                        public void onUnhandledError(VolleyErrorFacade errorFacade) {
                            getPrisatroActivity().toast(errorFacade.getDefaultErrorString(getResources()));
                        }

                        @Override
                        public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                            // 401 and 403 share one path: refresh the token once and retry with
                            // the same quantity.
                            requestTokenForPurchase(quantity);
                        }

                        @Override
                        public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
                            // A 302 means the server wants a confirmation; its body is shown
                            // through handleConfirmPurchase together with the current mAmount.
                            MessageResponse errorResponse = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
                            handleConfirmPurchase(errorResponse, mAmount);
                        }

                        @Override public void onForbidden403(VolleyErrorFacade errorFacade) {
                            requestTokenForPurchase(quantity);
                        }

                        @Override public void onConflict409(VolleyErrorFacade errorFacade) {
                            // A 409 body becomes the not-winning dialog.
                            MessageResponse errorResponse = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
                            handleNotWinning(errorResponse);
                        }

                        @Override public void onInternalServerError500(VolleyErrorFacade errorFacade) {
                            // A 500 is reported like any unhandled error, as a toast with the
                            // default error text.
                            onUnhandledError(errorFacade);
                        }

                    }, this));
        }

        else {
            SignInActivity.startForResult(this, REQUEST_PLACE, 1);
        }
    }

    /**
     * Stores the response and amount before showing the dialog, because onPositiveButtonClicked
     * reads them when the user confirms.
     */
    public void handleConfirmPurchase(MessageResponse response, double amount) {
        this.response = response;
        this.mAmount = amount;

        SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(response.userMessage)
                .setTitle(getString(R.string.dialog_confirm_purchase))
                .setPositiveButtonText(getString(R.string.dialog_purchase_confirm))
                .setNegativeButtonText(getString(R.string.dialog_purchase_cancel))
                .setTargetFragment(this, DIALOG_CONFIRM)
                .show();
    }

    /**
     * Confirming posts to the stored redirect link with the stored amount; closing the success or
     * failure dialog ends the flow. The negative and neutral buttons below do nothing, so the
     * fragment stays open.
     */
    @Override public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_CONFIRM:
                confirmPurchase(response.getRedirectLink(), mAmount);
                break;
            case DIALOG_SUCCESS:
                finish();
                break;
            case DIALOG_FAILURE:
                finish();
                break;
        }
    }

    @Override public void onNegativeButtonClicked(int requestCode) { }

    @Override public void onNeutralButtonClicked(int requestCode) {  }

    /**
     * Cancelling the success or failure dialog also ends the flow, while cancelling the
     * confirmation leaves it open.
     */
    @Override public void onCancelled(int requestCode) {
        switch (requestCode) {
            case DIALOG_SUCCESS:
                finish();
                break;
            case DIALOG_FAILURE:
                finish();
                break;
        }
    }

    /**
     * Posts the item id and amount to the link the server returned, routing errors as purchase
     * does. The difference is that 401 and 403 refresh the token for this step and retry with the
     * same link and amount. Without a valid login it starts sign-in with REQUEST_CONFIRM.
     */
    public void confirmPurchase(final String link, final double amount) {

        final BidPayload payload = new BidPayload(item.itemID, amount);
        if (mDatastore.isLoginValidForPurchase()) {
            buyButton.setEnabled(false);
            volley.add(CustomStringRequest.post(link,
                    headers.withCredentials(mDatastore.getToken()),
                    gson.toJson(payload), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                buyButton.setEnabled(true);
                                handleSuccessfulBid();


                            } catch (JsonSyntaxException e) {
                                getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
                            }
                        }
                    }, new SmartErrorListener(gson) {
                        @Override
                        public void onAnyError(VolleyErrorFacade errorFacade) {
                            if ((errorFacade.getHttpError() == 401) || (errorFacade.getHttpError()==403))
                                buyButton.setEnabled(false);
                            else
                                buyButton.setEnabled(true);
                        }

                        @Override
                        public void onUnhandledError(VolleyErrorFacade errorFacade) {
                            getPrisatroActivity().toast(errorFacade.getDefaultErrorString(getResources()));
                        }

                        @Override
                        public void onUnauthorized401(VolleyErrorFacade errorFacade) {
                            requestTokenForConfirmPurchase(link,amount);
                        }

                        @Override
                        public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
                            MessageResponse errorResponse = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
                            // A further 302 shows another confirmation built from the current
                            // mAmount.
                            handleConfirmPurchase(errorResponse, mAmount);
                        }

                        @Override public void onForbidden403(VolleyErrorFacade errorFacade) {
                            requestTokenForConfirmPurchase(link,amount);
                        }

                        @Override public void onConflict409(VolleyErrorFacade errorFacade) {
                            MessageResponse errorResponse = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
                            handleNotWinning(errorResponse);
                        }

                        @Override public void onInternalServerError500(VolleyErrorFacade errorFacade) {
                            onUnhandledError(errorFacade);
                        }

                    }, this));
        }
        else {
            SignInActivity.startForResult(this, REQUEST_CONFIRM, 1);
        }
    }

    /**
     * Allows at most one refresh. The first call sets the guard, logs in with the stored user name
     * and password, saves the new token and retries. A second call, or a failed login, cancels
     * this fragment's requests, clears the login, posts KillBuyFragEvent and finishes. Example: a
     * 401 leads to a refresh, and if the retry also gets 401, the guard is already set and the
     * user is logged out.
     */
    private void requestTokenForConfirmPurchase(final String link, final double amount){
        if(!triedRequestingNewTokenForConfirm){
            triedRequestingNewTokenForConfirm = true;
            // Posted after the flag is set, so subscribers get the updated pair.
            mBus.post(new BuyTokenFlagsEvent(triedRequestingNewTokenForConfirm, triedRequestingNewTokenForPlace));
            //if this fails, go ahead and log out - user does not really have a valid account
            String loginJson = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            // Uses the plain headers without credentials, since this request is what obtains the
            // token.
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, loginJson, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    AccessToken token = gson.fromJson(response, AccessToken.class);
                    // The token is saved before the retry because confirmPurchase reads it through
                    // mDatastore.getToken().
                    mDatastore.persistToken(token.accessToken);
                    confirmPurchase(link,amount);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    volley.cancelAll(BuyFragment.this);
                    mDatastore.clearLogin();
                    mBus.post(new KillBuyFragEvent());
                    finish();

                }
            }, this));
        }
        else{
            volley.cancelAll(this);
            mDatastore.clearLogin();
            mBus.post(new KillBuyFragEvent());
            finish();
        }
    }

    /**
     * Same one-refresh logic for the purchase step, with its own guard, so using up this refresh
     * leaves the confirm step's refresh available.
     */
    private void requestTokenForPurchase(final int quantity){
        if(!triedRequestingNewTokenForPlace){
            triedRequestingNewTokenForPlace = true;
            mBus.post(new BuyTokenFlagsEvent(triedRequestingNewTokenForConfirm, triedRequestingNewTokenForPlace));
            //if this fails, go ahead and log out - user does not really have a valid account
            String loginJson = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            volley.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, loginJson, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    AccessToken token = gson.fromJson(response, AccessToken.class);
                    mDatastore.persistToken(token.accessToken);
                    purchase(quantity);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    volley.cancelAll(BuyFragment.this);
                    mDatastore.clearLogin();
                    mBus.post(new KillBuyFragEvent());
                    finish();
                }
            }, this));
        }
        else{
            volley.cancelAll(this);
            mDatastore.clearLogin();
            mBus.post(new KillBuyFragEvent());
            finish();
        }
    }


    /**
     * The dialog's OK button ends the flow, and the dialog is kept in a field for onDestroy.
     * Meanwhile the fragment returns to the place step and re-requests the item so stock and price
     * are current.
     */
    public void handleNotWinning(MessageResponse response) {
        notWinningDialog = new AlertDialog.Builder(getActivity())
                .setMessage(response.userMessage)
                .setTitle(getString(R.string.dialog_unsuccessful_buy))
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        finish();
                    }
                })
                .create();

        notWinningDialog.show();
        showBuy();
        updateItemData();
    }
    /**
     * Targeted at DIALOG_SUCCESS, so OK or cancel ends the flow through the dialog callbacks
     * above.
     */
    public void handleSuccessfulBid() {
        SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(getString(R.string.dialog_purchased))
                .setTitle (getString(R.string.dialog_purchased_title))
                .setPositiveButtonText(getString(R.string.dialog_ok))
                .setTag("NOT_WINNING_DIALOG")
                .setTargetFragment(this, DIALOG_SUCCESS)
                .show();

    }

    /**
     * Cancelling the fragment's requests keeps Volley from delivering responses to callbacks that
     * touch views after destruction.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (notWinningDialog != null) notWinningDialog.dismiss();
        volley.cancelAll(this);
    }

    /**
     * Tablets notify the return listener and dismiss the dialog; phones finish the host activity.
     */
    private void finish() {
        if (this.getResources().getBoolean(R.bool.isTablet)) {
            // report back to activity
            mReturnListener.onFinish();
            dismiss();
        } else
            getActivity().finish();

    }

    @Override
    public void onPause() {
        // Unregisters the receiver and the bus, mirroring onResume, so neither delivers to a
        // paused fragment.
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        mBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the local "HIDE_REVIEW_CONTENT" broadcast only while resumed.
        IntentFilter filter = new IntentFilter("HIDE_REVIEW_CONTENT");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
        mBus.register(this);
    }

    /**
     * Acts like the tablet back key: from the review step it returns to the place step, and
     * otherwise it ends the flow.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (review.getVisibility() == View.VISIBLE) {
                showBuy();
            }
            else {
                finish();
            }
        }
    };

    @Subscribe public void onUnhandledErrorEvent(UnhandledErrorEvent event) {
        getPrisatroActivity().toast(event.errorFacade.getDefaultErrorString(getResources()));
    }

    @Subscribe public void onGenericErrorEvent(GenericErrorEvent event) {
        getPrisatroActivity().toast(event.msg);
    }

    /**
     * Opens sign-in without a request code, so nothing is retried when the user comes back.
     */
    @Subscribe public void onUnauthorizedErrorEvent(UnauthorizedEvent event) {
        volley.cancelAll(this);
        mDatastore.clearLogin();
        SignInActivity.start(getActivity());
    }

    @Subscribe public void onHandleNotWinningEvent(HandleNotWinningPurchaseEvent event) {
        handleNotWinning(event.errorResponse);
    }

    @Subscribe public void onHandleSuccessfulPurchaseEvent(HandleSuccessfulPurchaseEvent event) {
        // Re-enables the button before the success dialog, matching the direct response path.
        buyButton.setEnabled(true);
        handleSuccessfulBid();
    }

    @Subscribe public void onHandleConfirmPurchaseEvent(HandleConfirmPurchaseEvent event) {
        handleConfirmPurchase(event.confirmResponse, event.amount);
    }

    @Subscribe public void onAnyErrorEvent(OnAnyErrorEvent event) {
        // Unlike the request's own error listener, this makes no exception for 401 or 403.
        buyButton.setEnabled(true);
    }

    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only when the dialog is cancelled, as with back or a tap outside; the dismiss() in
        // finish does not trigger it.
        mBus.post(new ItemDetailFragmentClosedEvent());
    }
}
