/*
 * Shows one listing and the actions the viewer may take on it. Loading goes through the bus:
 * loadItem posts an UpdateItemEvent, the UpdateItemService registered in onCreate answers with
 * UpdateItemSuccessEvent, and handleItem fills the cards and sets each action's visibility from
 * itemState and the item. The screen is on the bus only between onResume and onPause, and each
 * resume reloads; the services are removed from the bus in onDestroy. Seller actions (sold flags,
 * relist, end) call the server straight through the request queue, tagged with this activity, and
 * share SellerErrorListener, which refreshes the token once through requestToken and otherwise
 * sends the user to sign in.
 */
package com.prisatro.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.PrisatroBus;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.event.BidTokenFlagsEvent;
import com.prisatro.android.api.event.BuyTokenFlagsEvent;
import com.prisatro.android.api.event.GenericErrorEvent;
import com.prisatro.android.api.event.ItemDetailFragmentClosedEvent;
import com.prisatro.android.api.event.KillBidFragEvent;
import com.prisatro.android.api.event.KillBuyFragEvent;
import com.prisatro.android.api.event.UnWatchItemSuccessEvent;
import com.prisatro.android.api.event.UnauthorizedEvent;
import com.prisatro.android.api.event.UnhandledErrorEvent;
import com.prisatro.android.api.event.UnwatchItemEvent;
import com.prisatro.android.api.event.UpdateItemEvent;
import com.prisatro.android.api.event.UpdateItemSuccessEvent;
import com.prisatro.android.api.event.WatchItemEvent;
import com.prisatro.android.api.event.WatchItemSuccessEvent;
import com.prisatro.android.api.model.AccessToken;
import com.prisatro.android.api.model.AuthRequest;
import com.prisatro.android.api.model.ItemDetail;
import com.prisatro.android.api.model.ItemsSoldPutPayload;
import com.prisatro.android.api.model.SellerItemsResponse;
import com.prisatro.android.api.service.Service;
import com.prisatro.android.api.service.ServiceFactory;
import com.prisatro.android.api.service.UnwatchItemService;
import com.prisatro.android.api.service.UpdateItemService;
import com.prisatro.android.api.service.WatchItemService;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.BidFragment;
import com.prisatro.android.fragment.BuyFragment;
import com.prisatro.android.fragment.FeedbackDetailsFragment;
import com.prisatro.android.fragment.ItemImageGalleryFragment;
import com.prisatro.android.fragment.SellerDetailFragment;
import com.prisatro.android.fragment.SendMessageFragment;
import com.prisatro.android.listener.BidBuyReturnListener;
import com.prisatro.android.util.DateFormatter;
import com.prisatro.android.view.ItemDetailCard1;
import com.prisatro.android.view.ItemDetailCard2;
import com.prisatro.android.view.ItemDetailSellerOptionsCard;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * One item, loaded through UpdateItemService. itemState tells who is looking: 0 a buyer (bid, buy,
 * watch, ask), or the seller from the sold (1), unsold (2), selling (3) and scheduled (4) lists.
 * Tablets show bid, buy and message as dialogs over this screen; phones open them in
 * FragmentHostActivity.
 */
public class ItemDetailActivity extends PrisatroActivity implements BidBuyReturnListener {

    /**
     * Intent extra keys read in onCreate. STATE_ITEM keys the item JSON kept across recreation.
     */
    public static final String EXTRA_ITEM_ID = "item id";
    public static final String EXTRA_ITEM_STATE = "item state";
    public static final String STATE_ITEM = "item json";

    /**
     * Request codes for SignInActivity.startForResult; onActivityResult uses them to resume the
     * action that needed a login. They must stay distinct from REQUEST_VIEW_IMAGES.
     */
    public static final int REQUEST_WATCH = 1;
    public static final int REQUEST_ASK_SELLER = 2;
    /** ItemImageFragment starts ViewItemImagesActivity with this code. */
    public static final int REQUEST_VIEW_IMAGES = 5;

