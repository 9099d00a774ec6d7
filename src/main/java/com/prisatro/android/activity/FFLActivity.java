/*
 * Lists FFL search results both in a scrolling list and as clustered markers on a Google map,
 * found by zip code or by the device's last known location within a chosen radius. onCreate
 * restores saved state, builds the location client and the map fragment, and calls create to set
 * up the views; onResume calls resume, which picks a zip search or a location search. The location
 * search itself waits for onConnected. Every search clears the shared list, adapter and map,
 * fetches the first page through Volley, parses it with Gson and hands it to handleNewFflResponse.
 * That method fills the adapter and ClusterManager and moves the camera. Scrolling near the end of
 * the list calls tryLoadMore, which appends further pages. baseUrl, currentDistance and the two
 * page counters tie these requests together.
 */
package com.prisatro.android.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.maps.android.clustering.ClusterManager;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.analytics.AnalyticsManager;
import com.prisatro.android.api.FflDistanceManager;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.error.ToastErrorListener;
import com.prisatro.android.api.model.FflItem;
import com.prisatro.android.api.model.FflResponse;
import com.prisatro.android.api.url.FflSearchParameter;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.SettingsFragment;
import com.prisatro.android.util.Utils;
import com.prisatro.android.view.FflListItem;
import com.prisatro.android.view.PassThroughSlidingUpPanel;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import oak.widget.TextViewWithFont;

import timber.log.Timber;

