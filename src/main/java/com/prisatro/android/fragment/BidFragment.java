/*
 * Runs the bid flow for one item: the user types an amount, reviews it, and submits it to the
 * server, which may ask for a confirmation step, reject a stale login, or report a losing bid.
 * onViewCreated parses the item JSON from the arguments and fills the cards. onBidClicked
 * validates the amount, switches from the place card to the review card, and on the next click
 * calls placeBid. A 302 reply opens a confirm dialog whose positive button calls confirmBid. A 401
 * or 403 reply triggers one token refresh per step before login is cleared and the screen closes.
 * On tablets the fragment closes through the listener and dismiss; on other devices it closes by
 * finishing the host activity.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.event.BidTokenFlagsEvent;
import com.prisatro.android.api.event.ItemDetailFragmentClosedEvent;
import com.prisatro.android.api.event.KillBidFragEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.BidPayload;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.MessageResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.listener.BidBuyReturnListener;
import com.prisatro.android.view.BidOverviewCard;
import com.prisatro.android.view.BidPlaceCard;
import com.prisatro.android.view.BidReviewCard;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogCancelListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import javax.inject.Inject;

import timber.log.Timber;

public class BidFragment extends PrisatroDialogFragment implements ISimpleDialogCancelListener, ISimpleDialogListener {
	
	/**
	 * Request codes for SignInActivity.startForResult; onActivityResult sends REQUEST_PLACE back
	 * to placeBid and REQUEST_CONFIRM back to confirmBid.
	 */
	public final static int REQUEST_PLACE = 1;
	public final static int REQUEST_CONFIRM = 2;
	
	
	/**
	 * Filled by member injection; gson is used in onCreateView, so injection must already have run
	 * before the view is created.
	 */
	@Inject
	PrisatroBus mBus;
	@Inject
	Datastore mDatastore;
	@Inject
	Gson gson;
	@Inject
    RequestQueueManager volley;
	@Inject
    ImageLoader imageLoader;
	@Inject
	Timber log;
	@Inject
	PrisatroHeaders headers;
	
	/**
	 * Bound by ButterKnife.inject in onViewCreated and null before that, so methods that touch
	 * these views need the view to exist.
	 */
	@InjectView(R.id.bid_content)
	ViewGroup content;
	@InjectView(R.id.bid_overview)
	BidOverviewCard overview;
	@InjectView(R.id.bid_place)
	BidPlaceCard placeCard;
	@InjectView(R.id.bid_review)
	BidReviewCard review;
	@InjectView(R.id.bid_button)
	View bidButton;
	
	// Argument key for the item JSON
	public final static String EXTRA_ITEM_JSON = "json";
	
	/**
	 * Bundle keys under which amount and response survive recreation, so a confirm dialog shown
	 * before a restore can still resolve its redirect link.
	 */
	private final String MESSAGE_RESPONSE_KEY = "MESSAGE_RESPONSE_KEY";
	private final String AMOUNT_KEY = "AMOUNT_KEY";
	
	/**
	 * Argument keys for whether a token refresh was already tried; getBundle writes them and
	 * onViewCreated reads them, so a new instance built from these arguments keeps the one-attempt
	 * limit.
	 */
	public final static String TRIED_CONFIRM = "TRIED_CONFIRM";
	public final static String TRIED_PLACE = "TRIED_PLACE";
	
	/**
	 * Passed to SimpleDialogFragment via setTargetFragment and switched on in
	 * onPositiveButtonClicked and onCancelled to tell the dialogs apart.
	 */
	public final static int DIALOG_CONFIRM = 3;
	public final static int DIALOG_SUCCESS = 4;
	public final static int DIALOG_FAILURE = 5;
	
	/**
	 * Replaced whenever updateItemData gets a response, so minimumBid in the validation always
	 * reflects the latest fetch.
	 */
	ItemDetail item;
	// Object that will hold the response if the bid needs to be confirmed
	MessageResponse response;
	/**
	 * Kept so that onDestroy can dismiss the dialog if it is still showing.
	 */
	AlertDialog notWinningDialog;
	/**
	 * Set together with response in handleConfirmBid; the confirm dialog's positive button submits
	 * this amount.
	 */
	double amount;
	/**
	 * Each flag goes from false to true at most once in an instance, in requestTokenForConfirmBid
	 * or requestTokenForPlaceBid.
	 */
	boolean triedRequestingNewTokenForConfirm = false;
	boolean triedRequestingNewTokenForPlace = false;
    
    public BidFragment() {
    	super();
    }
    
    /**
     * Assigned from the host activity in onViewCreated on tablets, and called by finish on
     * tablets.
     */
    private BidBuyReturnListener mReturnListener;
    
    public void setListener(BidBuyReturnListener listener){
    	mReturnListener = listener;
    }
    
    /**
     * Valid only after onViewCreated has bound review.
     */
    public boolean isReviewShowing(){
    	return review.getVisibility() == View.VISIBLE;
    }
    
	public static BidFragment newInstance(Bundle args) {
		BidFragment frag = new BidFragment();
		frag.setArguments(args);
		return frag;
	}
	
	/**
	 * Builds the argument bundle that newInstance expects; onViewCreated reads all three keys.
	 */
	public static Bundle getBundle(String itemJson, boolean triedRequestingNewConfirmToken, boolean requestingNewPlaceToken) {
		Bundle args = new Bundle();
		args.putString(EXTRA_ITEM_JSON, itemJson);
		args.putBoolean(TRIED_CONFIRM, triedRequestingNewConfirmToken);
		args.putBoolean(TRIED_PLACE, requestingNewPlaceToken);
		return args;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Restores state from onSaveInstanceState. If no response was saved, getString returns
		// null and Gson's fromJson returns null for null input, so response stays null.
		if (savedInstanceState != null) {
			amount = savedInstanceState.getDouble(AMOUNT_KEY);
			response = gson.fromJson(savedInstanceState.getString(MESSAGE_RESPONSE_KEY), MessageResponse.class);
		}
		
		// Tablets size the dialog to a share of the visible frame width, with height wrapping its
		// content: 0.7 in landscape and 0.85 in portrait. For example, a 1280 px frame gives 896
		// px in landscape. The try block covers only the setLayout calls.
		if (getResources().getBoolean(R.bool.isTablet)) {
			Rect displayRectangle = new Rect();
			Window window = getDialog().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			try {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					int width = (int)(displayRectangle.width() * 0.7f);
					int height = ViewGroup.LayoutParams.WRAP_CONTENT;
					getDialog().getWindow().setLayout(width, height);
				} else {
					int width = (int)(displayRectangle.width() * 0.85f);
					int height = ViewGroup.LayoutParams.WRAP_CONTENT;
					getDialog().getWindow().setLayout(width, height);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
        
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.activity_bid, container, false);
	}
	
	/**
	 * response is written only when it is non-null; onCreateView handles its absence on restore.
	 */
	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		state.putDouble(AMOUNT_KEY, amount);
		if (response != null) {
			state.putString(MESSAGE_RESPONSE_KEY, gson.toJson(response));
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		if (getResources().getBoolean(R.bool.isTablet)) {
			// With resize mode, the dialog shrinks above the soft keyboard instead of being
			// covered by it.
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		  
		// Views must be bound first, because setAllContent and the listeners below use them.
		ButterKnife.inject(this, view);
		
		// Arguments must hold parseable item JSON, as built by getBundle; item must be set before
		// onStart calls updateItemData.
		String itemString = getArguments().getString(EXTRA_ITEM_JSON);
		item = gson.fromJson(itemString, ItemDetail.class);
		triedRequestingNewTokenForConfirm = getArguments().getBoolean(TRIED_CONFIRM);
		triedRequestingNewTokenForPlace = getArguments().getBoolean(TRIED_PLACE);

		setAllContent(item);
		
		// On tablets, releasing Back while the review card is showing goes back to the place card
		// and consumes the event. Releasing it otherwise closes the screen and returns false.
		// Key-down events also return false.
		if (getResources().getBoolean(R.bool.isTablet)) {
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			    @Override
			    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			        if ((keyCode ==  android.view.KeyEvent.KEYCODE_BACK)) {
			            if (event.getAction() == KeyEvent.ACTION_UP) {
			            	if (review.getVisibility() == View.VISIBLE) {
			            		showPlaceBid();
			            		return true; // pretend we've processed it
			            	} else {
			            		finish();
			            	}
			            } 
			        } 
					return false;
			    }
			});
		}
		
		// On tablets the host activity must implement BidBuyReturnListener; otherwise this cast
		// throws ClassCastException.
		if (getResources().getBoolean(R.bool.isTablet) && getActivity() != null) {
			setListener((BidBuyReturnListener) getActivity());
		}
		
		// The keyboard's Go action runs the same validation path as tapping the bid button.
		placeCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO) {
					onBidClicked();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Callback method for if we should go ahead and place the bid.
	 */
	@Override
	public void onActivityResult(int request, int result, Intent data) {
		// Only RESULT_OK continues. The step is retried with the amount now in the field, not the
		// amount first submitted. REQUEST_CONFIRM needs response to be non-null for its redirect
		// link.
		super.onActivityResult(request, result, data);
		if (result == Activity.RESULT_OK) {
			switch (request) {
				case REQUEST_PLACE:
					placeBid(getCurrentBid());
					break;
				case REQUEST_CONFIRM:
					confirmBid(response.getRedirectLink(), getCurrentBid());
					break;
			}
		}
	}
	
	/**
	 * Get the bid amount that's currently in the text field
	 * @return -1 if no bid exists, otherwise, the bid
	 */
	public double getCurrentBid(){
		// Text that is not a number makes Double.valueOf throw NumberFormatException, and nothing
		// here catches it.
		String bidInField = placeCard.getCurrentBid();
		if (bidInField == null || bidInField.isEmpty()) {
			return -1;
		} else {
			return Double.valueOf(bidInField);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The item is refetched every time the fragment starts, because a bid may have changed its
		// data.
		updateItemData();
	}
	
	public void setAllContent(ItemDetail item){
		overview.setContent(item);
        review.setItem(item);
	}
	
	@OnClick(R.id.bid_button)
	public void onBidClicked(){
		// The checks run in this order: empty, more than 12 characters, below minimumBid, more
		// than two decimals, then the review-or-place step. For "10.505", lastIndexOf(".") is 2,
		// 2+3=5 and 5<6, so it is rejected; "10.50" gives 5<5, which is false, so it passes. Text
		// that is not a number throws NumberFormatException at the minimum check and is caught
		// below. Because the length check comes first, text of 13 or more characters is never
		// parsed.
		String currentBidString = placeCard.getCurrentBid();
		try {
			if (currentBidString == null || currentBidString.isEmpty()) {
				// Empty bid
				getPrisatroActivity().toast(getString(R.string.bid_empty_msg));
			} else if (currentBidString.length() > 12) {
				SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager()).
					setMessage(getString(R.string.bid_amount_character_limit)).
					setTitle(getString(R.string.error_title_invalid_bid)).
					setPositiveButtonText(getString(R.string.dialog_ok)).
					show();
			} else if (Double.valueOf(currentBidString) < item.minimumBid) {
				// lower than min bid
				SimpleDialogFragment.createBuilder(getActivity(),getFragmentManager()).
						setMessage(getString(R.string.bid_error_minimum_bid)).
						setTitle(getString(R.string.error_title_invalid_bid)).
						setPositiveButtonText(getString(R.string.dialog_ok)).
						show();
			} else if (currentBidString.contains(".") && ((currentBidString.lastIndexOf(".") + 3) < currentBidString.length())){
				// pennies are being used and it's giving us more than 2 spaces after the pennies place, not accepted
				SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager()).
					setMessage(getString(R.string.error_invalid_price)).
					setTitle(getString(R.string.error_title_invalid_bid)).
					setPositiveButtonText(getString(R.string.dialog_ok)).
					show();
			} else if (review.getVisibility() == View.GONE) {
				// Is bid valid, go to review mode
				review.setBid(Double.valueOf(currentBidString));
				// Hides the keyboard once the amount has moved to the review card.
				showReview();
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(review.getApplicationWindowToken(), 0);
			} else {
				// Is bid valid, good to place
				placeBid(Double.valueOf(currentBidString));
			}
		} catch (NumberFormatException e) {
			SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager()).
			setMessage(getString(R.string.error_invalid_price)).
			setTitle(getString(R.string.error_title_invalid_bid)).
			setPositiveButtonText(getString(R.string.dialog_ok)).
			show();
		}
	}
	
	/**
	 * Exactly one of the two cards is visible at a time. The back key, the broadcast receiver and
	 * onBidClicked all rely on this to decide which step is showing.
	 */
	public void showReview(){
		review.setVisibility(View.VISIBLE);
		placeCard.setVisibility(View.GONE);
	}
	
	public void showPlaceBid(){
		placeCard.setVisibility(View.VISIBLE);
		review.setVisibility(View.GONE);
	}
	
	/**
	 * Reloads the ItemDetail, since a bid can change the data.
	 */
	public void updateItemData() {
        // The request is tagged with this fragment, so cancelAll(this) in onDestroy drops it and
        // its callback never touches views that are gone.
        String itemUrl = String.format(PrisatroUrl.ItemById, item.itemID);
        volley.add(CustomStringRequest.get(itemUrl, headers, 
            new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    item = gson.fromJson(result, ItemDetail.class);
                    setAllContent(item);
                }
            }, new ToastErrorListener(getActivity()), this));
    }
	
	
	/**
	 * Places the bid for the item. Sets the bid to disabled till valid response received
	 * to prevent clicks at race cases
	 * @param bidAmount
	 */
	public void placeBid(final double bidAmount){
		// Without a login valid for purchase, sign-in starts with REQUEST_PLACE and
		// onActivityResult calls this again. With one, the button stays disabled until a reply
		// arrives, so a second tap cannot send a duplicate bid.
		final BidPayload payload = new BidPayload(item.itemID, bidAmount);
		
		if (mDatastore.isLoginValidForPurchase()) {
			bidButton.setEnabled(false);
			volley.add(CustomStringRequest.post(
				PrisatroUrl.ssl_Bid,
				headers.withCredentials(mDatastore.getToken()),
				gson.toJson(payload),
		            new Response.Listener<String>() {
		                @Override
		                public void onResponse(String result) {
		                	try{
		                		// The button is re-enabled before parsing, so a reply body that
		                		// fails to parse still unlocks it.
		                		bidButton.setEnabled(true);
		                		handleSuccessfulBid(gson.fromJson(result, MessageResponse.class));
		                	} catch (JsonSyntaxException e) {
		                		getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
		                	}
		                }
		            },
		            new SmartErrorListener(gson) {
		            	@Override
		            	public void onAnyError(VolleyErrorFacade errorFacade) {
		            		// 401 and 403 keep the button disabled because those cases start a
		            		// token refresh that either retries the bid or closes the screen.
		            		if (errorFacade.getHttpError() == 401 || errorFacade.getHttpError() == 403) {
		            			// done elsewhere so don't unlock UI, waiting on user action
		            			bidButton.setEnabled(false);
		            		} else {
		            			bidButton.setEnabled(true);
		            		}
		            	}
		            	@Override
	                    public void onUnhandledError(VolleyErrorFacade errorFacade) {
	                        getPrisatroActivity().toast(errorFacade.getDefaultErrorString(getResources()));
	                    }
	                    @Override
	                    public void onUnauthorized401(VolleyErrorFacade errorFacade) {
	                    	requestTokenForPlaceBid(bidAmount);
        		    	}
	                    @Override
	                    public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
	                    	// The 302 body carries the message and redirect link, which
	                    	// handleConfirmBid stores for the confirmation step.
	                    	MessageResponse response = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
			        		handleConfirmBid(response, bidAmount);
					    }
	                    @Override
	                    public void onForbidden403(VolleyErrorFacade errorFacade) {
	                    	requestTokenForPlaceBid(bidAmount);
	                    }
	                    @Override
			        	public void onConflict409(VolleyErrorFacade errorFacade) {
	                    	// A 409 means the bid did not win; handleNotWinning shows the message
	                    	// and reloads the item.
	                    	MessageResponse response = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
	        			    handleNotWinning(response);
	        		    }
	                    @Override
	                    public void onInternalServerError500(VolleyErrorFacade errorFacade) {
	                        // Server errors get the same default-message toast as unhandled
	                        // errors.
	                        this.onUnhandledError(errorFacade);
	                    }
		            }, this));
		} else {
			SignInActivity.startForResult(BidFragment.this, REQUEST_PLACE, 1);
		}
	}
	
	/**
	 * Stores response and amount in fields, so the dialog callback and onSaveInstanceState can
	 * read them after this call returns.
	 */
	public void handleConfirmBid(MessageResponse response, double bidAmount){
		this.response = response;
		this.amount = bidAmount;
		SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager()).
			setMessage(response.userMessage).
			setTitle(getString(R.string.dialog_confirm_bid)).
			setTargetFragment(this, DIALOG_CONFIRM).
			setPositiveButtonText(getString(R.string.dialog_bid_confirm)).
			setNegativeButtonText(getString(R.string.dialog_bid_cancel)).
			show();
	}
	
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
			case DIALOG_CONFIRM:
				// Sends the amount to the redirect link from the 302 reply stored by
				// handleConfirmBid.
				confirmBid(response.getRedirectLink(), amount);
				break;
			case DIALOG_SUCCESS:
				finish();
				break;
			case DIALOG_FAILURE:
				finish();
				break;
		}
	}
	
	@Override
	public void onNegativeButtonClicked(int requestCode) {
		
	}
	
	@Override
	public void onNeutralButtonClicked(int requestCode) {
		
	}
	
	@Override
	public void onCancelled(int requestCode) {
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
	 * Posts the bid to the redirect link. Unlike placeBid, the button is disabled before the login
	 * check, so it stays disabled while sign-in runs under REQUEST_CONFIRM. A further 302 reply
	 * loops back through handleConfirmBid.
	 */
	public void confirmBid(final String url, final double amount){
		final BidPayload payload = new BidPayload(item.itemID, amount);
		bidButton.setEnabled(false);
		if (mDatastore.isLoginValidForPurchase()) {
			volley.add(CustomStringRequest.post(
				url,
				headers.withCredentials(mDatastore.getToken()),
				gson.toJson(payload),
		            new Response.Listener<String>() {
		                @Override
		                public void onResponse(String result) {
		                	try{
		                		bidButton.setEnabled(true);
			                    MessageResponse response = gson.fromJson(result, MessageResponse.class);
					    		handleSuccessfulBid(response);
		                	} catch (JsonSyntaxException e) {
		                		getPrisatroActivity().toast(getResources().getString(R.string.generic_error));
		                	}
		                }
		            },
		            new SmartErrorListener(gson) {
		            	@Override
		            	public void onAnyError(VolleyErrorFacade errorFacade) {
		            		// 401 and 403 keep the button disabled, because the token refresh
		            		// either retries confirmBid or closes the screen.
		            		if (errorFacade.getHttpError() == 401 || errorFacade.getHttpError()== 403) {
		            			// done elsewhere so don't unlock UI, waiting on user action
		            			bidButton.setEnabled(false);
		            		} else {
		            			bidButton.setEnabled(true);
		            		}
		            	}
		            	@Override
	                    public void onUnhandledError(VolleyErrorFacade errorFacade) {
	                    	getPrisatroActivity().toast(errorFacade.getDefaultErrorString(getResources()));
	                    }
	                    @Override
	                    public void onUnauthorized401(VolleyErrorFacade errorFacade) {
	                    	requestTokenForConfirmBid(url, amount);
        		    	}
	                    @Override
	                    public void onMovedTemporarily302(VolleyErrorFacade errorFacade) {
	                    	MessageResponse response = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
			        		handleConfirmBid(response, amount);
					    }
	                    @Override
	                    public void onForbidden403(VolleyErrorFacade errorFacade) {
	                    	requestTokenForConfirmBid(url, amount);
	                    }
	                    @Override
			        	public void onConflict409(VolleyErrorFacade errorFacade) {
	                    	MessageResponse response = gson.fromJson(errorFacade.getMessageStringIfAny(), MessageResponse.class);
	        			    handleNotWinning(response);
	        		    }
	                    @Override
	                    public void onInternalServerError500(VolleyErrorFacade errorFacade) {
	                        this.onUnhandledError(errorFacade);
	                    }
		            }, this));
		} else {
			SignInActivity.startForResult(BidFragment.this, REQUEST_CONFIRM, 1);
		}
	}
	
	/**
	 * Allows at most one refresh for the confirm step. The flag is set and posted on the bus
	 * before the request goes out. On success the new token is stored and confirmBid is retried
	 * with the same URL and amount. A refresh failure, or a second 401 or 403, cancels this
	 * fragment's requests, clears login, posts KillBidFragEvent and closes the screen.
	 */
	private void requestTokenForConfirmBid(final String url, final double bidAmount){
    	if (!triedRequestingNewTokenForConfirm) {
	    	triedRequestingNewTokenForConfirm = true;
	    	mBus.post(new BidTokenFlagsEvent(triedRequestingNewTokenForConfirm, triedRequestingNewTokenForPlace));
	    	String json = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
	        volley.add(CustomStringRequest.post(
	        		    PrisatroUrl.ssl_UserAccesToken,
	                    headers,
	                    json,
	                    new Response.Listener<String>() {
	                        @Override
	                        public void onResponse(String result) {
	                            AccessToken token = gson.fromJson(result, AccessToken.class);
	                            mDatastore.persistToken(token.accessToken);
	                            confirmBid(url, bidAmount);
	                        }
	                    },
	                    new Response.ErrorListener() {
	                        @Override
	                        public void onErrorResponse(VolleyError result) {
	                        	volley.cancelAll(BidFragment.this);
                        		mDatastore.clearLogin();
                        		mBus.post(new KillBidFragEvent());
                        		finish();
	                        }
	                    }, this));
    	} else {
    		volley.cancelAll(BidFragment.this);
    		mDatastore.clearLogin();
    		mBus.post(new KillBidFragEvent());
    		finish();
    	}
    }
	
	/**
	 * Same one-attempt refresh as requestTokenForConfirmBid, but for the place step: success
	 * retries placeBid with the same amount. Each step has its own flag, so a used confirm refresh
	 * does not block a place refresh.
	 */
	private void requestTokenForPlaceBid(final double bidAmount){
    	if (!triedRequestingNewTokenForPlace) {
	    	triedRequestingNewTokenForPlace = true;
	    	mBus.post(new BidTokenFlagsEvent(triedRequestingNewTokenForConfirm, triedRequestingNewTokenForPlace));
	    	String json = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
	        volley.add(CustomStringRequest.post(
	        		    PrisatroUrl.ssl_UserAccesToken,
	                    headers,
	                    json,
	                    new Response.Listener<String>() {
	                        @Override
	                        public void onResponse(String result) {
	                            AccessToken token = gson.fromJson(result, AccessToken.class);
	                            mDatastore.persistToken(token.accessToken);
	                            placeBid(bidAmount);
	                        }
	                    },
	                    new Response.ErrorListener() {
	                        @Override
	                        public void onErrorResponse(VolleyError result) {
	                        	volley.cancelAll(BidFragment.this);
                        		mDatastore.clearLogin();
                        		mBus.post(new KillBidFragEvent());
                        		finish();
	                        }
	                    }, this));
    	} else {
    		volley.cancelAll(BidFragment.this);
    		mDatastore.clearLogin();
    		mBus.post(new KillBidFragEvent());
    		finish();
    	}
    }
	
	/**
	 * The dialog's OK button closes the screen. Meanwhile the view returns to the place card and
	 * the item is reloaded, so the minimum bid shown is current.
	 */
	public void handleNotWinning(MessageResponse message){		
		notWinningDialog = new AlertDialog.Builder(getActivity()).
				setMessage(message.userMessage).
				setTitle(getString(R.string.dialog_unsuccessful_bid)).
				setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).
				create();
		notWinningDialog.show();
		showPlaceBid();
		updateItemData();
	}
	
	/**
	 * Targets DIALOG_SUCCESS, so both OK and cancel close the screen through
	 * onPositiveButtonClicked or onCancelled.
	 */
	public void handleSuccessfulBid(MessageResponse message) {
		SimpleDialogFragment.createBuilder(getActivity(),getFragmentManager()).
			setMessage(message.userMessage).
			setTitle(getString(R.string.dialog_highest_bidder_title)).
			setPositiveButtonText(getString(R.string.dialog_ok)).
			setTargetFragment(this, DIALOG_SUCCESS).
			show();
	}
	
	/* cancel the pending requests when the fragment is destroyed */
    @Override
    public void onDestroy(){
    	// Dismisses the not-winning dialog and cancels every request tagged with this fragment, so
    	// no callback runs against a destroyed fragment.
    	super.onDestroy();
    	if (notWinningDialog != null) {
    		notWinningDialog.dismiss();
    	}
    	volley.cancelAll(this);
    }
    
    /**
     * On tablets, notifies the listener and then dismisses the dialog; on other devices, finishes
     * the host activity.
     */
    private void finish() {
		if (getResources().getBoolean(R.bool.isTablet)) {
			mReturnListener.onFinish();
			dismiss();
		} else {
			getActivity().finish();
		}
	}
    
    /**
     * Handles the HIDE_REVIEW_CONTENT local broadcast the same way as the tablet Back key: it
     * steps back from the review card, or otherwise closes the screen.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (review.getVisibility() == View.VISIBLE) {
            	showPlaceBid();
        	} else {
        		finish();
        	}
		}
    };
	
	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered only between onResume and onPause, so broadcasts sent while
		// paused are not delivered to it.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter("HIDE_REVIEW_CONTENT"));
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancelling the dialog posts ItemDetailFragmentClosedEvent on the bus.
		mBus.post(new ItemDetailFragmentClosedEvent());
	}
    
}
