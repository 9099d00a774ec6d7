/*
 * Composes a message to an item's buyer or seller, or to an FFL, and posts it to the server. The
 * factory methods put keys in the arguments bundle that decide the recipient type. onViewCreated
 * parses the matching JSON into item or ffl and fills the recipient and subject. sendMessage
 * builds the JSON payload and posts it through the request queue, tagged with this fragment.
 * Success shows a toast and closes the screen. A 401 or 403 triggers one token refresh and resend;
 * a second auth failure clears the login and opens sign-in.
 */
package com.prisatro.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.prisatro.android.Datastore;
import com.prisatro.android.R;
import com.prisatro.android.activity.ItemDetailActivity;
import com.prisatro.android.activity.SignInActivity;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.event.ItemDetailFragmentClosedEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.FflById;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.MessageFflPayload;
import com.prisatro.android.api.model.MessageUserPayload;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.util.Utils;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogCancelListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import javax.inject.Inject;

import timber.log.Timber;

public class SendMessageFragment extends PrisatroDialogFragment implements
		ISimpleDialogCancelListener, ISimpleDialogListener {

	public static final int DIALOG_CLOSE = 1;

	/**
	 * getMessageType only tests whether these keys exist; the strings stored under the seller and
	 * buyer keys are never read.
	 */
	public static final String EXTRA_TO_SELLER = "seller message",
			EXTRA_TO_BUYER = "buyer message", EXTRA_FFL_JSON = "ffl json",
			EXTRA_ITEM_JSON = "item json";

	enum MessageType {
		FFL, SELLER, BUYER;
	}

	public SendMessageFragment() {
	}

	/**
	 * Seller and buyer messages need the item JSON, because onViewCreated and sendMessage read the
	 * item's ids and usernames.
	 */
	public static SendMessageFragment newInstanceToSeller(String itemJson) {
		SendMessageFragment frag = new SendMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ITEM_JSON, itemJson);
		bundle.putString(EXTRA_TO_SELLER, "to seller");

		frag.setArguments(bundle);
		return frag;
	}

	public static SendMessageFragment newInstanceForFfl(String fflJson) {
		SendMessageFragment frag = new SendMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_FFL_JSON, fflJson);
		frag.setArguments(bundle);
		return frag;
	}

	public static SendMessageFragment newInstanceToBuyer(String itemJson) {
		SendMessageFragment frag = new SendMessageFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ITEM_JSON, itemJson);
		bundle.putString(EXTRA_TO_BUYER, "to buyer");

		frag.setArguments(bundle);
		return frag;
	}

	/**
	 * The FFL key wins, then the seller key; anything else is BUYER. A bundle from
	 * newInstanceToSeller gives SELLER, and a bundle with neither key also gives BUYER.
	 */
	public MessageType getMessageType(Bundle bundle) {
		return bundle.containsKey(EXTRA_FFL_JSON) ? MessageType.FFL : bundle
				.containsKey(EXTRA_TO_SELLER) ? MessageType.SELLER
				: MessageType.BUYER;
	}

	@Inject
	Gson gson;

	@Inject
	PrisatroHeaders headers;

	@Inject
	Datastore mDatastore;

	@Inject
	RequestQueueManager requestQueue;

	@Inject
	ImageLoader imageLoader;

	@Inject
	Timber timber;

	/**
	 * ffl is set only for FFL messages and item only for buyer or seller ones, so sendMessage
	 * relies on the type matching what onViewCreated parsed.
	 */
	FflById ffl;
	ItemDetail item;

	/**
	 * Limits token refresh to one attempt per fragment instance. Nothing shown resets it, so a
	 * later auth failure goes straight to sign-in.
	 */
	boolean triedRequestingNewToken = false;

	@InjectView(R.id.message_content)
	EditText content;
	@InjectView(R.id.message_subject)
	TextView subject;
	@InjectView(R.id.message_to)
	TextView to;

	@InjectView(R.id.message_send_copy)
	Switch sendCopy;
	
	/**
	 * Set from resources in onCreateView. It decides dialog sizing, whether the options menu
	 * appears, and how finish() closes the screen.
	 */
	private boolean isTablet = false;

	@Inject
	PrisatroBus mBus;

	/**
	 * Hides the keyboard using the recipient view's window token, then reports the message as
	 * sent.
	 */
	Response.Listener<String> successListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(to.getApplicationWindowToken(), 0);
			onMessageSent();
		}
	};

	/**
	 * Bad-request and unhandled errors show the default error string as a toast; 401 and 403 go
	 * through requestToken to refresh credentials.
	 */
	SmartErrorListener errorListener = new SmartErrorListener(gson) {

		@Override
		public void onAnyError(VolleyErrorFacade errorFacade) {
			super.onAnyError(errorFacade);
		}

		@Override
		public void onUnhandledError(VolleyErrorFacade errorFacade) {
			Toast.makeText(getActivity(),
					errorFacade.getDefaultErrorString(getResources()),
					Toast.LENGTH_SHORT).show();
		}

		public void onUnauthorized401(VolleyErrorFacade errorFacade) {
			requestToken();
		};

		public void onForbidden403(VolleyErrorFacade errorFacade) {
			requestToken();
		};

		public void onBadRequest400(VolleyErrorFacade errorFacade) {

			Toast.makeText(getActivity(),
					errorFacade.getDefaultErrorString(getResources()),
					Toast.LENGTH_SHORT).show();
		};

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		if (isTablet) {
			// Sizes the dialog from the visible display frame. A 1280 px wide frame in landscape
			// gives 896 px, an 800 px frame in portrait gives 680 px, and the height wraps its
			// content.
			Rect displayRectangle = new Rect();
			Window window = getDialog().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			
			try {
				int width;
				int height;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// 70% for landscape
					width = (int)(displayRectangle.width() * 0.70f);
					height = WindowManager.LayoutParams.WRAP_CONTENT;
				} else {
					// 85% for portrait
					width = (int)(displayRectangle.width() * 0.85f);
					height = WindowManager.LayoutParams.WRAP_CONTENT;
				}
				getDialog().getWindow().setLayout(width, height);
				// Resize mode lets the soft keyboard shrink the dialog instead of covering the
				// fields.
				getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
		// Phones get an options menu with the confirm action; on tablets the done button sends.
		if (!isTablet) {
			setHasOptionsMenu(true);
		}

		return inflater.inflate(R.layout.activity_message, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound before the switch below writes to the recipient and subject fields.
		ButterKnife.inject(this, view);
		switch (getMessageType(getArguments())) {
		case BUYER:
			item = gson.fromJson(getArguments().getString(EXTRA_ITEM_JSON),
					ItemDetail.class);
			to.setText(item.buyer.username);
			// The buyer subject embeds the item's id, while the seller and FFL subjects are fixed
			// strings.
			String message = getString(R.string.message_buyer_subject,
					item.itemID);
			subject.setText(message);

			break;

		case SELLER:
			item = gson.fromJson(getArguments().getString(EXTRA_ITEM_JSON),
					ItemDetail.class);
			to.setText(item.seller.username);
			subject.setText(R.string.message_seller_subject);
			break;

		case FFL:
			ffl = gson.fromJson(getArguments().getString(EXTRA_FFL_JSON),
					FflById.class);
			to.setText(ffl.company);
			subject.setText(R.string.message_ffl_subject);

			break;
		}
		// Keeps the keyboard hidden when the screen first appears.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!isTablet) {
			inflater.inflate(R.menu.menu_send, menu);
		}
	}
	
	@Override
	public void onCancelled(int requestCode) {
		// Cancel and the positive and negative buttons all close the screen; the neutral button
		// does nothing.
		finish();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		finish();
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		finish();
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_confirm:
			sendMessage();
			break;
		case android.R.id.home:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.send_message_done_button)
	public void sendMsg() {
		sendMessage();
	}

	public void sendMessage() {

		String contentString = content.getText().toString(), payloadString;
		String url;

		// Only a zero-length message is rejected: it shows a toast and sends nothing, but a
		// whitespace-only message still goes out.
		if (contentString.isEmpty()) {
			getPrisatroActivity().toast(getString(R.string.error_empty_message));
			return;
		}

		switch (getMessageType(getArguments())) {
		case BUYER:
			MessageUserPayload userPayload = new MessageUserPayload();
			userPayload.BCCToMySelf = sendCopy.isChecked();
			userPayload.itemID = item.itemID;
			userPayload.message = contentString;
			userPayload.userID = item.buyer.userID;
			payloadString = gson.toJson(userPayload);
			url = PrisatroUrl.ssl_MessagesAskUser;

			break;

		case FFL:
			// The analytics event fires before the request is queued, so it counts attempts even
			// when sending later fails.
			AnalyticsManager.fflEmailed(getActivity());
			MessageFflPayload fflPayload = new MessageFflPayload(ffl.fflID,
					sendCopy.isChecked(), contentString);
			payloadString = gson.toJson(fflPayload);
			url = PrisatroUrl.ssl_MessagesFfl;

			break;

		// SELLER shares its branch with default, so any unmatched type is sent to the item's
		// seller.
		case SELLER:
		default:
			userPayload = new MessageUserPayload();
			userPayload.BCCToMySelf = sendCopy.isChecked();
			userPayload.itemID = item.itemID;
			userPayload.message = contentString;
			userPayload.userID = item.seller.userID;
			payloadString = gson.toJson(userPayload);
			url = PrisatroUrl.ssl_MessagesAskUser;

			break;
		}

		// The token is read from the datastore on every call, so a resend after refresh carries
		// the new token. Passing this as the tag lets cancelAll remove the request.
		CustomStringRequest request = CustomStringRequest.post(url,
				headers.withCredentials(mDatastore.getToken()), payloadString,
				successListener, errorListener, this);
		requestQueue.add(request);
	}

	/**
	 * On the first auth failure, logs in again with the stored name and password, saves the new
	 * token and resends. When that login fails, or a second auth failure arrives, it cancels this
	 * fragment's requests, clears the stored login and opens sign-in.
	 */
	private void requestToken() {
		if (!triedRequestingNewToken) {
			triedRequestingNewToken = true;

			AuthRequest authRequest = new AuthRequest(
					mDatastore.getUserName(), mDatastore.getPassword());
			String json = gson.toJson(authRequest, AuthRequest.class);
			CustomStringRequest access = CustomStringRequest.post(
					PrisatroUrl.ssl_UserAccesToken, headers, json,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							AccessToken t = gson.fromJson(response,
									AccessToken.class);
							// The token must be persisted before sendMessage runs, since
							// sendMessage reads it from the datastore.
							mDatastore.persistToken(t.accessToken);
							sendMessage();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							requestQueue.cancelAll(SendMessageFragment.this);
							mDatastore.clearLogin();
							SignInActivity.start(getActivity());
						}
					}, this);
			requestQueue.add(access);

		} else {
			requestQueue.cancelAll(this);
			mDatastore.clearLogin();
			SignInActivity.start(getActivity());
		}
	}

	public void onMessageSent() {
		// Centered so the confirmation stays visible while the screen closes.
		Toast toast = Toast.makeText(getActivity(), R.string.message_sent, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this fragment so their listeners do not run after it is
		// destroyed.
		requestQueue.cancelAll(this);
	}
	
	private void finish() {
		Utils.hideKeyboard(getActivity().getCurrentFocus());
		// A tablet shows this fragment as a dialog, so it is dismissed; on a phone the hosting
		// activity is finished.
		if (isTablet) {
			this.dismiss();
		} else {
			getActivity().finish();
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Posts the closed event only when hosted by ItemDetailActivity.
		if (getActivity() instanceof ItemDetailActivity) {
			mBus.post(new ItemDetailFragmentClosedEvent());
		}
	}

}
