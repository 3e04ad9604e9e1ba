/*
 * Shows stores near the user on a Google map with marker clustering, a list view and a bottom card
 * for one chosen store. initViews builds the views, starts the LocationTracker and checks network,
 * location and checkBluetoothState before calling initMap. initMap asks for the map
 * asynchronously, and onMapReady then sends one store request picked by the screen that opened
 * this one. onResultEvent keeps the returned Cart, preloads its images, hands drawing to
 * AroundMeMapRunnable and moves the camera. Cluster and marker clicks fill panels by matching
 * names against that Cart. The static accessors let the separate listener and runnable classes
 * read and change this activity's state.
 */
package com.obdarix.sandy.samples;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.listeners.AroundMeItemClickListener;
import app.listeners.AroundMeListClickListener;
import app.listeners.AroundMeMapRunnable;
import app.listeners.AroundMeRestaurantClickListener;
import app.listeners.AroundMeViewToggleListener2;
import app.listeners.BaseActivity;
import app.listeners.CloseAroundMeListener;
import app.listeners.MapClickHandler;
import app.listing.AroundMeActivity2;
import app.listing.ClusterAdapter;
import app.location.LocationTracker;
import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.maps.clustering.ClusterManager;
import app.model.Ad2;
import app.model.Cart;
import app.model.Place;
import app.model.Store;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import app.util.NetworkUtils;
import com.google.android.gms.maps.CameraUpdateFactory;

/**
 * Registers itself as every callback it implements: ApiRequests results, cluster and marker
 * clicks, map readiness and the slide-up animations. The three animation callbacks do nothing.
 */