public class FFLActivity
        extends PrisatroActivity
        implements GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener,
                   OnMapReadyCallback,
                   ISimpleDialogListener {

    /**
     * The starting radius. Whenever currentDistance differs from it, the distance label is drawn
     * in dark green instead of black.
     */
    public static final int defaultDistance = 50;
    /**
     * Intent extra holding a zip to search on open. Its presence also stops
     * addCurrentLocationIfRelevant from adding the current-position marker.
     */
    public static final String EXTRA_ZIP = "zip code";
    /**
     * onCreate and onSaveInstanceState use string literals equal to these four keys, so a key
     * changed here must also change there.
     */
    public static final String SAVED_DISTANCE = "ffl:saved:distance";
    public static final String SAVED_LAT = "ffl:saved:lat";
    public static final String SAVED_LNG = "ffl:saved:lng";
    public static final String SAVED_ZOOM = "ffl:saved:zoom";
    /**
     * Added to every search URL through FflDistanceManager.addDistance, for first pages and later
     * pages alike.
     */
    int currentDistance = defaultDistance;
    /**
     * Request code for the location-consent dialog. The dialog button callbacks check it.
     */
    public static final int DIALOG_USE_LOCATION = 1;

    @InjectView(R.id.ffl_list)
    ListView fflList;
    @Optional
    @InjectView(R.id.sliding_panel)
    PassThroughSlidingUpPanel slidingUpPanelLayout;
    @Optional
    @InjectView(R.id.drag_container)
    View dragContainer;
    @InjectView(R.id.map_container)
    FrameLayout mapContainer;

    @Optional
    @InjectView(R.id.ffl_overlay)
    View overlay;
    @InjectView(R.id.ffl_result_number_found)
    TextViewWithFont numberFound;
    @Optional
    @InjectView(R.id.ffl_result_distance)
    TextView distanceText;
    @Optional
    @InjectView(R.id.find_ffl_by_zip)
    EditText findByZip;
    @Optional
    @InjectView(R.id.find_ffl_what_is)
    TextView whatIsButton;

    @Optional @InjectView(R.id.find_ffl_by_my_location)
    View findByCurrentLocationButton;

    @Optional @InjectView(R.id.find_ffl_by_current_location_container)
    View useMyLocationLabel;

    @Optional @InjectView(R.id.find_ffl_search_container)
    View searchContainer;

    @Optional @InjectView(R.id.ffl_result_search)
    EditText fflSearch;

    @Optional @InjectView(R.id.ffl_result_search_button)
    View searchButton;

    /**
     * A value of 0 means "nothing saved". The camera returns to the saved centre only when both
     * lat and lng are nonzero, and to the saved zoom only when savedZoom is nonzero.
     */
    float savedZoom = 0;
    double savedLat = 0;
    double savedLng = 0;
    String savedZip;
    /**
     * The first visible list row from the last save. handleNewFflResponse applies it once and then
     * resets it to 0.
     */
    private int savedListPosition;
    final String SAVED_ZIP_KEY = "SAVED_ZIP_KEY";
    /**
     * The total count the server reports. tryLoadMore keeps fetching pages while the adapter holds
     * fewer rows than this.
     */
    int availableFflsToLoad;
    boolean hasSavedState = false;
    private ClusterManager<FflItem> mClusterManager;
    private AutoCompleteTextView actionBarSearchView;
    private boolean isTablet = false;
    /**
     * True only between onConnected and a suspend, a failure or onStop. getCurrentPosition asks
     * for a new fix only while it is true.
     */
    private boolean canGetLocation = false;
    /**
     * The last fix is kept here, so while the client is disconnected getCurrentPosition reuses the
     * earlier location, or (0,0) if there never was one.
     */
    private Location location;
    /**
     * When true, onConnected starts a location search. A zip search sets it back to false.
     */
    private boolean doLocationSearch = false;
    final String DO_LOCATION_SEARCH_KEY = "DO_LOCATION_SEARCH_KEY";
    /**
     * When true, the next result set discards the saved camera centre, and moveCameraToPosition
     * computes a fresh zoom instead of reusing savedZoom.
     */
    private boolean doNewSearch = true;
    final private String DO_NEW_SEARCH_KEY = "DO_NEW_SEARCH_KEY";
    /**
     * Set by a marker click and read by the info-window adapter to fill the title and subtitle.
     */
    private FflItem clickedItem;
    final private String SAVED_LIST_POSIITON_KEY = "SAVED_LIST_POSIITON_KEY";
    private GoogleApiClient googleApiClient;

    @Inject Gson gson;
    @Inject RequestQueueManager volley;
    @Inject ImageLoader imageLoader;
    @Inject Timber log;
    @Inject PrisatroHeaders headers;
    @Inject Datastore mDatastore;

    SupportMapFragment mapFragment;
    FflAdapter adapter;
    List<FflItem> fflResponseList;
    /**
     * The search URL without distance and page. Every request adds the current distance and a page
     * number to it, so a change of radius or page reuses the last search.
     */
    String baseUrl;
    GoogleMap map;
    /**
     * Page counters. tryLoadMore advances pagesLoading before a request and pagesLoaded when it
     * finishes, and a request is allowed only while the two are equal. Every new search resets
     * both to 1.
     */
    int pagesLoading = 1;
    int pagesLoaded = 1;

    private enum MapSetupOption {CREATE, RESUME}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffl_shared);
        ButterKnife.inject(this);
        onCreateDebug();

        // The map camera, distance, zip, flags and list position are restored before any view
        // setup that reads them.
        if(savedInstanceState != null) {
            savedZoom = savedInstanceState.getFloat("ffl:saved:zoom", 0);
            savedLat = savedInstanceState.getDouble("ffl:saved:lat", 0);
            savedLng = savedInstanceState.getDouble("ffl:saved:lng", 0);
            // A missing key falls back to defaultDistance, which happens when no map existed at
            // save time.
            currentDistance = savedInstanceState.getInt("ffl:saved:distance", defaultDistance);
            savedZip = savedInstanceState.getString(SAVED_ZIP_KEY);
            doLocationSearch = savedInstanceState.getBoolean(DO_LOCATION_SEARCH_KEY);
            doNewSearch = savedInstanceState.getBoolean(DO_NEW_SEARCH_KEY);
            savedListPosition = savedInstanceState.getInt(SAVED_LIST_POSIITON_KEY);
        }

        // A missing boolean key reads as false, so a restored activity without saved flags will
        // neither search by location nor treat the next result as a new search.
        hasSavedState = savedInstanceState != null;

        // The client connects in onStart and disconnects in onStop. A location is only available
        // after onConnected.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        isTablet = getResources().getBoolean(R.bool.isTablet);

        // setup action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.ffl_results_title));

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so it is looked up by its container id instead of adding a second map.
        if (savedInstanceState == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();
        } else {
            mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map_container);
        }

        // Whichever branch is taken, create runs exactly once. setupMap only adds the asynchronous
        // map request in front of it.
        if (isMapSetupNeeded()) {
            setupMap(MapSetupOption.CREATE);
        }
        else {
            create();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isMapSetupNeeded()) {
            setupMap(MapSetupOption.RESUME);
        }
        else {
            resume();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isTablet) {
            getMenuInflater().inflate(R.menu.find_ffl, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false when the maps package is not installed. In that case getMapAsync is never
     * called and map stays null.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * getMapAsync returns at once and onMapReady arrives later, so create and resume run before
     * the map exists and must tolerate map being null.
     */
    private void setupMap(MapSetupOption mapSetupOption) {
        mapFragment.getMapAsync(this);

        if (mapSetupOption == MapSetupOption.CREATE) {
            create();
        }
        else if (mapSetupOption == MapSetupOption.RESUME) {
            resume();
        }
    }

    private Boolean isMapSetupNeeded() {
        // The map is requested only when the maps app is present, no map is held yet, and the
        // fragment exists.
        return isGoogleMapsInstalled() && map == null && mapFragment != null;
    }

    /**
     * Sets up views shared by both layouts. The sliding panel and the search field listener apply
     * only where those views exist, and the phone layout (not tablet) is the one that uses the
     * panel.
     */
    private void create() {
        if(!isTablet) {
            // The collapsed panel is 51 dp tall, converted to pixels for this screen.
            slidingUpPanelLayout.setPanelHeight((int) Utils.convertDpToPixel(51, this));
            slidingUpPanelLayout.setShadowDrawable(null);
            slidingUpPanelLayout.setDragView(dragContainer);
            slidingUpPanelLayout.setEnableDragViewTouchEvents(true);
            slidingUpPanelLayout.setPanelSlideListener(new PassThroughSlidingUpPanel.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // The overlay fades as the panel opens. At offset 0 its alpha is 0.6, at 0.5
                    // it is 0.3, and fully expanded it is 0.
                    overlay.setAlpha(0.6f - (0.6f * slideOffset));
                }

                @Override
                public void onPanelCollapsed(View panel) {
                }

                @Override
                public void onPanelExpanded(View panel) {
                    AnalyticsManager.fflListViewEntered(FFLActivity.this);
                }

                @Override
                public void onPanelAnchored(View panel) {
                }
            });
        }

        // A new empty list backs the adapter. Searches clear it before results arrive.
        fflResponseList = new ArrayList<>();
        adapter = new FflAdapter(this, 0, fflResponseList);

        // The padding header occupies list position 0. The header is added before setAdapter, so
        // clicks on it reach onFflItemClick with a null item.
        fflList.addHeaderView(getLayoutInflater().inflate(R.layout.lh_padding, fflList, false));
        fflList.setAdapter(adapter);

        if(fflSearch != null) {
            fflSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the keyboard's search action is handled. An empty field hides the
                    // keyboard but starts no search.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //hide keyboard
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        String text = fflSearch.getText().toString();
                        if(!"".equals(text)) {
                            findByZip(text);
                        }

                        handled = true;
                    }
                    return handled;
                }
            });
        }

        // The label shows the radius number followed by the unit string, and uses the same colour
        // rule as the distance picker.
        distanceText.setText(String.valueOf(currentDistance) + " " + getString(R.string.find_ffl_radius_unit));
        if(currentDistance != defaultDistance) {
            distanceText.setTextColor(getResources().getColor(R.color.gb_dark_green));
        }
        else {
            distanceText.setTextColor(getResources().getColor(R.color.gb_black));
        }
    }

    /**
     * Decides the initial search: a zip from saved state or from the intent, otherwise a location
     * search that waits for the client to connect. On tablets it also installs the action-bar
     * search field.
     */
    private void resume() {
        // The intent zip is used only when no zip was restored and location mode is not active, so
        // a rotation keeps the zip the user searched last.
        if(getIntent().hasExtra(EXTRA_ZIP) && savedZip == null && !doLocationSearch) {
            savedZip = getIntent().getStringExtra(EXTRA_ZIP);
        }

        if(savedZip != null
                && !doLocationSearch) {

            if(!isTablet) {
                // These views exist only in the phone layout, which is why the tablet skips them.
                fflSearch.setText(savedZip);

                useMyLocationLabel.setVisibility(View.INVISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
            }

            // doNewSearch is false so that a camera restored after rotation survives the first
            // result set.
            doNewSearch = false;
            findByZip(savedZip);
        }
        else {
            if(!isTablet) {
                // The search field shows the "use my location" text and is disabled while location
                // mode is active.
                fflSearch.setText(getString(R.string.ffl_use_my_location_text));
                fflSearch.setEnabled(false);

                useMyLocationLabel.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.INVISIBLE);
            }

            doLocationSearch = true;
            doNewSearch = false;
            // Location acquisition is async, so the search runs once the location client connects.
        }

        ActionBar actionBar = getActionBar();
        if (isTablet && actionBar != null) {
            LayoutInflater inflater = getLayoutInflater();
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP
                            | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
            View v = inflater.inflate(R.layout.actionbar_ffl_search, null, false);
            v.setFocusableInTouchMode(true);
            actionBarSearchView = (AutoCompleteTextView) v.findViewById(R.id.action_search_ffl);

            // This adapter always offers a single dropdown row. Picking that row starts a location
            // search, see the item click listener below.
            actionBarSearchView.setAdapter(new ActionBarSearchAdapter(this, android.R.layout.simple_dropdown_item_1line));

            actionBarSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The dropdown opens on any focus change, whether focus is gained or lost.
                    actionBarSearchView.showDropDown();
                }
            });
            actionBarSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionBarSearchView.showDropDown();
                }
            });

            actionBarSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                        String zip = actionBarSearchView.getText().toString();
                        // The action-bar field uses the same length check as the phone zip field.
                        if(shouldPerformSearch(zip)) {
                            performSearch(zip);
                            // The response arrives later on the main thread, so setting the flag
                            // after the call still takes effect before handleNewFflResponse reads
                            // it.
                            doNewSearch = true;

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                            if (imm != null) {
                                imm.hideSoftInputFromWindow(actionBarSearchView.getWindowToken(), 0);
                            }
                        }
                        return true;
                    }

                    return false;
                }
            });

            actionBarSearchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Both flags are set before myLocationClicked, so the results recentre the
                    // camera and a later reconnect repeats the location search.
                    doLocationSearch = true;
                    doNewSearch = true;
                    myLocationClicked();
                }
            });
            actionBar.setCustomView(v);
        }

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && whatIsButton != null) {
            imm.hideSoftInputFromWindow(whatIsButton.getApplicationWindowToken(), 0);
        }

        if(findByZip != null) {
            // While the zip field holds any text, the "find by my location" button stays disabled,
            // so only one kind of search can be started.
            findByZip.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!findByZip.getText().toString().isEmpty()) {
                        findByCurrentLocationButton.setEnabled(false);
                    }
                    else {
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
                    // The search action is reported as handled even when shouldPerformSearch
                    // rejects the zip, so the keyboard does not treat the key as unhandled.
                    boolean handled = true;
                    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                        String zip = findByZip.getText().toString();
                        if(shouldPerformSearch(zip)) {
                            performSearch(zip);
                            doNewSearch = true;
                        }
                    }
                    else {
                        handled =  false;
                    }
                    return handled;
                }
            });
        }
    }

    /**
     * Until this callback runs, map and mClusterManager are null and handleNewFflResponse drops
     * every response. Zoom controls and the compass are turned off here.
     */
    @Override
    public void onMapReady (GoogleMap googleMap) {
        map = googleMap;

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);
        mClusterManager = new ClusterManager<FflItem>(this, map);
    }

    /**
     * Home hides the keyboard and then acts as back. Every item is still passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && findByZip != null)
                    imm.hideSoftInputFromWindow(findByZip.getApplicationWindowToken(), 0);
                onBackPressed();
                break;
            case R.id.action_settings:
                startActivity(FragmentHostActivity.getIntent(
                        this,
                        true,
                        "Settings",
                        SettingsFragment.class.getName(),
                        null));
                break;
            case R.id.action_what_is_ffl:
                startActivity(new Intent(this, WhatIsFflActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Optional
    @OnClick(R.id.find_ffl_search_button)
    public void zipSearchClicked() {
        // Relies on the phone layout, where findByZip exists, because only that layout has this
        // button.
        String zip = findByZip.getText().toString();

        if(shouldPerformSearch(zip)) {
            performSearch(zip);
            doNewSearch = true;
        }
    }

    /**
     * Logs the zip search event and then runs the same search that findByZip runs.
     */
    public void performSearch(String zip) {
        AnalyticsManager.fflZipCodeSearch(this);
        findByZip(zip);
    }

    /**
     * Only the length is checked. For example, "12345" passes, "1234" shows the invalid-zip toast
     * and returns false, and null or "" returns false without a toast.
     */
    public boolean shouldPerformSearch(String zip) {
        boolean continueSearch = false;
        if(zip == null || zip.isEmpty()) {

        }
        else if(zip.length() != 5) {
            toast(getString(R.string.error_invalid_zip));
        }
        else {
            continueSearch = true;
        }

        return continueSearch;
    }

    /**
     * Location consent is stored in Datastore. Without it a dialog asks first, and the answer
     * arrives in onPositiveButtonClicked or onNegativeButtonClicked under DIALOG_USE_LOCATION.
     */
    @Optional @OnClick(R.id.find_ffl_by_my_location)
    public void myLocationClicked() {
        if(!mDatastore.canUseLocation()) {
            SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setMessage(getString(R.string.dialog_message_request_location))
                    .setRequestCode(DIALOG_USE_LOCATION)
                    .setPositiveButtonText(getString(R.string.dialog_ok))
                    .setNegativeButtonText(getString(R.string.dialog_dont_allow))
                    .show();
        }
        else {
            findByMyLocation();
        }
    }

    /**
     * Logs the event and then searches around the last known position.
     */
    public void findByMyLocation() {
        AnalyticsManager.fflLocateMe(this);
        findByCurrentLocation();
    }

    @Optional
    @OnClick(R.id.ffl_result_search_button)
    public void searchButtonClicked(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        // Unlike the zip-field paths, the text goes straight to findByZip without passing
        // shouldPerformSearch.
        findByZip(fflSearch.getText().toString());
        doNewSearch = true;
    }

    @OnClick(R.id.ffl_result_distance_container)
    public void chooseDistanceClicked(View v) {
        // The radius values are read once for the adapter. The click handler reads the same array
        // again when it maps a tapped row.
        final int[] items = getResources().getIntArray(R.array.ffl_radius_values);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setAdapter(new DistanceAdapter(items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                // On tablets row 0 is the "Distance" header, so a tap on it is ignored and every
                // other row is shifted down by one. For example, tablet row 3 selects values[2].
                if (isTablet) {
                    if (pos == 0) return;
                    --pos;
                }
                int lastDistance = currentDistance;
                currentDistance = getResources().getIntArray(R.array.ffl_radius_values)[pos];
                // Only a real change of radius refetches. Choosing the current value does nothing.
                if(lastDistance != currentDistance) {
                    AnalyticsManager.fflRadiusChanged(FFLActivity.this);
                    distanceText.setText(String.valueOf(currentDistance) + " " + getString(R.string.find_ffl_radius_unit));
                    if(currentDistance != defaultDistance) {
                        distanceText.setTextColor(getResources().getColor(R.color.gb_dark_green));
                    }
                    else {
                        distanceText.setTextColor(getResources().getColor(R.color.gb_black));
                    }

                    // Paging starts over, because the old pages belong to the previous radius.
                    pagesLoaded = 1;
                    pagesLoading = 1;
                    // With no earlier search there is no baseUrl, so only the label changes.
                    if(baseUrl != null) {
                        volley.add(CustomStringRequest.get(PagingManager.pagifyMax(FflDistanceManager.addDistance(baseUrl, currentDistance), pagesLoading), headers, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String json) {
                                try {
                                    // The old results are cleared inside the response rather than
                                    // before the request, so they stay visible until the new ones
                                    // arrive.
                                    map.clear();
                                    fflResponseList.clear();
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    FflResponse response = gson.fromJson(json, FflResponse.class);
                                    // Forces a recentre on the closest result and a zoom computed
                                    // from the new radius.
                                    doNewSearch = true;
                                    // Passing null as the zip makes the tablet count text use the
                                    // "your location" wording.
                                    handleNewFflResponse(null, response);
                                }
                                catch(JsonSyntaxException e) {
                                    toast(getResources().getString(R.string.generic_error));
                                }
                            }
                        }, new ToastErrorListener(FFLActivity.this), FFLActivity.this));
                    }
                }
            }
        });

        AlertDialog dialog = builder.create();

        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        dialog.show();

        // The window attributes are changed after show(), which centres the dialog and sets its
        // width from the dimension resource.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.CENTER;
        wmlp.width = getResources().getDimensionPixelSize(R.dimen.dialog_ffl_distance_max_width);

        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * Starts a new zip search. It drops the previous results and paging at once, clears location
     * mode so a reconnect will not override this search, and requests page 1 with the current
     * radius.
     */
    public void findByZip(final String zip) {
        // The zip is inserted into the FflByZip format string exactly as typed.
        baseUrl = String.format(PrisatroUrl.FflByZip, zip);
        doLocationSearch = false;

        pagesLoaded = 1;
        pagesLoading = 1;

        // The map can still be null here because map creation is asynchronous.
        if(map != null) {
            map.clear();
        }
        fflResponseList.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();

        volley.add(CustomStringRequest.get(PagingManager.pagifyMax(FflDistanceManager.addDistance(baseUrl, currentDistance), 1), headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    FflResponse response = gson.fromJson(json, FflResponse.class);
                    // savedZip changes only after a response parses, so a failed search keeps the
                    // previous zip for state saving.
                    savedZip = zip;
                    handleNewFflResponse(zip, response);
                }
                catch(JsonSyntaxException e) {
                    toast(getResources().getString(R.string.generic_error));
                }
            }
        }, new ToastErrorListener(this), this));
    }

    /**
     * Replaces the shown results with page 1 of a new search. It fills the list and the clusters,
     * restores or resets the camera, and on tablets updates the count text. It returns early when
     * the map is not ready.
     */
    public void handleNewFflResponse(String zip, FflResponse response) {
        if(map == null || mClusterManager == null) {
            return;
        }
        addCurrentLocationIfRelevant();

        // count is the server's total, which can exceed the rows in this page, and tryLoadMore
        // uses it to fetch the rest.
        availableFflsToLoad = response.count;
        fflResponseList.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();
        pagesLoaded = 1;
        pagesLoading = 1;

        // ClusterManager takes over the camera, marker and info-window callbacks. These are set
        // again on every new result set.
        map.setOnCameraChangeListener(mClusterManager);
        map.setInfoWindowAdapter(mClusterManager.getMarkerManager());
        mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here keeps the default window frame and places getInfoContents
                // inside it.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // With no clicked item the method returns null, and the default contents are
                // shown.
                LinearLayout v = null;
                if(clickedItem != null) {
                    v = (LinearLayout)getLayoutInflater().inflate(R.layout.map_info_ffl, null);
                    TextView title = (TextView)v.findViewById(R.id.ffl_marker_title);
                    TextView subTitle = (TextView)v.findViewById(R.id.ffl_marker_subtitle);
                    title.setText(clickedItem.company);
                    subTitle.setText(clickedItem.address1);
                }
                return v;
            }
        });

        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<FflItem>() {
            @Override
            public void onClusterItemInfoWindowClick(FflItem fflItem) {
                AnalyticsManager.fflMapPinSelected(FFLActivity.this);
                // The camera is recorded before the detail screen opens.
                savedZoom = map.getCameraPosition().zoom;
                savedLat = map.getCameraPosition().target.latitude;
                savedLng = map.getCameraPosition().target.longitude;
                openFflDetail(fflItem);
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<FflItem>() {
            @Override
            public boolean onClusterItemClick(FflItem item) {
                clickedItem = item;
                // Returning false keeps the default marker handling after the item is recorded.
                return false;
            }
        });

        map.setOnMarkerClickListener(mClusterManager);
        map.setOnInfoWindowClickListener(mClusterManager);

        // From here on, fflResponseList is the response's own list. tryLoadMore compares against
        // this reference to recognise pages from an older search.
        fflResponseList = response.results;
        adapter.addAll(fflResponseList);
        adapter.notifyDataSetChanged();
        // A restored scroll position is applied once and then reset to 0, so later searches start
        // at the top.
        if(savedListPosition != 0) {
            fflList.setSelection(savedListPosition);
            savedListPosition = 0;
        }

        // The items are rebuilt from scratch. With zero results the clusters stay empty and a
        // no-results toast appears.
        mClusterManager.clearItems();
        if(response.count > 0) {
            for (FflItem currentItem : fflResponseList) {
                mClusterManager.addItem(currentItem);
            }
        }
        else {
            toast(getString(R.string.ffl_no_results));
        }

        if (response.count > 0) {
            // The first result is the default camera target when no saved centre applies.
            FflItem closestFfl = response.results.get(0);

            if(doNewSearch) { // reset if you changed the distance, or performed a new search
                savedLat = 0;
                savedLng = 0;
            }

            // A saved centre is used only if both coordinates are nonzero and doNewSearch did not
            // just clear them, which is the case after a rotation.
            if(savedLat != 0 && savedLng != 0) {
                moveCameraToPosition(new LatLng(savedLat, savedLng));
            }
            else {
                moveCameraToPosition(new LatLng(closestFfl.latitude, closestFfl.longitude));
            }
        }

        if(isTablet) {
            if(zip != null) {
                numberFound.setText(Html.fromHtml(String.format(getString(R.string.ffl_found_count_zip), availableFflsToLoad, zip)));
            }
            else {
                numberFound.setText(Html.fromHtml(String.format(getString(R.string.ffl_found_your_location), availableFflsToLoad)));
            }
        }

        // Redraws the clusters after the item changes above.
        mClusterManager.cluster();
    }

    /**
     * Appends a later page. It keeps the server total up to date and rebuilds the cluster items
     * from the whole list, old pages and new.
     */
    public void handleFflPageResponse(FflResponse response) {
        availableFflsToLoad = response.count;

        fflResponseList.addAll(response.results);
        adapter.addAll(response.results);
        adapter.notifyDataSetChanged();

        mClusterManager.clearItems();
        for(FflItem currentItem : fflResponseList) {
            mClusterManager.addItem(currentItem);
        }
    }

    public void addCurrentLocationIfRelevant() {
        // With a zip extra the marker is skipped. A position of (0,0) means no fix and also adds
        // no marker.
        if(!getIntent().hasExtra(EXTRA_ZIP)) { // only if we don't already have search results from a zip (as in FFl search)
            LatLng currentPosition = getCurrentPosition();
            if(currentPosition.latitude != 0 && currentPosition.longitude != 0) {
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tableview_selection_selected))
                        .position(currentPosition);
                map.addMarker(options);
            }
        }
    }

    /**
     * Searches around the last known fix. A fix of (0,0) shows the GPS toast and leaves the
     * current results in place.
     */
    public void findByCurrentLocation() {
        LatLng currentPosition = getCurrentPosition();
        if(currentPosition.latitude == 0 && currentPosition.longitude == 0) {
            toast(getString(R.string.error_gps_lock_failed));
        }
        else {
            if(map != null) {
                map.clear();
            }
            fflResponseList.clear();
            adapter.clear();
            adapter.notifyDataSetChanged();

            // At this point the list is empty, so unless a saved zoom applies, the zoom comes from
            // currentDistance alone.
            moveCameraToPosition(currentPosition);

            // The coordinates are added as query parameters to the Ffls URL, and the distance and
            // page are added per request like any other search.
            baseUrl = Uri.parse(PrisatroUrl.Ffls).buildUpon()
                    .appendQueryParameter(FflSearchParameter.Latitude, String.valueOf(currentPosition.latitude))
                    .appendQueryParameter(FflSearchParameter.Longitude, String.valueOf(currentPosition.longitude))
                    .build().toString();

            pagesLoaded = 1;
            pagesLoading = 1;
            volley.add(CustomStringRequest.get(PagingManager.pagifyMax(FflDistanceManager.addDistance(baseUrl, currentDistance), pagesLoading), headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String json) {
                    try {
                        FflResponse response = gson.fromJson(json, FflResponse.class);
                        // Passing null as the zip selects the "your location" count text on
                        // tablets.
                        handleNewFflResponse(null, response);
                    }
                    catch(JsonSyntaxException e) {
                        toast(getResources().getString(R.string.generic_error));
                    }
                }
            }, new ToastErrorListener(this), this));
        }
    }

    /**
     * Keeps savedZoom when one exists and no new search is running. Otherwise it picks a zoom from
     * a radius: 1.5 times the distance of the last listed result, or currentDistance when the list
     * is empty. For example, a last result at 20 gives a radius of 30 and zoom 8.5f; an empty list
     * with a distance of 50 is not below 50, so it gets 7.6f.
     */
    public void moveCameraToPosition(LatLng position) {
        float newZoom;
        if(savedZoom != 0 && !doNewSearch) { // don't reset zoom if you have a saved zoom # and are not searching a new area
            newZoom = savedZoom;
        }
        else {
            double radius;

            if(fflResponseList != null && fflResponseList.size() > 0) {
                FflItem farthestItem = fflResponseList.get(fflResponseList.size() - 1);
                radius = farthestItem.distance * 1.5;
            }
            else {
                radius = (double)currentDistance;
            }

            if(radius < 10) {
                newZoom = 10.5f;
            }
            else if(radius < 25) {
                newZoom = 9.4f;
            }
            else if(radius < 50) {
                newZoom = 8.5f;
            }
            else if(radius < 100) {
                newZoom = 7.6f;
            }
            else if(radius < 250) {
                newZoom = 6.57f;
            }
            else if(radius < 500) {
                newZoom = 5.546f;
            }
            else {
                newZoom = 5.345f;
            }
        }

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .zoom(newZoom)
                .target(position)
                .build();

        // Before onMapReady there is no map, and the move is skipped.
        if(map != null) {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Consent is stored only for the location-consent dialog.
        if(requestCode == DIALOG_USE_LOCATION) {
            mDatastore.setCanUseLocation(true);
            findByMyLocation();
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // The toast appears for every negative answer, whatever the request code.
        Toast.makeText(this, "neg", Toast.LENGTH_LONG).show();
        // Consent stays unset, and a second dialog with only an OK button explains that the
        // location cannot be determined.
        if(requestCode == DIALOG_USE_LOCATION) {
            SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setMessage(getString(R.string.location_cannot_be_determined))
                    .setPositiveButtonText(getString(R.string.dialog_ok))
                    .show();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    /**
     * Drives the tablet action-bar dropdown. It always reports one row with an empty string, drawn
     * from the dropdown layout. Its filter returns no results, and is used only to open the
     * dropdown while the field is empty and close it once text is typed.
     */
    public class ActionBarSearchAdapter extends ArrayAdapter<String> implements Filterable {
        private List<String> origValues = new ArrayList<String>();
        private List<String> objects;
        private Filter filter;

        public ActionBarSearchAdapter(Context context, int resource) {
            super(context, resource);
            origValues.add("");
            objects = new ArrayList<String>();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View v = getLayoutInflater().inflate(R.layout.actionbar_ffl_search_dropdown, parent, false);
            return v;
        }

        @Override
        public Filter getFilter(){
            if(filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        @Override
        public int getCount() {
            // The count is fixed at 1 regardless of the backing lists, so the single dropdown row
            // is always present.
            return 1;
        }

        @Override
        public String getItem(int position) {
            return "";
        }

        class CustomFilter extends Filter {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // No filtering happens. publishResults only decides whether the dropdown is shown.
                results.values = null;
                results.count = 0;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Any typed text hides the dropdown, and clearing the field shows it again.
                if(constraint != null && constraint.length() != 0) {
                    actionBarSearchView.dismissDropDown();
                }
                else {
                    actionBarSearchView.showDropDown();
                }
            }
        }
    }

    /**
     * Returns (0,0) when there is no fix, and callers treat that value as "no location". A new fix
     * is requested only while the client is connected; otherwise the cached one is reused.
     */
    public LatLng getCurrentPosition() {
        if(canGetLocation) {
            location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }

        double lat = 0;
        double lng = 0;

        if(location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }

        LatLng coordinate = new LatLng(lat, lng);
        return coordinate;
    }

    public void openFflDetail(FflItem item) {
        openDetailById(item.fflID);
    }

    /**
     * The detail activity receives the id under the key "id".
     */
    public void openDetailById(int id) {
        Intent intent = new Intent(this, FflDetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * Allows only one page request in flight at a time. pagesLoading advances before the request
     * and pagesLoaded inside the response and error listeners.
     */
    public void tryLoadMore() {
        // A page is requested only when no other page is in flight and fewer rows are shown than
        // the server total. For example, with 20 rows and a count of 57, page 2 is requested and
        // pagesLoading becomes 2.
        if(pagesLoaded == pagesLoading && adapter.getCount() < availableFflsToLoad) {
            // Captures the current result list by reference. A new search replaces
            // fflResponseList, so responses for this page can then be recognised as stale.
            final List<FflItem> pageList = fflResponseList;
            pagesLoading++;
            volley.add(CustomStringRequest.get(PagingManager.pagifyMax(FflDistanceManager.addDistance(baseUrl, currentDistance), pagesLoading), headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String json) {
                    // A page that belongs to an earlier result set is dropped.
                    if(pageList != fflResponseList) {
                        return;
                    }
                    try {
                        // pagesLoaded is counted before parsing, so even a malformed page lets the
                        // next one be requested.
                        pagesLoaded++;
                        FflResponse response = gson.fromJson(json, FflResponse.class);
                        // An empty page adds nothing, though it still counts as loaded.
                        if (response.results.size() > 0) {
                            handleFflPageResponse(response);
                        }
                    }
                    catch(JsonSyntaxException e) {
                        toast(getResources().getString(R.string.generic_error));
                    }
                }
            }, new ToastErrorListener(this) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed page also counts as loaded, so scrolling can retry. A stale failure
                    // is left alone because the new search has already reset the counters.
                    if(pageList == fflResponseList) {
                        pagesLoaded++;
                    }
                    super.onErrorResponse(error);
                }
            }, this));
        }
    }

    /**
     * Supplies the rows of the distance dialog: labels from ffl_radius_strings plus, on tablets, a
     * disabled "Distance" header at row 0. The row that matches currentDistance gets a check mark
     * and bold green text.
     */
    private class DistanceAdapter implements ListAdapter {
        private static final int HEADER = 1;
        private static final int ITEM = 2;
        private int[] items;
        private ArrayList<String> labels;

        DistanceAdapter(int[] items) {
            this.items = items;
            // Labels and values are matched by index, so the two resource arrays must be the same
            // length and in the same order.
            labels = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ffl_radius_strings)));
            if (isTablet) {
                labels.add(0, "Distance");
            }
        }

        @Override
        public boolean areAllItemsEnabled () {
            return false;
        }

        @Override
        public boolean isEnabled (int position) {
            // Only the tablet header row is disabled.
            return !isTablet || position > 0;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The header layout is inflated only for row 0 on tablets. Recycling is safe
                // because getItemViewType keeps the two layouts apart.
                if (position == 0 && isTablet) {
                    convertView = LayoutInflater.from(getBaseContext())
                            .inflate(R.layout.li_ffl_distance_header, parent, false);
                } else {
                    convertView = LayoutInflater.from(getBaseContext())
                            .inflate(R.layout.li_ffl_distance, parent, false);
                }
            }

            TextView distanceText = (TextView) convertView.findViewById(android.R.id.text1);
            distanceText.setText(labels.get(position));

            if (position != 0 || !isTablet) {
                ImageView checkMark = (ImageView) convertView.findViewById(R.id.ffl_distance_check);

                // On tablets the header shifts rows by one: row 1 reads items[0].
                if (items[isTablet ? position - 1 : position] == currentDistance) {
                    distanceText.setTextColor(getResources().getColor(R.color.gb_dark_green));
                    distanceText.setTypeface(null, Typeface.BOLD);

                    checkMark.setVisibility(View.VISIBLE);
                } else {
                    distanceText.setTextColor(getResources().getColor(R.color.gb_dark_grey));
                    distanceText.setTypeface(null, Typeface.NORMAL);

                    checkMark.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        @Override
        public int getItemViewType (int position) {
            // The header and the items have separate view types, so a header view is never
            // recycled as an item.
            return position == 0 && isTablet ? HEADER : ITEM;
        }

        @Override
        public int getViewTypeCount () {
            return 3;
        }

        @Override
        public boolean isEmpty () {
            return labels.isEmpty();
        }
    }

    /**
     * Builds list rows as FflListItem views, reusing recycled ones. Rendering a row close to the
     * end of the list triggers loading of the next page.
     */
    public class FflAdapter extends ArrayAdapter<FflItem> {

        private Context mContext;

        public FflAdapter(Context context, int resource, List<FflItem> objects) {
            super(context, resource, objects);
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            if (convertView == null) {
                itemView = new FflListItem(mContext);
            }
            else {
                itemView = convertView;
            }

            final FflItem item = getItem(position);

            FflListItem fflView = ((FflListItem) itemView);
            // Each row shows the distance followed by the "miles away" text, and the company name.
            fflView.distance.setText(String.valueOf(item.distance) + " " + getString(R.string.ffl_miles_away));
            fflView.name.setText(String.valueOf(item.company));

            // Triggers for rows within 20 of the end. With 40 rows, positions 21 to 39 call
            // tryLoadMore, and tryLoadMore's own check prevents duplicate requests.
            if(position + 20 > getCount()) {
                tryLoadMore();
            }

            return fflView;
        }
    }

    @OnItemClick(R.id.ffl_list)
    public void onFflItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The header row maps to a null item here, so taps on it return without opening anything.
        FflItem item = (FflItem)adapterView.getAdapter().getItem(position);
        if(item == null) {
            return;
        }
        AnalyticsManager.fflListLocationSelected(this);
        openDetailById(item.fflID);
    }

    /**
     * Saves what onCreate restores. The camera and the distance are written only when a map
     * exists, so without one the distance comes back as defaultDistance.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if(map != null) {
            float zoom = map.getCameraPosition().zoom;
            state.putFloat("ffl:saved:zoom", zoom);
            LatLng position = map.getCameraPosition().target;
            state.putDouble("ffl:saved:lat", position.latitude);
            state.putDouble("ffl:saved:lng", position.longitude);
            state.putInt("ffl:saved:distance", currentDistance);
        }
        state.putString(SAVED_ZIP_KEY, savedZip);
        state.putBoolean(DO_LOCATION_SEARCH_KEY, doLocationSearch);
        state.putBoolean(DO_NEW_SEARCH_KEY, doNewSearch);
        // The list position is stored only when there are rows. savedListPosition also keeps the
        // value for this instance.
        if(fflList != null && adapter != null && adapter.getCount() > 0) {
            savedListPosition = fflList.getFirstVisiblePosition();
            state.putInt(SAVED_LIST_POSIITON_KEY, savedListPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's queued requests, so their response listeners do not run against
        // a destroyed activity.
        volley.cancelAll(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if(googleApiClient != null) {
            // Connecting starts here, so onConnected, and any pending location search, follows
            // every start.
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        if(googleApiClient != null) {
            googleApiClient.disconnect();
        }
        // Cleared so that getCurrentPosition stops querying the disconnected client and falls back
        // to the cached location.
        canGetLocation = false;

        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // This is where resume's location path completes: when doLocationSearch is set, the search
        // runs now that a fix can be read.
        canGetLocation = true;

        if(doLocationSearch) {
            findByCurrentLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // While suspended, getCurrentPosition uses the cached location only.
        canGetLocation = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // After a failure there is no new fix, and searches rely on the cached location or on
        // (0,0).
        canGetLocation = false;
    }
}