    /**
     * Filled in PrisatroActivity.onCreate, which this class calls first, so the fields are set
     * before any code below runs.
     */
    @Inject Datastore mDatastore;
    @Inject Gson gson;
    @Inject RequestQueueManager requestQueue;
    @Inject ImageLoader imageLoader;
    @Inject PrisatroHeaders headers;
    @Inject PrisatroBus mBus;

    View content;
    ItemDetailCard1 card1;
    ItemDetailCard2 card2;
    ItemDetailSellerOptionsCard sellerOptionsCard;
    View scheduledWarningContainer;
    TextView scheduledWarning;
    View askQuestion;
    View purchaseContainer;
    View bid;
    View bidDivider;
    View buyNow;
    View sellerItems;
    View buyerContactInformation;
    View relistImmediately;
    View viewRelistedSeller;
    View viewRelistedBuyer;
    View endAuction;

    /**
     * itemId is -1 when the extra is missing. itemState falls back to STATE_STANDARD, the buyer
     * view.
     */
    long itemId;
    int itemState;
    /**
     * Null until the first load or restore. The menu, click handlers and bus handlers read it.
     */
    ItemDetail item;
    boolean isTablet;

    /**
     * Kept so that onDestroy can unregister each service and cancel its requests.
     */
    List<Service> services = new ArrayList<Service>();

    /** One token refresh per screen for the seller calls, as in BuyerContactInformationActivity. */
    boolean triedRequestingToken = false;
    /**
     * Set only after a sold-status response with an item, so later reloads of a sold item do not
     * fetch the flags again.
     */
    boolean soldStatusLoaded = false;
    /**
     * Set when a relist succeeds and consumed by handleItem once the reloaded item carries the
     * relist id.
     */
    boolean showRelistedOnUpdate = false;

    /** Handed back to a new bid or buy dialog, as BidFragment.getBundle and BuyFragment.getBundle take them. */
    boolean triedConfirmBid = false;
    boolean triedPlaceBid = false;
    boolean triedConfirmBuy = false;
    boolean triedPlaceBuy = false;

    public static Intent getStandardIntent(Context context, long itemId, int itemState) {
        Intent i = new Intent(context, ItemDetailActivity.class);
        i.putExtra(EXTRA_ITEM_ID, itemId);
        i.putExtra(EXTRA_ITEM_STATE, itemState);
        return i;
    }