public class AroundMeActivity extends BaseActivity implements Animation.AnimationListener,
        ResponseListener, ClusterManager.OnClusterItemClickListener,
        ClusterManager.OnClusterClickListener<Place>, OnMapReadyCallback {

    public LinearLayout rootLayout, mapLayout,listMapLayout,storeItemLayout,mainBgLayout,clusterStoresLayout;
    public RelativeLayout backButton;
    public FrameLayout mapFrame;
    public RecyclerView storeRecyclerView;
    public GoogleMap googleMap;
    public ClusterManager<Place> clusterManager;
    /**
     * The last successful Cart, or null until onResultEvent takes the success path. onMapReady
     * sends a new request only while this is null, and the click handlers and onBackPressed read
     * stores, ads and places from it.
     */
    public Cart storeResponse;
    public SupportMapFragment mapFragment;
    public ApiRequests storePresenter;
    public TextView storeTitle, storeSubtitle, distanceText, headerTitle,noOffersText,totalPointsText;
    public android.widget.ImageView storeIcon,mapListToggle;
    public LocationTracker locationHelper2;
    /**
     * Set from the tracker in onBackPressed and in the empty-result branch of onResultEvent, and
     * by setCurrentLocation; null until one of these runs.
     */
    public LatLng currentLocation;
    public LinearLayoutManager layoutManager;
    /**
     * Set to true by onClusterItemClick and read or reset by other classes through the static
     * accessors.
     */
    public boolean storeSelected = false;
    /**
     * When listMode is true, onBackPressed shows the list again instead of closing the screen,
     * then sets listMode false and backToList true.
     */
    public boolean listMode = false,backToList = false;
    public Animation slideAnimation;
    public LinearLayout offersLayout,totalWhamsLayout;
    public ListView clusterListView;
    public ClusterAdapter clusterAdapter;
    /**
     * Rebuilt on every cluster click and passed to ClusterAdapter; getClusterItems exposes it to
     * the item click listener.
     */
    public ArrayList<Ad2> clusterItems;
    /**
     * fromScreen comes from the "From" extra and picks the request in onMapReady. With the default
     * "", the general request ("2") is sent. brandId, brandName and mainFrom are only filled when
     * fromScreen is "BrandHomePage".
     */
    public String fromScreen = "",mainFrom="",brandId = "",brandName = "";

    /**
     * Static accessors and setters for this screen's fields, as its listeners and runnables call
     * them. Each setter returns the value it stored.
     */
    public static boolean setStoreSelected(AroundMeActivity activity, boolean storeSelected) {
        activity.storeSelected = storeSelected;
        return storeSelected;
    }

    public static boolean isStoreSelected(AroundMeActivity activity) {
        return activity.storeSelected;
    }

    public static LinearLayout getStoreItemLayout(AroundMeActivity activity) {
        return activity.storeItemLayout;
    }

    public static LinearLayout getOffersLayout(AroundMeActivity activity) {
        return activity.offersLayout;
    }

    public static LinearLayout getClusterStoresLayout(AroundMeActivity activity) {
        return activity.clusterStoresLayout;
    }

    public static ArrayList<Ad2> getClusterItems(AroundMeActivity activity) {
        return activity.clusterItems;
    }

    public static LatLng setCurrentLocation(AroundMeActivity activity, LatLng currentLocation) {
        activity.currentLocation = currentLocation;
        return currentLocation;
    }

    /**
     * May return null if neither onBackPressed, the empty-result branch nor setCurrentLocation has
     * set the field yet.
     */
    public static LatLng getCurrentLocation(AroundMeActivity activity) {
        return activity.currentLocation;
    }

    public static LocationTracker getLocationHelper(AroundMeActivity activity) {
        return activity.locationHelper2;
    }

    public static RecyclerView getStoreRecyclerView(AroundMeActivity activity) {
        return activity.storeRecyclerView;
    }

    public static LinearLayout getMapLayout(AroundMeActivity activity) {
        return activity.mapLayout;
    }

    public static LinearLayout getListMapLayout(AroundMeActivity activity) {
        return activity.listMapLayout;
    }

    public static android.widget.ImageView getMapListToggle(AroundMeActivity activity) {
        return activity.mapListToggle;
    }

    public static boolean setBackToList(AroundMeActivity activity, boolean backToList) {
        activity.backToList = backToList;
        return backToList;
    }

    public static boolean isBackToList(AroundMeActivity activity) {
        return activity.backToList;
    }

    public static boolean setListMode(AroundMeActivity activity, boolean listMode) {
        activity.listMode = listMode;
        return listMode;
    }

    public static boolean isListMode(AroundMeActivity activity) {
        return activity.listMode;
    }

    public static String getMainFrom(AroundMeActivity activity) {
        return activity.mainFrom;
    }

    public static String getFromScreen(AroundMeActivity activity) {
        return activity.fromScreen;
    }

    public static Cart getStoreResponse(AroundMeActivity activity) {
        return activity.storeResponse;
    }

    public static GoogleMap getGoogleMap(AroundMeActivity activity) {
        return activity.googleMap;
    }

    public static ClusterManager<Place> setClusterManager(AroundMeActivity activity, ClusterManager<Place> clusterManager) {
        activity.clusterManager = clusterManager;
        return clusterManager;
    }

    public static ClusterManager<Place> getClusterManager(AroundMeActivity activity) {
        return activity.clusterManager;
    }



    /**
     * BaseActivity's hook for building the screen. It hides the shared header and footer and puts
     * this screen's layout into middleLayout at full size.
     */
    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_gaeneral_aroundme, null);

        locationHelper2 = new LocationTracker(this);
        locationHelper2.start();
        // Passing this activity as listener routes every response from these requests to
        // onResultEvent.
        storePresenter = new ApiRequests(this, this);
        session = new PrefStore(AroundMeActivity.this);

        mapFrame = rootLayout.findViewById(R.id.fmMap);
        storeRecyclerView = rootLayout.findViewById(R.id.lv_aroundme);
        clusterListView = rootLayout.findViewById(R.id.lv_clusterstores);
        mainBgLayout = rootLayout.findViewById(R.id.ll_mainbg);
        mapLayout = rootLayout.findViewById(R.id.ll_map);
        listMapLayout = rootLayout.findViewById(R.id.llmaporList);
        storeItemLayout = rootLayout.findViewById(R.id.llClusterItemAroundMe);
        clusterStoresLayout = rootLayout.findViewById(R.id.llclusteritemstores);
        backButton = rootLayout.findViewById(R.id.rlBack);
        mapListToggle = rootLayout.findViewById(R.id.iv_maporList);
        offersLayout = rootLayout.findViewById(R.id.llClusterOffers);
        totalWhamsLayout = rootLayout.findViewById(R.id.llTotalWhams);
        totalPointsText = rootLayout.findViewById(R.id.tvTotalPoints);

        storeIcon = rootLayout.findViewById(R.id.iv_AroundMesmallicon);
        storeTitle = rootLayout.findViewById(R.id.tv_AroundMemaintext);
        storeSubtitle = rootLayout.findViewById(R.id.tv_AroundMesubtext);
        distanceText = rootLayout.findViewById(R.id.tvAroundMeDistance);
        RelativeLayout totalPointsLayout = rootLayout.findViewById(R.id.rlWhamPoints);
        headerTitle = rootLayout.findViewById(R.id.tvAroundMeTitle);
        ImageView divider1 = rootLayout.findViewById(R.id.ivdivider1);
        ImageView divider2 = rootLayout.findViewById(R.id.ivdivider2);
        noOffersText = rootLayout.findViewById(R.id.tvNooffers);

        // Vertical, not reversed. The adapter is only set later, in onBackPressed.
        layoutManager = new LinearLayoutManager(AroundMeActivity.this, LinearLayoutManager.VERTICAL, false);
        storeRecyclerView.setLayoutManager(layoutManager);
        storeRecyclerView.setHasFixedSize(true);
        listMapLayout.setVisibility(View.GONE);

        middleLayout.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Reads the source screen from the intent. A brand page also sends BrandId, BrandName and
        // MainFrom, and the header then shows the brand name.
        if(getIntent().hasExtra("From")){
            fromScreen = getIntent().getStringExtra("From");
            if(fromScreen.equalsIgnoreCase("BrandHomePage")){
                brandId = getIntent().getStringExtra("BrandId");
                brandName = getIntent().getStringExtra("BrandName");
                mainFrom = getIntent().getStringExtra("MainFrom");
                headerTitle.setText(brandName);
            }
        }

        // The map is only set up when both the network check and the location check pass and checkBluetoothState
        // returns true. showLoading runs first so the spinner covers the map load; it is hidden
        // later in onResultEvent or onMapReady.
        if(NetworkUtils.isNetworkAvailable(AroundMeActivity.this)){
           if(isLocationEnabled(AroundMeActivity.this) && checkBluetoothState()){
               showLoading("");
               // Records the tracker's position globally at start, before the map and request
               // exist.
               AppGlobals.currentLocation = new LatLng(locationHelper2.getLocation().latitude,locationHelper2.getLocation().longitude);
               storeItemLayout.setVisibility(View.GONE);
               // The request is not sent here. It is sent from onMapReady once initMap's async
               // call returns.
               initMap();
            }
           else if(!isLocationEnabled(AroundMeActivity.this)){
                requestLocation();
                noOffersText.setVisibility(View.VISIBLE);
                noOffersText.setText("Please enable your gps to \n get WHAM stores around you");
            }else {
                checkBluetoothState();
            }
        }else
            showInternetError();

        // Both listeners keep this activity and work through the static accessors above.
        mapListToggle.setOnClickListener(new AroundMeViewToggleListener2(this));
        backButton.setOnClickListener(new CloseAroundMeListener(this));
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {

        // only the two nearby-store requests are handled here
        if (requestHolder.request == ApiEndpoint.WS_GET_BRAND_STORES || requestHolder.request == ApiEndpoint.WS_AROUNDME_ADS) {
                // On success the payload is read as a Cart. When flagged, the payload is read as a
                // String message for the dialog.
                if (!requestHolder.flagged) {
                    // Removes earlier markers before this response is drawn. googleMap is set in
                    // onMapReady, which is also where these requests are sent.
                    googleMap.clear();
                    storeItemLayout.setVisibility(View.GONE);
                    noOffersText.setVisibility(View.GONE);
                    storeResponse = (Cart) requestHolder.payload;

                    if(storeResponse != null && (storeResponse.places.size() > 0)){

                        // Warms the image cache for each place by loading into a throwaway
                        // ImageView. The last argument is 24 * 60 * 60 * 1000L = 86,400,000, one
                        // day in milliseconds.
                        for (int i = 0; i < storeResponse.places.size(); i++){
                            ImageLoader.load(new ImageView(AroundMeActivity.this), storeResponse.places.get(i).image, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000L);
                        }

                        // The marker drawing is handed to AroundMeMapRunnable on the UI thread.
                        // The camera move below runs right after it is posted.
                        runOnUiThread(new AroundMeMapRunnable(this));

                        // Centers on the first place at zoom 14 and shows the map together with
                        // the map/list toggle.
                        LatLng cameraZoomPos = storeResponse.places.get(0).location;
                        CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(cameraZoomPos, 14);
                        googleMap.moveCamera(cameraPosition);
                        mapFrame.setVisibility(View.VISIBLE);
                        listMapLayout.setVisibility(View.VISIBLE);
                    }else {
                        // Null Cart or no places: center on the tracker's current position at zoom
                        // 14, turn on the my-location layer, hide the toggle and show the empty
                        // message.
                        currentLocation = new LatLng(locationHelper2.getLocation().latitude,locationHelper2.getLocation().longitude);
                        CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(currentLocation, 14);
                        googleMap.moveCamera(cameraPosition);
                        googleMap.setMyLocationEnabled(true);
                        listMapLayout.setVisibility(View.GONE);
                        noOffersText.setVisibility(View.VISIBLE);
                        hideLoading();
                        noOffersText.setText("No WHAM! Stores around You.");
                    }
                }
                else{
                    noOffersText.setVisibility(View.VISIBLE);
                    noOffersText.setText("No WHAM! Stores around You.");
                    hideLoading();
                    // The cast and dialog are inside try, so a payload that is not a String, or a
                    // dialog failure, is only printed.
                    try {
                        showAlertDialog(AroundMeActivity.this, "Alert!", (String) requestHolder.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Opens the sliding offers panel listing the stores in the tapped cluster. Each cluster item's
     * name is matched against the Cart's ads, or against its stores when there are no ads.
     */
    @Override
    public boolean onClusterClick(Cluster<Place> cluster) {
        offersLayout.setVisibility(View.VISIBLE);
        storeItemLayout.setVisibility(View.GONE);
        clusterListView.setVisibility(View.VISIBLE);
        mainBgLayout.setVisibility(View.GONE);
        clusterStoresLayout.setVisibility(View.GONE);

        // Despite its name, this holds the screen height in pixels. It picks the panel height:
        // above 2000 gives 930, above 1700 gives 870, otherwise 530. For example, a 1920-pixel
        // screen gets 870.
        final float scale = AroundMeActivity.this.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = offersLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if(scale > 2000)
            params.height = 930;
        else if(scale > 1700)
            params.height = 870;
        else
            params.height = 530;
        offersLayout.setLayoutParams(params);
        // Starts empty on every cluster click, so entries never carry over from an earlier
        // cluster.
        clusterItems = new ArrayList<>();
        ArrayList<Ad2> cart1 = new ArrayList<>();
            // Cluster items arrive as a Collection. toArrayList makes them indexable for the loop
            // below.
            ArrayList<Place> cluster1 = toArrayList(cluster.getItems());

        slideAnimation = AnimationUtils.loadAnimation(AroundMeActivity.this, R.anim.slideup);
        slideAnimation.setAnimationListener(AroundMeActivity.this);
        offersLayout.startAnimation(slideAnimation);

        // One Ad2 collects every matched Store in ad.stores. clusterItems gets another reference
        // to this same object for each match, so three matches give a size of 3, and that size is
        // passed to the adapter.
        Ad2 ad = new Ad2();

        for (int i = 0; i < cluster1.size(); i++){
            Store x = new Store();
            String storeId;
            // Titles may take the form "<id>~~~<name>". For example, "42~~~Cafe" gives x.id from
            // Integer.parseInt("42") and the name "Cafe". Without the separator, the whole title becomes the
            // name and x.id keeps its default.
            if(cluster1.get(i).name.contains("~~~")){
                 storeId = cluster1.get(i).name.split("~~~")[0];
                 x.id = Integer.parseInt(storeId);
                 storeId = cluster1.get(i).name.split("~~~")[1];
            } else {
                 storeId = cluster1.get(i).name;
            }
            x.name = storeId;
            // Ads take priority. The Cart's stores are only searched when it has no ads at all.
            if (storeResponse.ads.size() > 0) {
                for (int j = 0; j < storeResponse.ads.size(); j++) {
                    // Ad store ids go through Integer.parseInt before comparison, while store ids below are compared
                    // directly.
                    if (x.id == Integer.parseInt(storeResponse.ads.get(j).storeId)){
                        x.title =  (storeResponse.ads.get(j).title);
                        x.imageUrl =  (storeResponse.ads.get(j).imgUrl);
                        x.details =  (storeResponse.ads.get(j).details);
                        x.latLng =  (cluster1.get(i).location);
                        x.views =  (storeResponse.ads.get(j).vPoints);
                        x.checkIns =  (storeResponse.ads.get(j).points);
                        x.scans =  (storeResponse.ads.get(j).sPoints);
                        x.purchases =  (storeResponse.ads.get(j).purchasePoints);
                        x.distance =  (storeResponse.ads.get(j).distance);
                        x.logoUrl =  (storeResponse.ads.get(j).logoUrl);
                        // A place whose id matches several ads is added once per match.
                        ad.stores.add(x);
                        clusterItems.add(ad);
                    }
                }
            }
            else {
                // Fallback when the Cart has no ads. Store fields map to points under other names:
                // clickPoints to views, walkinPoints to checkIns, scanPoints to scans and
                // billPoints to purchases. The image comes from imgUrl and the logo from imageUrl.
                if (storeResponse.stores.size() > 0) {
                    for (int j = 0; j < storeResponse.stores.size(); j++) {
                        if (x.id == storeResponse.stores.get(j).id){
                            x.subtitle =  (storeResponse.stores.get(j).subtitle);
                            x.imageUrl =  (storeResponse.stores.get(j).imgUrl);
                            x.details =  (storeResponse.stores.get(j).details);
                            x.latLng =  (cluster1.get(i).location);
                            x.views =  (storeResponse.stores.get(j).clickPoints);
                            x.checkIns =  (storeResponse.stores.get(j).walkinPoints);
                            x.scans =  (storeResponse.stores.get(j).scanPoints);
                            x.purchases =  (storeResponse.stores.get(j).billPoints);
                            x.distance =  (storeResponse.stores.get(j).distance);
                            x.logoUrl =  (storeResponse.stores.get(j).imageUrl);
                            ad.stores.add(x);
                            clusterItems.add(ad);
                        }
                    }
                }
            }
        }
        // The adapter is only replaced when at least one entry matched. Otherwise the list is
        // cleared.
        if(clusterItems != null && clusterItems.size() > 0){
            clusterAdapter = new ClusterAdapter(AroundMeActivity.this, clusterItems, clusterItems.size(), "AroundMe");
            clusterListView.setAdapter(clusterAdapter);
        } else {
            clusterListView.setAdapter(null);
        }
        // The click listener is set again on every cluster click and reads clusterItems through
        // getClusterItems.
        clusterListView.setOnItemClickListener(new AroundMeItemClickListener(this));
        return true;
    }

    /**
     * Shows the bottom card for one tapped marker and fills it from the first ad, or else the
     * first store, whose id matches the marker's id. The card's click listener then opens that
     * entry.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {
        offersLayout.setVisibility(View.GONE);
        storeItemLayout.setVisibility(View.VISIBLE);
        clusterListView.setVisibility(View.GONE);
        mainBgLayout.setVisibility(View.VISIBLE);
        clusterStoresLayout.setVisibility(View.GONE);

        // Screen height in pixels. The card is 480 above 2000, 300 above 1600, otherwise 210. For
        // example, an 1800-pixel screen gets 300.
        final float scale = AroundMeActivity.this.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = storeItemLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if(scale > 2000)
            params.height = 480;
        else if(scale > 1600)
            params.height = 300;
        else
            params.height = 210;
        storeItemLayout.setLayoutParams(params);

        // The text before "~~~" is the store id. A name without the separator is kept whole,
        // because split then returns the full string as element 0.
        String storeId = (((Place) clusterItem).name).split("~~~")[0];
        LatLng storeLocation = ((Place) clusterItem).location;
        ApiHelper.getInstance();
        ApiHelper.distanceMeters(locationHelper2.getLocation().latitude,locationHelper2.getLocation().longitude,storeLocation.latitude, storeLocation.longitude);
        DecimalFormat df2 = new DecimalFormat("#.##");

        slideAnimation = AnimationUtils.loadAnimation(AroundMeActivity.this, R.anim.slideup);
        slideAnimation.setAnimationListener(AroundMeActivity.this);
        storeItemLayout.startAnimation(slideAnimation);

        // With no Cart yet, the card is shown with whatever it held before.
        if(storeResponse != null){

            // Ads take priority here too. Their id is compared as text with storeId.
            if(storeResponse.ads.size() > 0){
                for (int i = 0; i < storeResponse.ads.size(); i++) {
                    // Store ids are compared as strings, ignoring case, so a numeric id matches its
                    // decimal text.
                    if (storeId.equalsIgnoreCase("" + storeResponse.ads.get(i).storeId)) {
                        Ad2  ad = storeResponse.ads.get(i);
                        ImageLoader.load(storeIcon, ad.brandImgUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000L);
                        storeTitle.setText((ad.storeName));
                        // Joins the non-empty, non-"0" counts with " | ". For example, vPoints
                        // "5", points "0" and purchasePoints "2" give "5 Clicks | 2 Purchases". If
                        // all three are skipped, the points row is hidden.
                        String pointsText = "";
                        if(!ad.vPoints.equalsIgnoreCase("") && !ad.vPoints.equalsIgnoreCase("0")){
                            pointsText = new StringBuilder().append(ad.vPoints).append(" Clicks").toString();
                        }if(!ad.points.equalsIgnoreCase("") && !ad.points.equalsIgnoreCase("0")){
                            pointsText = new StringBuilder().append(pointsText.equalsIgnoreCase("") ? "" : pointsText + " | ").append(ad.points).append(" Check-ins").toString();
                        }if(!ad.purchasePoints.equalsIgnoreCase("") && !ad.purchasePoints.equalsIgnoreCase("0")){
                            pointsText = new StringBuilder().append(pointsText.equalsIgnoreCase("") ? "" : pointsText + " | ").append(ad.purchasePoints).append(" Purchases").toString();
                        }
                        if(pointsText.equalsIgnoreCase(""))
                            totalWhamsLayout.setVisibility(View.GONE);
                        else {
                            totalWhamsLayout.setVisibility(View.VISIBLE);
                            totalPointsText.setText(pointsText);
                        }
                        // Above 1, the raw string is cut to four characters, so "12.345" shows as
                        // "12.3 km". Otherwise, Float.parseFloat(distance) * 1000 is cast to int, which drops
                        // the fraction: 0.4567 gives 456 m.
                        if(Float.parseFloat(ad.distance) > 1){
                            if(ad.distance.length() > 4)
                                distanceText.setText(ad.distance.substring(0, 4) + " km");
                            else
                                distanceText.setText(ad.distance + " km");
                        }
                        else {
                            distanceText.setText(""+(int) (Float.parseFloat(ad.distance) * 1000) + " m");
                        }
                        storeSubtitle.setText((ad.address));
                        // The card's click opens this ad through AroundMeRestaurantClickListener.
                        storeItemLayout.setOnClickListener(new AroundMeRestaurantClickListener(this, ad));
                    }
                }
            }
            else {
                // Fallback when there are no ads. The numeric store id is turned into text with ""
                // + id before the comparison.
                if (storeResponse.stores.size() > 0) {
                    for (int i = 0; i < storeResponse.stores.size(); i++) {
                        if (storeId.equalsIgnoreCase("" + storeResponse.stores.get(i).id)) {
                            Store  ad = storeResponse.stores.get(i);
                            ImageLoader.load(storeIcon, ad.imgUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000L);
                            storeTitle.setText((ad.name));
                            // Same joining as for ads, but the first count is labeled "Views"
                            // instead of "Clicks". For example, clickPoints "3" and billPoints "1"
                            // give "3 Views | 1 Purchases".
                            String pointsText = "";
                            if(!ad.clickPoints.equalsIgnoreCase("") && !ad.clickPoints.equalsIgnoreCase("0")){
                                pointsText = new StringBuilder().append(ad.clickPoints).append(" Views").toString();
                            }if(!ad.walkinPoints.equalsIgnoreCase("") && !ad.walkinPoints.equalsIgnoreCase("0")){
                                pointsText = new StringBuilder().append(pointsText.equalsIgnoreCase("") ? "" : pointsText + " | ").append(ad.walkinPoints).append(" Check-ins").toString();
                            }if(!ad.billPoints.equalsIgnoreCase("") && !ad.billPoints.equalsIgnoreCase("0")){
                                pointsText = new StringBuilder().append(pointsText.equalsIgnoreCase("") ? "" : pointsText + " | ").append(ad.billPoints).append(" Purchases").toString();
                            }
                            if(pointsText.equalsIgnoreCase(""))
                                totalWhamsLayout.setVisibility(View.GONE);
                            else {
                                totalWhamsLayout.setVisibility(View.VISIBLE);
                                totalPointsText.setText(pointsText);
                            }
                            // Same distance rule as the ads branch: "2.5678" shows as "2.56 km"
                            // and "0.25" as "250 m".
                            if(Float.parseFloat(ad.distance) > 1){
                                if(ad.distance.length() > 4)
                                    distanceText.setText(ad.distance.substring(0, 4) + " km");
                                else
                                    distanceText.setText((ad.distance) + " km");
                            }
                            else {
                                distanceText.setText (""+(int)(Float.parseFloat(ad.distance) * 1000) + " m");
                            }
                            storeSubtitle.setText((ad.address));
                            // Stores use AroundMeListClickListener, not the restaurant listener
                            // used for ads.
                            storeItemLayout.setOnClickListener(new AroundMeListClickListener(this, ad));
                        }
                    }
                }
            }
        }
        // Set even when no ad or store matched the marker.
        storeSelected = true;
        return false;
    }

    /**
     * Called by the map fragment after initMap. It keeps the map, routes map taps to
     * MapClickHandler and then either sends the first request or, if a Cart already exists,
     * recenters on it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMapClickListener(new MapClickHandler(this));

        // A null Cart means nothing has loaded yet, so a request is sent. Its response then comes
        // back to onResultEvent.
        if (storeResponse == null) {
            if(NetworkUtils.isNetworkAvailable(AroundMeActivity.this)){
                if(isLocationEnabled(AroundMeActivity.this) && checkBluetoothState()) {
                        // getAroundMeAds sends its five values as UId, BTId, Id (the page offset), Lat
                        // and Long. The source screen picks the request. "Services" sends "3", "Shopping"
                        // sends "1", "BrandHomePage" uses the brand request with brandId, and
                        // anything else, including "", sends "2". Source names are compared
                        // ignoring case.
                        if (fromScreen.equalsIgnoreCase("Services")){
                            storePresenter.getAroundMeAds(session.getString(PrefStore.userId, ""), "3", "0", "" + locationHelper2.getLocation().latitude, "" + locationHelper2.getLocation().longitude);
                        }else if (fromScreen.equalsIgnoreCase("Shopping")){
                            storePresenter.getAroundMeAds(session.getString(PrefStore.userId, ""), "1", "0", "" + locationHelper2.getLocation().latitude, "" + locationHelper2.getLocation().longitude);
                        }else if (fromScreen.equalsIgnoreCase("BrandHomePage")){
                            storePresenter.getBrandStores("" + brandId,"" + locationHelper2.getLocation().latitude, "" + locationHelper2.getLocation().longitude);
                        }else {
                            storePresenter.getAroundMeAds(session.getString(PrefStore.userId, ""), "2", "0", "" + locationHelper2.getLocation().latitude, "" + locationHelper2.getLocation().longitude);
                        }
                }
                else if(!isLocationEnabled(AroundMeActivity.this)){
                    requestLocation();
                }else {
                    checkBluetoothState();
                }
            }else
                showInternetError();
        }
        else{
            // A Cart is already held: center on its first place at zoom 14 and end the loading
            // state without a new request.
            if (storeResponse.places != null && (storeResponse.places.size() > 0)) {
                LatLng cameraZoomPos = storeResponse.places.get(0).location;
                CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(cameraZoomPos, 14);
                this.googleMap.moveCamera(cameraPosition);
                mapFrame.setVisibility(View.VISIBLE);
            }
            hideLoading();
        }
    }

    /**
     * A List is returned as the same object cast to ArrayList. Any other collection is copied into
     * a new ArrayList.
     */
    public <T> ArrayList<T> toArrayList(Collection<T> collection){
        return collection instanceof List
                ? (ArrayList<T>) collection
                : new ArrayList<T>(collection);
    }

    /**
     * Only asks for the map while googleMap is null, so later calls do not start a second async
     * load. onMapReady receives the result. Any exception, such as a missing fragment, is only
     * printed.
     */
    public void initMap() {
        try {
            if (googleMap == null) {
                mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * In list mode, back returns to the full store list instead of closing the screen. Otherwise
     * the default back behavior runs.
     */
    @Override
    public void onBackPressed() {
        if (listMode){
            // Refreshes currentLocation from the tracker before the list is shown.
            currentLocation = new LatLng(locationHelper2.getLocation().latitude,locationHelper2.getLocation().longitude);
            offersLayout.setVisibility(View.GONE);
            storeItemLayout.setVisibility(View.GONE);
            clusterStoresLayout.setVisibility(View.GONE);
            storeRecyclerView.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            // The toggle icon becomes the map icon, since the list is now showing.
            mapListToggle.setImageResource(R.mipmap.ic_map_map);
            backToList = true;
            listMode = false;
            // A new AroundMeActivity2 adapter is built from the Cart's places and ads each time.
            // This reads storeResponse, so it needs a Cart to have been loaded.
            storeRecyclerView.setAdapter(new AroundMeActivity2(AroundMeActivity.this, null, storeResponse.places, storeResponse.ads, fromScreen));
        }
        else
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
