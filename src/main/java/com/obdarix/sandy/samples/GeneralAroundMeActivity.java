/*
 * Shows stores near the user on a clustered Google map, with a list as the alternative view.
 * initViews inflates the screen and starts the location tracker; if network, location and
 * bluetooth checks pass, it calls setupMap, whose map callback onMapReady asks for nearby ads.
 * onResultEvent takes the reply, sorts its places and ads, posts GeneralAroundMeRunnable and
 * centres the camera. Cluster and marker clicks open slide-up panels filled from the cart's ads,
 * matched by store id. Listener and runnable classes share state through the public fields and
 * static accessors, and the flags listShown, inClusterView and itemSelected record which view is
 * showing.
 */
package com.obdarix.sandy.samples;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.maps.clustering.ClusterManager;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.listeners.AroundMeCloseListener;
import app.listeners.AroundMeViewToggleListener;
import app.listeners.BaseActivity;
import app.listeners.GeneralAroundMeComparator;
import app.listeners.GeneralAroundMeRunnable;
import app.listeners.ItemSelectListener;
import app.listeners.ItemTitleComparator;
import app.listeners.MapClickListener;
import app.listing.AroundMeAdapter;
import app.location.LocationTracker;
import app.model.Ad2;
import app.model.Cart;
import app.model.Place;
import app.model.Store;
import app.notify.AppGlobals;
import app.util.NetworkUtils;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GeneralAroundMeActivity extends BaseActivity implements Animation.AnimationListener, ResponseListener, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterClickListener<Place>, OnMapReadyCallback {
    public LinearLayout rootView;
    public RecyclerView recyclerView;
    public ListView clusterList;

    public AroundMeAdapter adapter;
    public FrameLayout mapFrame;
    public LinearLayout mapLayout;
    public LinearLayout mapOrListLayout;
    public LinearLayout totalWhamsLayout;
    public LatLng userLatLng;
    public ImageView mapListToggle;
    public ArrayList<Place> places;
    public ClusterManager<Place> mClusterManager;
    public GoogleMap googleMap;
    /**
     * True while the map side is showing; onBackPressed reads it to go back to the list instead of
     * closing the screen.
     */
    public boolean inClusterView = false;
    public boolean listShown = false;
    /**
     * Set by onClusterItemClick once a marker's detail card is filled.
     */
    public boolean itemSelected = false;
    public TextView totalPointsText;
    public LinearLayoutManager layoutManager;
    public ImageView smallIcon;
    public TextView mainText, subText;
    public TextView distanceText;
    public LocationTracker locationTracker;
    public Cart cart;
    public SupportMapFragment mapFragment;
    public ApiRequests apiRequests;
    public LinearLayout mainBgLayout;
    public LinearLayout clusterOffersLayout;
    public RelativeLayout backLayout;
    public ArrayList<Ad2> ads;
    public Animation slideAnimation;
    /**
     * Rebuilt on each cluster click from the cart's ads whose store id matches a store in the
     * cluster.
     */
    public ArrayList<Ad2> storeAds;
    public LinearLayout clusterItemLayout;
    public TextView noOffersText;

    /**
     * Static accessors and setters for this screen's fields, as its listeners and runnables call
     * them. Each setter returns the value it stored.
     */
    public static LocationTracker getLocationTracker(GeneralAroundMeActivity activity) {
        return activity.locationTracker;
    }

    /**
     * Pairs of these write the same field: setListVisible and setMapMode both set listShown, and
     * setMapVisible and setSearchEnabled both set inClusterView.
     */
    public static LatLng setCurrentLatLng(GeneralAroundMeActivity activity, LatLng latLng) {
        activity.userLatLng = latLng;
        return latLng;
    }

    public static LatLng getCurrentLatLng(GeneralAroundMeActivity activity) {
        return activity.userLatLng;
    }

    public static RecyclerView getRecyclerView(GeneralAroundMeActivity activity) {
        return activity.recyclerView;
    }

    public static LinearLayout getMapContainer(GeneralAroundMeActivity activity) {
        return activity.mapLayout;
    }

    /**
     * Returns mapOrListLayout, the toggle row shown once results arrive, while getMapContainer
     * returns mapLayout.
     */
    public static LinearLayout getMapLayout(GeneralAroundMeActivity activity) {
        return activity.mapOrListLayout;
    }

    public static ImageView getToggleIcon(GeneralAroundMeActivity activity) {
        return activity.mapListToggle;
    }

    /** The list is showing (set with the map hidden). */
    public static boolean setListVisible(GeneralAroundMeActivity activity, boolean shown) {
        activity.listShown = shown;
        return shown;
    }

    public static boolean isListVisible(GeneralAroundMeActivity activity) {
        return activity.listShown;
    }

    public static boolean setMapMode(GeneralAroundMeActivity activity, boolean shown) {
        activity.listShown = shown;
        return shown;
    }

    /** The map is showing (set with the list hidden). */
    public static boolean setMapVisible(GeneralAroundMeActivity activity, boolean shown) {
        activity.inClusterView = shown;
        return shown;
    }

    public static boolean isMapVisible(GeneralAroundMeActivity activity) {
        return activity.inClusterView;
    }

    public static boolean setSearchEnabled(GeneralAroundMeActivity activity, boolean shown) {
        activity.inClusterView = shown;
        return shown;
    }

    /**
     * Both list getters return the same places list, sorted in place by sortPlaces.
     */
    public static ArrayList<Place> getStoreList(GeneralAroundMeActivity activity) {
        return activity.places;
    }

    public static ArrayList<Place> getOffersList(GeneralAroundMeActivity activity) {
        return activity.places;
    }

    public static ArrayList<Ad2> getOffers(GeneralAroundMeActivity activity) {
        return activity.storeAds;
    }

    public static GoogleMap getMap(GeneralAroundMeActivity activity) {
        return activity.googleMap;
    }

    public static ClusterManager<Place> setClusterManager(GeneralAroundMeActivity activity, ClusterManager<Place> clusterManager) {
        activity.mClusterManager = clusterManager;
        return clusterManager;
    }

    public static ClusterManager<Place> getClusterManager(GeneralAroundMeActivity activity) {
        return activity.mClusterManager;
    }

    /**
     * Both getters return the same panel, clusterOffersLayout.
     */
    public static LinearLayout getMainLayout(GeneralAroundMeActivity activity) {
        return activity.clusterOffersLayout;
    }

    public static LinearLayout getSearchContainer(GeneralAroundMeActivity activity) {
        return activity.clusterOffersLayout;
    }

    public static LinearLayout getLocationCard(GeneralAroundMeActivity activity) {
        return activity.clusterItemLayout;
    }

    public static boolean setSheetOpen(GeneralAroundMeActivity activity, boolean open) {
        activity.itemSelected = open;
        return open;
    }

    public static boolean isSheetOpen(GeneralAroundMeActivity activity) {
        return activity.itemSelected;
    }


    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // Inflated with no parent, so addView below supplies explicit match-parent layout params.
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.general_around_me, null);

        locationTracker = new LocationTracker(GeneralAroundMeActivity.this);
        locationTracker.start();

        apiRequests=new ApiRequests(this,this);

        session = new PrefStore(GeneralAroundMeActivity.this);

        mapFrame = (FrameLayout) rootView.findViewById(R.id.fmMap);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_aroundme);
        clusterList = (ListView) rootView.findViewById(R.id.lv_clusterstores);

        mainBgLayout = (LinearLayout) rootView.findViewById(R.id.ll_mainbg);
        mapLayout = (LinearLayout) rootView.findViewById(R.id.ll_map);
        mapOrListLayout = (LinearLayout) rootView.findViewById(R.id.llmaporList);
        clusterOffersLayout = (LinearLayout) rootView.findViewById(R.id.llClusterOffers);
        clusterItemLayout = (LinearLayout) rootView.findViewById(R.id.llclusteritemstores);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        mapListToggle = (ImageView) rootView.findViewById(R.id.iv_maporList);
        totalWhamsLayout = (LinearLayout) rootView.findViewById(R.id.llTotalWhams);
        totalPointsText = (TextView) rootView.findViewById(R.id.tvTotalPoints);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        LinearLayout walkInsLayout = (LinearLayout) rootView.findViewById(R.id.llWalkIns);
        LinearLayout scanLayout = (LinearLayout) rootView.findViewById(R.id.llScan);
        LinearLayout uploadLayout = (LinearLayout) rootView.findViewById(R.id.llUpload);
        smallIcon = (ImageView) rootView.findViewById(R.id.iv_smallicon);
        mainText = (TextView) rootView.findViewById(R.id.tv_maintext);
        subText = (TextView) rootView.findViewById(R.id.tv_subtext);
        TextView walkInsWhams = (TextView) rootView.findViewById(R.id.tvWalkInsWhams);
        TextView scanWhams = (TextView) rootView.findViewById(R.id.tvScanWhams);
        TextView uploadWhams = (TextView) rootView.findViewById(R.id.tvUploadWhams);
        distanceText = (TextView) rootView.findViewById(R.id.tvDistance);
        RelativeLayout whamPointsLayout = (RelativeLayout) rootView.findViewById(R.id.rlWhamPoints);
        ImageView divider1 = (ImageView) rootView.findViewById(R.id.ivdivider1);
        ImageView divider2 = (ImageView) rootView.findViewById(R.id.ivdivider2);
        noOffersText = (TextView) rootView.findViewById(R.id.tvNooffers);


        // The toggle row stays hidden until onResultEvent has places to show.
        mapOrListLayout.setVisibility(View.GONE);
        middleLayout.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (NetworkUtils.isNetworkAvailable(this)) {
            // Short-circuit: checkBluetoothState runs here only when location is on, and the else
            // branch calls it again when location is on but the bluetooth check fails.
            if (BaseActivity.isLocationEnabled(GeneralAroundMeActivity.this) && checkBluetoothState()) {
                showLoading("");
                // Stored globally before the map exists so other classes can read the starting
                // position.
                AppGlobals.currentLocation = new LatLng(locationTracker.getCurrentLocation().latitude, locationTracker.getCurrentLocation().longitude);

                clusterOffersLayout.setVisibility(View.GONE);
                // The ads request is not sent here; it waits for onMapReady, so googleMap is set
                // before onResultEvent uses it.
                setupMap();
            } else if (!BaseActivity.isLocationEnabled(GeneralAroundMeActivity.this)){
                requestLocation();
                noOffersText.setVisibility(View.VISIBLE);
                noOffersText.setText("Please enable your gps to \n get WHAM stores around you");
            }
            else{
                checkBluetoothState();

            }
        } else {
            showInternetError();
        }
        // Attached on every branch, even when no map was requested.
        mapListToggle.setOnClickListener(new AroundMeViewToggleListener(GeneralAroundMeActivity.this));
        backLayout.setOnClickListener(new AroundMeCloseListener(GeneralAroundMeActivity.this));

    }

    @Override
    public void onBackPressed() {
        // From the map or cluster view, Back returns to the list: panels and map hidden, list
        // shown, and the toggle icon set to the map image so the next tap offers the map.
        if (inClusterView) {
            userLatLng = new LatLng(locationTracker.getCurrentLocation().latitude, locationTracker.getCurrentLocation().longitude);
            clusterOffersLayout.setVisibility(View.GONE);
            mainBgLayout.setVisibility(View.GONE);
            clusterItemLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            mapListToggle.setImageResource(R.mipmap.ic_map_map);
            listShown = true;
            inClusterView = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {

        // Both the first and the follow-up ads request share one handler.
        switch (requestHolder.request) {
            case WS_AROUNDME_ADS:
            case WS_MORE_AROUNDME_ADS:
                // flagged marks a failed request
                if (!requestHolder.flagged) {
                    // Markers from an earlier reply are removed before the new places are placed.
                    googleMap.clear();
                    clusterOffersLayout.setVisibility(View.GONE);
                    noOffersText.setVisibility(View.GONE);
                    cart = (Cart) requestHolder.payload;
                    places = new ArrayList<>();
                    // sortPlaces and sortAds sort the cart's own lists and return them, so places
                    // is cart.places and ads is cart.ads, now reordered.
                    places = sortPlaces(cart.places);
                    ads = sortAds(cart.ads);
                    if (cart != null && cart.places.size() > 0) {

                        // Preload the store images into the cache
                        for (int i = 0; i < cart.places.size(); i++) {
                            ImageLoader.load(new ImageView(GeneralAroundMeActivity.this), cart.places.get(i).image, R.mipmap.pre_loading_list, 86400000L);
                        }


                        // Runs GeneralAroundMeRunnable on the UI thread with this activity,
                        // through which it reads places, the map and the cluster-manager setters.
                        runOnUiThread(new GeneralAroundMeRunnable(GeneralAroundMeActivity.this));
                        // After sorting, the camera goes to whichever place ItemTitleComparator
                        // puts first, at zoom 14.
                        LatLng latlng = cart.places.get(0).location;

                        googleMap.moveCamera(NetworkUtils.newLatLngZoom(latlng, (float) 14.0));

                        mapFrame.setVisibility(View.VISIBLE);
                        mapOrListLayout.setVisibility(View.VISIBLE);
                    } else {

                        // With no places the camera falls back to the tracker's current position
                        // and the blue my-location dot is turned on.
                        userLatLng = new LatLng(locationTracker.getCurrentLocation().latitude, locationTracker.getCurrentLocation().longitude);
                        LatLng latlng = userLatLng;
                        googleMap.moveCamera(NetworkUtils.newLatLngZoom(latlng, (float) 14.0));
                        googleMap.setMyLocationEnabled(true);

                        mapOrListLayout.setVisibility(View.GONE);
                        noOffersText.setVisibility(View.VISIBLE);
                        hideLoading();
                        noOffersText.setText("No WHAM! Stores around You.");

                    }

                } else {
                    // On failure the payload is read as the error text; a non-String payload
                    // throws the ClassCastException that the catch prints.
                    noOffersText.setVisibility(View.VISIBLE);

                    hideLoading();
                    try {
                        showAlertDialog(this, "Alert!", (String) requestHolder.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(new MapClickListener(GeneralAroundMeActivity.this));
        // A cart already in hand skips the request, so a repeated map callback only recentres on
        // the first place instead of fetching again.
        if (cart == null) {
            if (NetworkUtils.isNetworkAvailable(GeneralAroundMeActivity.this)) {
                if (BaseActivity.isLocationEnabled(GeneralAroundMeActivity.this) && checkBluetoothState()) {
                    // Coordinates go out as decimal strings, after the type and page offset (UId, BTId,
                    // Id, Lat, Long). The reply is handled in onResultEvent.
                    apiRequests.getAroundMeAds(GeneralAroundMeActivity.this.session.getString(PrefStore.userId, ""), "0", "0", locationTracker.getCurrentLocation().latitude + "", locationTracker.getCurrentLocation().longitude + "");
                } else if (!BaseActivity.isLocationEnabled(GeneralAroundMeActivity.this)){
                    requestLocation();
                }
                else{
                    checkBluetoothState();
                }
            } else {
                showInternetError();
            }
        } else if (cart != null && cart.places != null && cart.places.size() > 0) {
            LatLng latlng = cart.places.get(0).location;
            googleMap.moveCamera(NetworkUtils.newLatLngZoom(latlng, (float) 14.0));
            mapFrame.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            hideLoading();
        }
    }

    // Requests the map asynchronously; onMapReady continues the setup
    public void setupMap() {
        try {

            // A second call after the map is set does nothing, so no second map callback or
            // request is made.
            if (googleMap == null) {
                mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                // Throws if the fragment is missing or not a SupportMapFragment; the catch only
                // prints it, leaving the map unset.
                mapFragment.getMapAsync((OnMapReadyCallback) this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onClusterClick(Cluster<Place> cluster) {
        clusterOffersLayout.setVisibility(View.VISIBLE);
        clusterList.setVisibility(View.VISIBLE);
        mainBgLayout.setVisibility(View.GONE);
        clusterItemLayout.setVisibility(View.GONE);

        // Panel height is picked from the screen's pixel height with strict comparisons: 2400
        // gives 930, 1920 gives 870, 2000 exactly gives 870, 1280 gives 530.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams mParams = (ViewGroup.LayoutParams) clusterOffersLayout.getLayoutParams();
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (height > 2000) {
            mParams.height = 930;
        } else if (height > 1700) {
            mParams.height = 870;
        } else {
            mParams.height = 530;
        }

        clusterOffersLayout.setLayoutParams(mParams);

        storeAds = new ArrayList<>();
        ArrayList<String> aStoreIds = new ArrayList<>();
        // The cluster's items become the stores listed in the panel.
        ArrayList<Place> aStoreItems = toArrayList(cluster.getItems());

        slideAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slideup);
        slideAnimation.setAnimationListener(this);

        clusterOffersLayout.startAnimation(slideAnimation);

        // One Ad2 is created before the loop, so every matching store goes into this same object's
        // stores, and storeAds holds this same reference once per match; three matches give a size
        // of 3 with three stores on one ad.
        Ad2 ad = new Ad2();
        // Each label is split on "~~~": "42~~~Main St" gives store id 42 and subtitle "Main St". A
        // store is added only when some ad's storeId equals that store id.
        for (int pos = 0; pos < aStoreItems.size(); pos++) {
            Store store = new Store();
            String address = "";

            // A label may carry the store id before "~~~"
            if (aStoreItems.get(pos).name.contains("~~~")) {
                store.storeId = NetworkUtils.toInt(aStoreItems.get(pos).name.split("~~~")[0]);
                address = aStoreItems.get(pos).name.split("~~~")[1];
            } else {
                address = aStoreItems.get(pos).name;
            }

            store.subtitle = address;

            // A store matching several ads is added once per match, and its fields are overwritten
            // with each later ad's values.
            for (int j = 0; j < cart.ads.size(); j++) {
                if (store.storeId == NetworkUtils.toInt(cart.ads.get(j).storeId)) {
                    store.title = cart.ads.get(j).subtitle;
                    store.imageUrl = cart.ads.get(j).imgUrl;
                    store.offer = cart.ads.get(j).offer;
                    store.latLng = aStoreItems.get(pos).location;
                    store.clicks = cart.ads.get(j).clicks;
                    store.checkIns = cart.ads.get(j).points;
                    store.scans = cart.ads.get(j).sPoints;
                    store.purchases = cart.ads.get(j).purchasePoints;
                    store.distance = cart.ads.get(j).distance;
                    store.description=cart.ads.get(j).adText;


                    ad.stores.add(store);
                    storeAds.add(ad);
                }
            }
        }

        // With no matching ads the list's adapter is cleared, so no earlier stores stay listed.
        if (storeAds != null && storeAds.size() > 0) {
            // The count passed is storeAds.size(), the number of matches, and "genera" is passed
            // as the adapter's mode string.
            adapter = new AroundMeAdapter(GeneralAroundMeActivity.this, storeAds, storeAds.size(), "genera");
            clusterList.setAdapter(adapter);
        } else {
            clusterList.setAdapter(null);
        }

        // The listener gets the clicked cluster, so item taps refer back to these stores.
        clusterList.setOnItemClickListener(new ItemSelectListener(GeneralAroundMeActivity.this, cluster));
        // Returns true, as the cluster-click callback's result.
        return true;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        clusterOffersLayout.setVisibility(View.GONE);
        clusterList.setVisibility(View.GONE);
        mainBgLayout.setVisibility(View.VISIBLE);
        clusterItemLayout.setVisibility(View.VISIBLE);

        // Card height uses different cut-offs from onClusterClick: 2400 gives 580, 1800 gives 390,
        // 1600 exactly gives 280. The height goes on clusterOffersLayout's params, while
        // clusterItemLayout is the panel shown here.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams mParams = (ViewGroup.LayoutParams) clusterOffersLayout.getLayoutParams();
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (height > 2000) {
            mParams.height = 580;
        } else if (height > 1600) {
            mParams.height = 390;
        } else {
            mParams.height = 280;
        }

        clusterOffersLayout.setLayoutParams(mParams);

        // The text before "~~~", or the whole label if there is none, is compared
        // case-insensitively with each ad's store id.
        final String location = ((Place) item).name.split("~~~")[0];
        final LatLng latlng = ((Place) item).location;
        // The straight-line distance and the "#.##" format are computed, but the card's distance
        // text comes from the ad's own distance below.
        double distanceBwUserandStore = ApiHelper.getInstance().distanceMeters(locationTracker.getCurrentLocation().latitude, locationTracker.getCurrentLocation().longitude, latlng.latitude, latlng.longitude);
        DecimalFormat df = new DecimalFormat("#.##");

        slideAnimation = AnimationUtils.loadAnimation(this,
                R.anim.slideup);
        slideAnimation.setAnimationListener(this);

        clusterItemLayout.startAnimation(slideAnimation);

        // If several ads share the store id, each overwrites the card, so the last match stays on
        // screen; with none, the card keeps the previous marker's text.
        if (cart != null) {
            for (int j = 0; j < cart.ads.size(); j++) {
                if (location.equalsIgnoreCase("" + cart.ads.get(j).storeId)) {
                    Ad2 ad = cart.ads.get(j);
                    ImageLoader.load(smallIcon, ad.imgUrl, R.mipmap.pre_loading_list, 86400000L);
                    mainText.setText(ad.title);
                    String activities = "";
                    // Counts that are empty or "0" are skipped, and " | " is inserted only after
                    // an earlier entry. vPoints, points and purchasePoints must not be null, since
                    // equalsIgnoreCase is called on them.
                    if (!(ad.vPoints.equalsIgnoreCase("")) && !ad.vPoints.equalsIgnoreCase("0")) {
                        activities = UiHelper.appendTwoStrings(new StringBuilder(), ad.vPoints, " Clicks");
                    }

                    if (!(ad.points.equalsIgnoreCase("") || ad.points.equalsIgnoreCase("0"))) {
                        if (activities.equalsIgnoreCase(""))
                            activities = UiHelper.appendTwoStrings(new StringBuilder(), ad.points, " Check-ins");
                        else
                            activities = UiHelper.appendTwoStrings(UiHelper.joinStrings(activities, " | "), ad.points, " Check-ins");
                    }
                    if (!(ad.purchasePoints.equalsIgnoreCase("")) && !ad.purchasePoints.equalsIgnoreCase("0")) {
                        if (activities.equalsIgnoreCase(""))
                            activities = UiHelper.appendTwoStrings(new StringBuilder(), ad.purchasePoints, " Purchases");
                        else
                            activities = UiHelper.appendTwoStrings(UiHelper.joinStrings(activities, " | "), ad.purchasePoints, " Purchases");
                    }

                    if (activities.equalsIgnoreCase("")) {
                        totalWhamsLayout.setVisibility(View.GONE);
                    } else {
                        totalWhamsLayout.setVisibility(View.VISIBLE);
                        totalPointsText.setText(activities);
                    }

                    // ad.distance is read as kilometres. Above 1 it is cut to four characters,
                    // "12.3456" giving "12.3 km"; a short value such as "2.5" gets " km" added. At
                    // 1 or below it becomes whole metres, "0.75" giving 750 m and "1" giving 1000
                    // m.
                    if (NetworkUtils.toFloat(ad.distance) > 1) {
                        if (ad.distance.length() > 4) {
                            distanceText.setText(ad.distance.substring(0, 4) + " km");
                        } else {
                            distanceText.setText(UiHelper.appendTwoStrings(new StringBuilder(), ad.distance, " km"));
                        }

                    } else {
                        distanceText.setText(UiHelper.appendIntAndString(new StringBuilder(), (int) (NetworkUtils.toFloat(ad.distance) * 1000), " m"));
                    }


                    subText.setText(ad.address);
                }
            }
        }
        // Set whether or not an ad matched, so the card counts as open even when empty.
        itemSelected = true;
        // Returns false from the marker-click callback, unlike onClusterClick, which returns true.
        return false;
    }

    public <T> ArrayList<T> toArrayList(final Collection<T> c) {
        // A List argument is cast, not copied, so it must be an ArrayList and the result is the
        // same collection; any other Collection is copied into a new ArrayList.
        return c instanceof List ? (ArrayList<T>) c : new ArrayList<T>(c);
    }

    /**
     * Nothing runs when the slide-up animations start, end or repeat; both click handlers register
     * this activity as their listener.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public ArrayList<Place> sortPlaces(ArrayList<Place> items) {
        // Sorts the given list in place, so the caller's list is reordered and returned; a null
        // list throws.
        Collections.sort(items, new ItemTitleComparator(this));
        return items;
    }

    public ArrayList<Ad2> sortAds(ArrayList<Ad2> items) {
        // Same in-place sort for ads, ordered by GeneralAroundMeComparator with this activity.
        Collections.sort(items, new GeneralAroundMeComparator(this));
        return items;
    }
}