    @Override
    public void onCreate(Bundle state) {
        // Must come first: it injects the fields the rest of onCreate uses.
        super.onCreate(state);
        setContentView(R.layout.item_detail_shared);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.item_detail_title));
        onCreateDebug();

        isTablet = getResources().getBoolean(R.bool.isTablet);
        // The id stays a long here. loadItem narrows it to int for the event, and
        // onUpdateItemSuccessEvent compares the reply against this long.
        itemId = getIntent().getLongExtra(EXTRA_ITEM_ID, -1);
        itemState = getIntent().getIntExtra(EXTRA_ITEM_STATE, ItemDetail.STATE_STANDARD);

        findViews();
        // Runs after findViews because it attaches listeners to the views found there.
        setClickListeners();

        // The services live as long as this screen, so the bid and buy screens it opens on phones
        // can still reload the item through UpdateItemEvent.
        ServiceFactory serviceFactory = new ServiceFactory(getApplication());
        // Each service is registered for the life of this screen, not only while it is resumed.
        services.add(serviceFactory.registerService(UpdateItemService.class));
        services.add(serviceFactory.registerService(WatchItemService.class));
        services.add(serviceFactory.registerService(UnwatchItemService.class));

        // A non-null state means the screen was recreated. The saved JSON fills the cards at once,
        // before the reload in onResume answers.
        if (state != null) {
            AnalyticsManager.itemDetailDeviceRotated(this);
            if (state.containsKey(STATE_ITEM)) {
                // Because soldStatusLoaded is false again after recreation, a sold item restored
                // here also starts loadSoldStatus.
                handleItem(gson.fromJson(state.getString(STATE_ITEM), ItemDetail.class));
            }
        } else {
            AnalyticsManager.itemDetailPresented(this);
        }
    }

    private void findViews() {
        content = findViewById(R.id.item_detail_content);
        card1 = (ItemDetailCard1) findViewById(R.id.item_detail_card1);
        card2 = (ItemDetailCard2) findViewById(R.id.item_detail_card2);
        sellerOptionsCard = (ItemDetailSellerOptionsCard) findViewById(R.id.item_detail_seller_card);
        scheduledWarningContainer = findViewById(R.id.item_detailed_scheduled_warning_container);
        scheduledWarning = (TextView) findViewById(R.id.item_detailed_scheduled_warning);
        askQuestion = findViewById(R.id.item_detail_ask_question);
        purchaseContainer = findViewById(R.id.item_detail_purchase_container);
        bid = findViewById(R.id.item_detail_bid);
        bidDivider = findViewById(R.id.item_detail_bid_divider);
        buyNow = findViewById(R.id.item_detail_buy_now);
        sellerItems = findViewById(R.id.item_detail_seller_items);
        buyerContactInformation = findViewById(R.id.item_detail_buyer_contact_information);
        relistImmediately = findViewById(R.id.item_detail_relist_immediately);
        viewRelistedSeller = findViewById(R.id.item_detail_view_relisted_seller);
        viewRelistedBuyer = findViewById(R.id.item_detail_view_relisted_buyer);
        endAuction = findViewById(R.id.item_detail_end_auction);
    }

    private void setClickListeners() {
        card1.itemDescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDescription();
            }
        });
        // The seller button is wired only when the card provides it.
        if (card1.sellerButton != null) {
            card1.sellerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSeller();
                }
            });
        }
        askQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSeller();
            }
        });
        bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBid();
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuy();
            }
        });
        sellerItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSellerItems();
            }
        });
        buyerContactInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is visible only for a sold item with a buyer, so item.buyer is
                // non-null when this runs.
                startActivity(BuyerContactInformationActivity.getIntent(ItemDetailActivity.this,
                        String.valueOf(item.buyer.userID), gson.toJson(item)));
            }
        });
        relistImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRelist();
            }
        });
        viewRelistedSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seller opens the relisted copy in the selling state; the buyer button below
                // opens the same id in the standard state.
                startActivity(getStandardIntent(ItemDetailActivity.this, item.getRelistedItemId(), ItemDetail.STATE_SELLING));
            }
        });
        viewRelistedBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStandardIntent(ItemDetailActivity.this, item.getRelistedItemId(), ItemDetail.STATE_STANDARD));
            }
        });
        endAuction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmEndAuction();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before loadItem lets the success event reach this screen. The bus delivers
        // only to registered subscribers.
        mBus.register(this);
        // Reloads on every return, e.g. after a bid or purchase made on another screen.
        loadItem();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events posted while paused do not reach this screen; the reload in onResume catches up.
        mBus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Only a loaded item is saved, so recreation before the first load restores nothing and
        // relies on the reload.
        if (item != null) {
            state.putString(STATE_ITEM, gson.toJson(item));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the services from handling events after the screen is gone, and
        // cancelAll drops their pending requests by tag.
        for (Service service : services) {
            mBus.unregister(service);
            requestQueue.cancelAll(service);
        }
        // Cancels the seller calls and token refreshes, which are tagged with this activity.
        requestQueue.cancelAll(this);
    }

    public void loadItem() {
        // The reply arrives through onUpdateItemSuccessEvent, not as a return value.
        mBus.post(new UpdateItemEvent((int) itemId));
    }

    /**
     * Fills the cards and shows the actions that fit the item and the state this screen was opened
     * with.
     */
    public void handleItem(ItemDetail item) {
        // Stored first, because the click handlers and onPrepareOptionsMenu read this.item.
        this.item = item;

        card1.setContent(item, imageLoader);
        card2.setContent(item);

        // The gallery is added only when the container is empty, so a reload or a rotation keeps
        // the existing gallery and its position.
        if (item.hasPictures && item.pictures != null && item.pictures.size() > 0
                && getSupportFragmentManager().findFragmentById(R.id.item_detail_container) == null) {
            ItemImageGalleryFragment gallery = new ItemImageGalleryFragment();
            gallery.setContent(item);
            getSupportFragmentManager().beginTransaction().replace(R.id.item_detail_container, gallery).commit();
        }

        boolean standard = itemState == ItemDetail.STATE_STANDARD;
        boolean sold = itemState == ItemDetail.STATE_SOLD;
        // ended covers both seller lists of finished items, sold and unsold. relistedItemId is -1
        // when the item has not been relisted.
        boolean ended = sold || itemState == ItemDetail.STATE_UNSOLD;
        int relistedItemId = item.getRelistedItemId();

        // Example: a fixed-price item with quantity 3 shows only Buy. An auction with buy-now at
        // 50 shows Bid and Buy plus the divider. An auction whose buyNowPrice is 0 shows only Bid.
        // Any non-standard state or inactive item shows neither.
        boolean canBid = standard && item.isActive && !item.isFixedPrice;
        boolean canBuy = standard && item.isActive
                && (item.isFixedPrice ? item.quantity > 0 : item.hasBuyNow && item.buyNowPrice > 0);
        bid.setVisibility(canBid ? View.VISIBLE : View.GONE);
        buyNow.setVisibility(canBuy ? View.VISIBLE : View.GONE);
        bidDivider.setVisibility(canBid && canBuy ? View.VISIBLE : View.GONE);
        // Hides the whole purchase row when neither action applies.
        purchaseContainer.setVisibility(canBid || canBuy ? View.VISIBLE : View.GONE);

        askQuestion.setVisibility(standard ? View.VISIBLE : View.GONE);
        sellerItems.setVisibility(standard ? View.VISIBLE : View.GONE);
        // A buyer sees the link only on an item that is no longer active and has been relisted.
        viewRelistedBuyer.setVisibility(standard && !item.isActive && relistedItemId != -1 ? View.VISIBLE : View.GONE);

        buyerContactInformation.setVisibility(sold && item.buyer != null ? View.VISIBLE : View.GONE);
        // For a sold or unsold item the seller gets Relist until a relist id exists, and after
        // that the link to the relisted item.
        relistImmediately.setVisibility(ended && relistedItemId == -1 ? View.VISIBLE : View.GONE);
        viewRelistedSeller.setVisibility(ended && relistedItemId != -1 ? View.VISIBLE : View.GONE);
        endAuction.setVisibility(itemState == ItemDetail.STATE_SELLING && item.isActive ? View.VISIBLE : View.GONE);

        // A scheduled item with a start date shows the date from DateFormatter followed by a
        // 12-hour time such as 3:05 PM.
        if (itemState == ItemDetail.STATE_SCHEDULED && item.startingDate != null) {
            DateTime start = item.getStartingDateTime();
            scheduledWarning.setText(DateFormatter.formatWithSlashes(start) + " " + start.toString("h:mm a"));
            scheduledWarningContainer.setVisibility(View.VISIBLE);
        } else {
            scheduledWarningContainer.setVisibility(View.GONE);
        }

        // Only the seller's sold view fetches the flags, at most once per successful load.
        if (sold && !soldStatusLoaded) {
            loadSoldStatus();
        }

        content.setVisibility(View.VISIBLE);
        // Re-runs onPrepareOptionsMenu so the watch, unwatch and share entries match the new item.
        invalidateOptionsMenu();

        if (showRelistedOnUpdate && relistedItemId != -1) {
            // Cleared before the dialog, so a later reload does not show it again. If the reloaded
            // item has no relist id yet, the flag stays set and the next reload tries again.
            showRelistedOnUpdate = false;
            showRelistedDialog(relistedItemId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before the first load all three entries are hidden, so the handlers below never see a
        // null item from the menu.
        boolean loaded = item != null;
        menu.findItem(R.id.menu_watch).setVisible(loaded && !item.isWatching);
        menu.findItem(R.id.menu_unwatch).setVisible(loaded && item.isWatching);
        // Share appears only when the item can build share text without a title.
        menu.findItem(R.id.menu_item_share).setVisible(loaded && item.getShareText(null) != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_watch:
                watchItem();
                break;
            case R.id.menu_unwatch:
                // Unwatch posts directly without a login check, unlike watchItem.
                mBus.post(new UnwatchItemEvent(item.itemID));
                break;
            case R.id.menu_item_share:
                shareItem();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in or viewer drops the pending action.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_VIEW_IMAGES:
                // The full-screen viewer hands back the picture it ended on.
                ItemImageGalleryFragment gallery = (ItemImageGalleryFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.item_detail_container);
                if (gallery != null && data != null) {
                    // Falls back to the first picture when the viewer returns no position.
                    gallery.setPosition(data.getIntExtra(ViewItemImagesActivity.EXTRA_POSITION, 0));
                }
                break;
            case REQUEST_WATCH:
                if (item != null) {
                    // Sign-in succeeded, so the watch is posted without checking the login again.
                    mBus.post(new WatchItemEvent(item.itemID));
                }
                break;
            case REQUEST_ASK_SELLER:
                if (item != null) {
                    openSendMessage();
                }
                break;
        }
    }

    public void watchItem() {
        AnalyticsManager.itemDetailWatchItem(this);
        // Watching needs only a non-purchase login. Otherwise sign-in runs first and
        // onActivityResult finishes the action.
        if (mDatastore.isLoginValidForSecureNonPurchase()) {
            mBus.post(new WatchItemEvent(item.itemID));
        } else {
            SignInActivity.startForResult(this, REQUEST_WATCH, SignInActivity.ENUM_LOGIN_FOR_SECURE_NONPURCHASE);
        }
    }

    public void shareItem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.title);
        intent.putExtra(Intent.EXTRA_TEXT, item.getShareText(item.title));
        startActivity(Intent.createChooser(intent, getString(R.string.menu_share)));
    }

    public void openDescription() {
        AnalyticsManager.itemDetailDescription(this);
        Intent intent = new Intent(this, ItemDescriptionActivity.class);
        intent.putExtra(ItemDescriptionActivity.EXTRA_HTML, item.description);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, 0);
    }

    /**
     * Phones show the feedback overview, which links on to the details. Tablets go straight to
     * the details, whose header holds the overview.
     */
    public void openSeller() {
        Bundle args = new Bundle();
        // The seller id goes to whichever fragment is chosen below under the same key.
        args.putInt(SellerDetailFragment.EXTRA_ID, item.seller.userID);
        String fragmentClassName = isTablet ? FeedbackDetailsFragment.class.getName() : SellerDetailFragment.class.getName();
        startActivity(FragmentHostActivity.getIntent(this, true, getString(R.string.title_feedback_details), fragmentClassName, args));
    }

    public void openSellerItems() {
        AnalyticsManager.itemDetailViewOtherItems(this);
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_SEARCH_SELLER_NAME, item.seller.username);
        startActivity(intent);
    }

    public void askSeller() {
        AnalyticsManager.itemDetailAskSeller(this);
        if (mDatastore.isLoginValidForSecureNonPurchase()) {
            openSendMessage();
        } else {
            SignInActivity.startForResult(this, REQUEST_ASK_SELLER, SignInActivity.ENUM_LOGIN_FOR_SECURE_NONPURCHASE);
        }
    }

    public void openSendMessage() {
        // The item travels as JSON. On phones the fragment's own arguments are reused for the host
        // activity, so both paths get the same input.
        SendMessageFragment frag = SendMessageFragment.newInstanceToSeller(gson.toJson(item));
        if (isTablet) {
            frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            frag.show(getSupportFragmentManager(), SendMessageFragment.class.getName());
        } else {
            startActivity(FragmentHostActivity.getIntent(this, true, getString(R.string.message_title),
                    SendMessageFragment.class.getName(), frag.getArguments()));
        }
    }

    public void openBid() {
        AnalyticsManager.itemDetailBid(this);
        // The remembered token flags let a new dialog know whether a token refresh was already
        // tried for confirm and place.
        Bundle args = BidFragment.getBundle(gson.toJson(item), triedConfirmBid, triedPlaceBid);
        if (isTablet) {
            BidFragment frag = BidFragment.newInstance(args);
            frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            frag.show(getSupportFragmentManager(), BidFragment.class.getName());
        } else {
            startActivity(FragmentHostActivity.getIntent(this, true, getString(R.string.title_bid_on_item),
                    BidFragment.class.getName(), args));
        }
    }

    public void openBuy() {
        AnalyticsManager.itemDetailBuyNow(this);
        Bundle args = BuyFragment.getBundle(gson.toJson(item), triedConfirmBuy, triedPlaceBuy);
        if (isTablet) {
            BuyFragment frag = BuyFragment.newInstance(args);
            frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            frag.show(getSupportFragmentManager(), BuyFragment.class.getName());
        } else {
            startActivity(FragmentHostActivity.getIntent(this, true, getString(R.string.title_buy_item),
                    BuyFragment.class.getName(), args));
        }
    }

    /**
     * The bid or buy dialog closed itself on a tablet.
     */
    @Override
    public void onFinish() {
        // Reloads so the cards show the new bid, price or quantity.
        loadItem();
    }

    @Subscribe
    public void onUpdateItemSuccessEvent(UpdateItemSuccessEvent event) {
        // The success event goes to every subscriber, so only a non-null reply for this screen's
        // id is shown.
        if (event.itemDetail != null && event.itemDetail.itemID == itemId) {
            handleItem(event.itemDetail);
        }
    }

    @Subscribe
    public void onWatchItemSuccessEvent(WatchItemSuccessEvent event) {
        toast(getString(R.string.dialog_watch_item_success));
        if (item != null) {
            // Updates the loaded item in place instead of reloading, so the menu can flip to
            // Unwatch at once.
            item.isWatching = true;
        }
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onUnWatchItemSuccessEvent(UnWatchItemSuccessEvent event) {
        if (item != null) {
            item.isWatching = false;
        }
        invalidateOptionsMenu();
    }

    @Subscribe
    public void onItemDetailFragmentClosedEvent(ItemDetailFragmentClosedEvent event) {
        loadItem();
    }

    @Subscribe
    public void onBidTokenFlagsEvent(BidTokenFlagsEvent event) {
        // Stored so that the next bid dialog, on either layout, starts from the same token state.
        triedConfirmBid = event.triedRequestingNewTokenForConfirmBid;
        triedPlaceBid = event.triedRequestingNewTokenForPlaceBid;
    }

    @Subscribe
    public void onBuyTokenFlagsEvent(BuyTokenFlagsEvent event) {
        triedConfirmBuy = event.triedRequestingNewTokenForConfirmBuy;
        triedPlaceBuy = event.triedRequestingNewTokenForPlaceBuy;
    }

    /**
     * The bid dialog gave up on the login; a new one starts with fresh flags.
     */
    @Subscribe
    public void onKillBidFragEvent(KillBidFragEvent event) {
        // Fresh flags let the next bid dialog try a token refresh again.
        triedConfirmBid = false;
        triedPlaceBid = false;
    }

    @Subscribe
    public void onKillBuyFragEvent(KillBuyFragEvent event) {
        // Same for the buy dialog.
        triedConfirmBuy = false;
        triedPlaceBuy = false;
    }

    @Subscribe
    public void onUnhandledErrorEvent(UnhandledErrorEvent event) {
        toast(event.errorFacade.getDefaultErrorString(getResources()));
    }

    @Subscribe
    public void onGenericErrorEvent(GenericErrorEvent event) {
        toast(event.msg);
    }

    @Subscribe
    public void onUnauthorizedEvent(UnauthorizedEvent event) {
        // Stops this screen's pending calls, ends the login while keeping the user name, and opens
        // sign-in.
        requestQueue.cancelAll(this);
        mDatastore.clearLogin();
        SignInActivity.start(this);
    }

    /**
     * Reads the paid / FFL received / shipped flags of the sale. A flag the sale does not have
     * hides its switch.
     */
    public void loadSoldStatus() {
        // GET for this sold item, sent with the stored token. The retry runnable repeats the same
        // call once a new token has been saved.
        requestQueue.add(CustomStringRequest.get(String.format(PrisatroUrl.ItemsSoldById, itemId),
                headers.withCredentials(mDatastore.getToken()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        try {
                            SellerItemsResponse response = gson.fromJson(json, SellerItemsResponse.class);
                            // If the reply has no item, the card stays hidden and soldStatusLoaded
                            // stays false, so the next handleItem of a sold item asks again.
                            if (response.hasItem() && response.getItem() != null) {
                                soldStatusLoaded = true;
                                handleSoldStatus(response.getItem());
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON only raises a toast; the card stays hidden.
                            toast(getResources().getString(R.string.generic_error));
                        }
                    }
                }, new SellerErrorListener(new Runnable() {
                    @Override
                    public void run() {
                        loadSoldStatus();
                    }
                }), this));
    }

    public void handleSoldStatus(SellerItemsResponse.SellerItem soldItem) {
        bindSoldSwitch(sellerOptionsCard.paidSwitch, soldItem.receivedPayment);
        bindSoldSwitch(sellerOptionsCard.fflReceivedSwitch, soldItem.receivedFfl);
        bindSoldSwitch(sellerOptionsCard.shipped, soldItem.sentItem);
        // The card becomes visible only once the flags have loaded.
        sellerOptionsCard.setVisibility(View.VISIBLE);
    }

    private void bindSoldSwitch(Switch soldSwitch, SellerItemsResponse.SellerStatus status) {
        // Set without a listener so that showing the state sends nothing.
        soldSwitch.setOnCheckedChangeListener(null);
        if (status == SellerItemsResponse.SellerStatus.NOT_APPLICABLE) {
            soldSwitch.setVisibility(View.GONE);
            return;
        }
        soldSwitch.setVisibility(View.VISIBLE);
        soldSwitch.setChecked(status == SellerItemsResponse.SellerStatus.YES);
        soldSwitch.setOnCheckedChangeListener(soldSwitchListener);
    }

    /**
     * Shared by all three switches. Each toggle sends only the flag that changed.
     */
    CompoundButton.OnCheckedChangeListener soldSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ItemsSoldPutPayload payload;
            if (buttonView == sellerOptionsCard.paidSwitch) {
                payload = ItemsSoldPutPayload.withPaymentReceivedStatus(isChecked);
            } else if (buttonView == sellerOptionsCard.fflReceivedSwitch) {
                payload = ItemsSoldPutPayload.withFflReceivedStatus(isChecked);
            } else {
                payload = ItemsSoldPutPayload.withItemShippedStatus(isChecked);
            }
            putSoldStatus(payload);
        }
    };

    public void putSoldStatus(final ItemsSoldPutPayload payload) {
        // PUT of the single-flag payload, sent with the stored token. The retry repeats the same
        // payload after a token refresh.
        requestQueue.add(CustomStringRequest.put(String.format(PrisatroUrl.ItemsSoldDetail, itemId),
                headers.withCredentials(mDatastore.getToken()),
                gson.toJson(payload),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                    }
                }, new SellerErrorListener(new Runnable() {
                    @Override
                    public void run() {
                        putSoldStatus(payload);
                    }
                }) {
                    @Override
                    public void onUnhandledError(VolleyErrorFacade errorFacade) {
                        // Shows the error toast first, then reloads the flags so the switches
                        // match the server again.
                        super.onUnhandledError(errorFacade);
                        // Puts the switches back to what the server has.
                        loadSoldStatus();
                    }
                }, this));
    }

    public void confirmRelist() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirm_relist_title))
                .setMessage(getString(R.string.confirm_relist_message))
                .setPositiveButton(getString(R.string.confirm_relist_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        relistItem();
                    }
                })
                .setNegativeButton(getString(R.string.confirm_relist_negative), null)
                .show();
    }

    public void relistItem() {
        // POST with an empty JSON object as the body.
        requestQueue.add(CustomStringRequest.post(String.format(PrisatroUrl.ItemRelist, itemId),
                headers.withCredentials(mDatastore.getToken()),
                "{}",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The reloaded item carries the relisteditem link.
                        showRelistedOnUpdate = true;
                        loadItem();
                    }
                }, new SellerErrorListener(new Runnable() {
                    @Override
                    public void run() {
                        relistItem();
                    }
                }), this));
    }

    private void showRelistedDialog(final int relistedItemId) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_show_relisted_title))
                .setPositiveButton(getString(R.string.item_detail_view_relisted), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The relisted copy belongs to the seller, so it opens in the selling
                        // state.
                        startActivity(getStandardIntent(ItemDetailActivity.this, relistedItemId, ItemDetail.STATE_SELLING));
                    }
                })
                .setNegativeButton(getString(R.string.dialog_close), null)
                .show();
    }

    public void confirmEndAuction() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_end_item_title))
                .setMessage(getString(R.string.dialog_end_item_message))
                .setPositiveButton(getString(R.string.dialog_end_item_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endItem();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_close), null)
                .show();
    }

    public void endItem() {
        // DELETE of the item, with no body. On success the toast is shown and the reload runs
        // handleItem with the server's current state.
        requestQueue.add(CustomStringRequest.delete(String.format(PrisatroUrl.ItemById, itemId),
                headers.withCredentials(mDatastore.getToken()),
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        toast(getString(R.string.item_ended_toast));
                        loadItem();
                    }
                }, new SellerErrorListener(new Runnable() {
                    @Override
                    public void run() {
                        endItem();
                    }
                }), this));
    }

    /**
     * Seller calls need the token: a 401 or 403 gets a new one once and retries, other errors are
     * toasted.
     */
    class SellerErrorListener extends SmartErrorListener {
        /**
         * Runs the original call again after a new token has been saved.
         */
        final Runnable retry;

        SellerErrorListener(Runnable retry) {
            super(gson);
            this.retry = retry;
        }

        @Override
        public void onUnhandledError(VolleyErrorFacade errorFacade) {
            // Any error other than 401 and 403 is shown as a toast and not retried.
            toast(errorFacade.getDefaultErrorString(getResources()));
        }

        @Override
        public void onUnauthorized401(VolleyErrorFacade errorFacade) {
            requestToken(retry);
        }

        @Override
        public void onForbidden403(VolleyErrorFacade errorFacade) {
            requestToken(retry);
        }
    }

    private void requestToken(final Runnable retry) {
        // The flag is set before the request, so the refresh happens at most once per screen.
        // Example: the first 401 refreshes and retries; a second 401 or 403 on the retry finds the
        // flag set and goes straight to signInAgain.
        if (!triedRequestingToken) {
            triedRequestingToken = true;
            // The new token is requested with the stored user name and password.
            String authJson = gson.toJson(new AuthRequest(mDatastore.getUserName(), mDatastore.getPassword()), AuthRequest.class);
            requestQueue.add(CustomStringRequest.post(PrisatroUrl.ssl_UserAccesToken, headers, authJson,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            AccessToken token = gson.fromJson(response, AccessToken.class);
                            // Saved before retry.run(), because the retried call reads the token
                            // from the store for its headers.
                            mDatastore.persistToken(token.accessToken);
                            retry.run();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // If the refresh itself fails, the stored login is dropped and the
                            // user signs in again.
                            signInAgain();
                        }
                    }, this));
        } else {
            signInAgain();
        }
    }

    private void signInAgain() {
        // Same steps as onUnauthorizedEvent: cancel this screen's calls, clear the login, open
        // sign-in.
        requestQueue.cancelAll(this);
        mDatastore.clearLogin();
        SignInActivity.start(this);
    }
}
