/*
 * Runs a four-tab shopping screen (top offers, brands, category and a map of nearby stores) inside
 * a host that must be a BaseActivity. A tab click goes to selectTab, which recolours the tabs,
 * checks the network and the location mode, and then calls loadTab or asks for the map. loadTab
 * either replays cached data through a UI-thread task or sends a request through presenter.
 * Replies come back in onResultEvent, which caches each payload in shoppingHome, brandsData,
 * categoryData, nearbyData or pendingData and hands it to the task that builds the views. Map
 * cluster and marker taps open slide-up panels built from nearbyData, and paging is gated by the
 * noMore and loading flags.
 */
package app.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.maps.clustering.ClusterManager;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listing.AroundMeActivity2;
import app.listing.ClusterAdapter;
import app.listing.SectionAdapter;
import app.listing.StoreListAdapter;
import app.callbacks.ClusterClickListener;
import app.callbacks.LocationListener;
import app.model.Ad2;
import app.model.Cart;
import app.model.Detail;
import app.model.Place;
import app.model.Store;
import app.notify.AppGlobals;
import app.prefs.PrefKeys;
import app.util.Logger;

import android.support.v4.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;
import com.google.android.gms.maps.CameraUpdateFactory;

/**
 * The fragment is its own listener for request results, list paging, cluster and marker taps, map
 * readiness and the slide-up animation. The three animation callbacks are empty; they exist so
 * slideUpAnimation can register this.
 */
public class ShoppingFragment extends Fragment implements Animation.AnimationListener, ResponseListener, LocationListener, ClusterClickListener, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterClickListener<Place>, OnMapReadyCallback {

    /**
     * Assigned in onAttach and cast to BaseActivity in nearly every method, so the host must be a
     * BaseActivity or those casts throw ClassCastException. Some methods use getActivity() for the
     * same host.
     */
    public Activity activity;
    public LinearLayout rootView, mapContainer, mapOrListContainer, offersContainer, totalWhamsContainer;
    /**
     * Static, so one manager is shared by every instance of the fragment. onDestroyView clears it
     * only while this fragment's list still uses it, which leaves a newer instance's manager in
     * place.
     */
    public static LinearLayoutManager shoppingLayoutManager;
    public TextView topOffersTab, brandsTab, categoryTab, aroundMeTab, aroundMeTitle, aroundMeSubtitle, aroundMeDistance, totalPoints;
    /**
     * shoppingList shows the top offers, brands and category content. aroundMeList gets its own
     * layout manager in onCreateView because one manager cannot serve two RecyclerViews.
     */
    public RecyclerView shoppingList, aroundMeList;
    /**
     * Used as the empty or error view: reply handlers show it and hide shoppingList when top
     * offers fail or come back empty, and each list tab hides it again.
     */
    public SwipeRefreshLayout refreshLayout;
    public FrameLayout mapFrame;
    public SupportMapFragment mapFragment;
    public PrefStore preferences;
    public ApiRequests presenter;
    public ImageView aroundMeIcon, mapListToggle;
    public StoreListAdapter storeListAdapter;
    public AroundMeActivity2 brandsAdapter;
    public SectionAdapter categoryAdapter;
    public ClusterAdapter offersAdapter;
    /**
     * Grows page by page: onOffersLoaded replaces it with the caller's list, and each non-empty
     * WS_MORESHOPPING_SCREEN_ADS page is appended and pushed into storeListAdapter.
     */
    public ArrayList<Ad2> offers = new ArrayList<>();
    /**
     * Replaced by the list passed to onStoresLoaded. Within this class it is otherwise read only
     * through getStores.
     */
    public ArrayList<Place> stores = new ArrayList<>();
    /**
     * Rebuilt from scratch on every cluster tap, then handed to a new ClusterAdapter.
     */
    public ArrayList<Ad2> offersList;
    /**
     * Nothing in this class sets noMoreOffers or noMoreStores back to false, so once paging ends
     * it stays ended for this instance. loadingStores is cleared only through setLoadingStores.
     * mapInitialized and listShown change only through the accessors at the end of the class.
     */
    public boolean noMoreOffers = false, loadingOffers = false, noMoreStores = false, loadingStores = false, itemSelected = false, mapInitialized = false, listShown = false;

    public LinearLayout aroundMeItemContainer;
    /**
     * Per-tab caches. A non-null value makes loadTab rebuild that tab from memory instead of
     * sending a request. The reply handlers overwrite them.
     */
    public Detail shoppingHome, brandsData, categoryData;
    /**
     * Reloaded from the slideup resource on each cluster or marker tap, with this fragment as its
     * listener.
     */
    public Animation slideUpAnimation;
    public LinearLayoutManager aroundMeLayoutManager;
    /**
     * Only ever assigned through setClusterManager.
     */
    public ClusterManager<Place> clusterManager;
    public ListView clusterStoresList;

    /**
     * Set from the stored coordinates when an around-me reply has no places, or through
     * setCurrentLatLng.
     */
    public LatLng currentLatLng;

    /**
     * nearbyData is the first around-me result: it feeds the cluster and marker panels, and
     * onMapReady reuses it on later visits. pendingData holds the latest further page.
     */
    public Cart nearbyData, pendingData;
    public ArrayList<Ad2> offersPage;
    /**
     * Assigned in onMapReady. The around-me request is sent only from there, so the around-me
     * reply handlers can use this map without a null check.
     */
    public GoogleMap googleMap;

    /**
     * Swipe-to-refresh handler for the top offers. It asks for the first page ("1", position "0")
     * at the live position from the host's locationTracker, so the cached shoppingHome is replaced
     * only when the reply arrives.
     */
    public static void refreshShoppingHome(ShoppingFragment fragment) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            if (isLocationOn(fragment.getActivity())) {
                // Coordinates are turned into text by string concatenation: a latitude of 12.97 is
                // sent as "12.97". The user id defaults to an empty string when none is stored.
                fragment.presenter.getSwipeShoppingAds(fragment.preferences.getString(PrefStore.userId, ""),
                        "1",
                        "0", "" + ((BaseActivity) fragment.activity).locationTracker.getLocation().latitude,
                        "" + ((BaseActivity) fragment.activity).locationTracker.getLocation().longitude);
            } else if (!isLocationOn(fragment.getActivity())) {
                ((BaseActivity) fragment.activity).showEnableLocation();
            } else {
                fragment.ensureBluetooth();
            }
        } else {
            ((BaseActivity) fragment.activity).showNoNetwork();
        }
    }

    /**
     * Keeps the host so later callbacks can cast it to BaseActivity. This runs before
     * onCreateView, so activity is set by the time onCreateView reads it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Shows the progress indicator and the host header first; the reply paths of the first request
     * hide the progress again. Then it binds every view, wires the tabs and the swipe refresh, and
     * starts the top-offers load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        ((BaseActivity) activity).showProgress("");
        ((BaseActivity) activity).headerLayout.setVisibility(View.VISIBLE);
        // The layout is inflated without a parent, so the root loses the layout parameters its XML
        // declared. That is why MATCH_PARENT is set explicitly before returning.
        rootView = (LinearLayout) inflater.inflate(com.obdarix.sandy.R.layout.shoppinhomescreen1, null);
        preferences = new PrefStore(getActivity());
        // presenter is built with this fragment as its ResponseListener, so results of the
        // requests sent from this class are handled in onResultEvent by request type.
        presenter = new ApiRequests(getActivity(), this);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(com.obdarix.sandy.R.id.srlSwipeShop);
        shoppingList = (RecyclerView) rootView.findViewById(com.obdarix.sandy.R.id.fragment_list_shopping);
        topOffersTab = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tvTopOffers);
        brandsTab = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tvBrands);
        aroundMeTab = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tvAroundMe);
        categoryTab = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tvCategory);
        mapFrame = (FrameLayout) rootView.findViewById(com.obdarix.sandy.R.id.fmMap);
        aroundMeList = (RecyclerView) rootView.findViewById(com.obdarix.sandy.R.id.lv_aroundme);
        clusterStoresList = (ListView) rootView.findViewById(com.obdarix.sandy.R.id.lv_clusterstores);
        mapContainer = (LinearLayout) rootView.findViewById(com.obdarix.sandy.R.id.ll_map);
        mapOrListContainer = (LinearLayout) rootView.findViewById(com.obdarix.sandy.R.id.llmaporList);
        aroundMeItemContainer = (LinearLayout) rootView.findViewById(com.obdarix.sandy.R.id.llClusterItemAroundMe);
        mapListToggle = (ImageView) rootView.findViewById(com.obdarix.sandy.R.id.iv_maporList);
        offersContainer = (LinearLayout) rootView.findViewById(com.obdarix.sandy.R.id.llClusterOffers);
        aroundMeIcon = (ImageView) rootView.findViewById(com.obdarix.sandy.R.id.iv_AroundMesmallicon);
        aroundMeTitle = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tv_AroundMemaintext);
        aroundMeSubtitle = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tv_AroundMesubtext);
        aroundMeDistance = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tvAroundMeDistance);
        totalWhamsContainer = (LinearLayout) rootView.findViewById(com.obdarix.sandy.R.id.llTotalWhams);
        totalPoints = (TextView) rootView.findViewById(com.obdarix.sandy.R.id.tvTotalPoints);

        shoppingLayoutManager = new LinearLayoutManager(getActivity());
        shoppingList.setLayoutManager(shoppingLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, which lets it skip some layout passes.
        shoppingList.setHasFixedSize(true);
        aroundMeLayoutManager = new LinearLayoutManager(activity);
        aroundMeList.setLayoutManager(aroundMeLayoutManager);
        aroundMeList.setHasFixedSize(true);

        // The map/list toggle gets the fragment itself, and so can reach its fields through the
        // accessors at the end of the class.
        mapListToggle.setOnClickListener(new MapListToggleListener(this));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                                               @Override
                                               public void onRefresh() {
                                                   refreshShoppingHome(ShoppingFragment.this);
                                               }
                                           }
        );
        // The first load goes straight to loadTab(1, "0", "0") without selectTab, so the tab
        // colours stay as the layout defines them until a tab is clicked.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (isLocationOn(getActivity())) {
                loadTab(1, "0", "0");
            } else if (!isLocationOn(getActivity())) {
                ((BaseActivity) activity).showEnableLocation();
            } else {
                ensureBluetooth();
            }
        } else {
            ((BaseActivity) activity).showNoNetwork();
        }
        // Tab positions used by selectTab: 1 top offers, 2 brands, 3 around me, 4 category.
        topOffersTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(1);
            }
        });

        brandsTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(2);
            }
        });

        aroundMeTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(3);
            }
        });

        // The category tab is position 4 in selectTab, but it loads through loadTab flag 3.
        categoryTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectTab(4);
            }
        });

        // Restores full width and height, which were dropped because the inflate had no parent.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    /**
     * Returns false and shows an alert when the device has no Bluetooth adapter. When the adapter
     * is off, it shows a Yes/No prompt tagged "BlueTooth" and returns the adapter's state read
     * again at that moment. The callers in this class ignore the returned value.
     */
    public boolean ensureBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ((BaseActivity) activity).showAlert(getActivity(), "Alert!", "BlueTooth not supported.", "Ok", "", "");
            return false;
        } else if (!bluetoothAdapter.isEnabled()) {
            ((BaseActivity) activity).showAlert(getActivity(), "Alert!", "Please enable your mobile Bluetooth \n to know the offers around you.", "Yes", "No", "BlueTooth");
            return bluetoothAdapter.isEnabled();
        } else {
            return bluetoothAdapter.isEnabled();
        }
    }

    /**
     * List tabs (1, 2, 4) hide the map, show shoppingList, hide the empty view and give their own
     * tab bg_color1 text on a white background; the other tabs get black text and their background
     * resource set to 0. Only after that are the network and the location mode checked, and a
     * request is started with the progress shown.
     */
    public void selectTab(int position) {
        switch (position) {
            case 1:
                //TOP OFFERS
                mapFrame.setVisibility(View.GONE);
                shoppingList.setVisibility(View.VISIBLE);
                // refreshLayout and shoppingList swap as content and empty view, so a tab change
                // resets a previous error state before the new load.
                refreshLayout.setVisibility(View.GONE);
                topOffersTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.bg_color1));
                brandsTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                categoryTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                aroundMeTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                topOffersTab.setBackgroundColor(getResources().getColor(com.obdarix.sandy.R.color.white));
                brandsTab.setBackgroundResource(0);
                categoryTab.setBackgroundResource(0);
                aroundMeTab.setBackgroundResource(0);
                // The network is checked before the location mode. When offline, only
                // showNoNetwork runs and nothing is loaded.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showProgress("");
                        // loadTab may use the cached shoppingHome, so this progress indicator is
                        // not always followed by a request.
                        loadTab(1, "0", "0");
                    } else if (!isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showEnableLocation();
                    } else {
                        ensureBluetooth();
                    }
                } else {
                    ((BaseActivity) activity).showNoNetwork();
                }
                break;
            case 2:

                //BRANDS
                mapFrame.setVisibility(View.GONE);
                shoppingList.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                topOffersTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                brandsTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.bg_color1));
                categoryTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                aroundMeTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                topOffersTab.setBackgroundResource(0);
                brandsTab.setBackgroundColor(getResources().getColor(com.obdarix.sandy.R.color.white));
                categoryTab.setBackgroundResource(0);
                aroundMeTab.setBackgroundResource(0);
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showProgress("");
                        loadTab(2, "0", "0");
                    } else if (!isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showEnableLocation();
                    } else {
                        ensureBluetooth();
                    }
                } else {
                    ((BaseActivity) activity).showNoNetwork();
                }
                break;
            // The Around Me tab swaps the list for the map. Unlike the other tabs, its colours and
            // visibility change only when the network check passes. Otherwise the previous tab stays
            // highlighted.
            case 3:
                //AROUND ME

                if (NetworkUtils.isNetworkAvailable(getActivity())) {

                    refreshLayout.setVisibility(View.GONE);
                    shoppingList.setVisibility(View.GONE);
                    mapFrame.setVisibility(View.VISIBLE);
                    topOffersTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                    brandsTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                    categoryTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                    aroundMeTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.bg_color1));
                    topOffersTab.setBackgroundResource(0);
                    brandsTab.setBackgroundResource(0);
                    categoryTab.setBackgroundResource(0);
                    aroundMeTab.setBackgroundColor(getResources().getColor(com.obdarix.sandy.R.color.white));
                    // Both stored coordinates must already be decimal strings, because
                    // Double.parseDouble runs here before the try block. The parsed point is
                    // published in AppGlobals.currentLocation.
                    AppGlobals.currentLocation = new LatLng(Double.parseDouble(preferences.getString(PrefKeys.LATITUDE, "")), Double.parseDouble(preferences.getString(PrefKeys.LONGITUDE, "")));
                    ((BaseActivity) activity).showProgress("");
                    try {
                        // The map is asked for on every visit: onMapReady loads the stores the first
                        // time and, once they are held, shows them again and ends the progress.
                            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(com.obdarix.sandy.R.id.map);
                            // getMapAsync calls onMapReady on this fragment. Until then googleMap
                            // keeps whatever value it had before.
                            mapFragment.getMapAsync(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((BaseActivity) activity).showNoNetwork();
                }


                break;

            // Same restyling as the other list tabs. It loads through loadTab flag 3, passing "0"
            // as regionID and "3" as storeID.
            case 4:
                // CATEGORY
                mapFrame.setVisibility(View.GONE);
                shoppingList.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                topOffersTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                brandsTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                categoryTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.bg_color1));
                topOffersTab.setBackgroundResource(0);
                brandsTab.setBackgroundResource(0);
                categoryTab.setBackgroundColor(getResources().getColor(com.obdarix.sandy.R.color.white));
                aroundMeTab.setTextColor(getResources().getColor(com.obdarix.sandy.R.color.black));
                aroundMeTab.setBackgroundResource(0);
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showProgress("");
                        loadTab(3, "0", "3");
                    } else if (!isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showEnableLocation();
                    } else {
                        ensureBluetooth();
                    }
                } else {
                    ((BaseActivity) activity).showNoNetwork();
                }
                break;
        }
    }

    /**
     * Copies AppGlobals.itemNames into the adapter's viewedIds and redraws, so entries viewed on
     * another screen are shown as viewed when the user comes back. Nothing happens until both
     * exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppGlobals.itemNames != null && storeListAdapter != null) {
            storeListAdapter.viewedIds = AppGlobals.itemNames;
            storeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the shared static layout manager only if it is still the one set on this fragment's
     * list, because another instance may have replaced it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shoppingList != null && shoppingList.getLayoutManager() == shoppingLayoutManager) {
            shoppingLayoutManager = null;
        }
    }

    /**
     * Each flag sets the host's brand, category and items search flags, shows the host's search
     * bar and clears its text, then resets isDefaultUserId to 0 before any request. Flags 1–3
     * reuse their cached Detail when one exists. Flag 4 always sends getShoppingScreenAds.
     */
    public void loadTab(int tabFlag, String regionID, String storeID) {
        switch (tabFlag) {
            case 1:
                ((BaseActivity) activity).searchLayout.setVisibility(View.VISIBLE);
                ((BaseActivity) activity).isBrandsTab = false;
                ((BaseActivity) activity).isCategoryTab = false;
                ((BaseActivity) getActivity()).searchText.setText("");
                // Resetting to 0 starts paging afresh; a WS_MORESHOPPING_SCREEN_ADS page later
                // stores the isDefaultUserId of its last offer here.
                preferences.putInt(PrefStore.isDefaultUserId, 0);
                // A null cache is the only case that triggers a top-picks request. Once a reply
                // has set shoppingHome, later visits to this tab use memory until a swipe refresh
                // replaces it.
                if (shoppingHome == null) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (isLocationOn(getActivity())) {
                            presenter.getShoppingTopPicks(preferences.getString(PrefStore.userId, "")
                                    , "1",
                                    "0", "" + ((BaseActivity) activity).locationTracker.getLocation().latitude,
                                    "" + ((BaseActivity) activity).locationTracker.getLocation().longitude);
                        } else if (!isLocationOn(getActivity())) {
                            ((BaseActivity) activity).showEnableLocation();
                        } else {
                            ensureBluetooth();
                        }
                    } else {
                        ((BaseActivity) activity).showNoNetwork();
                    }
                } else {
                    // Runs on the UI thread and rebuilds the list from the cached shoppingHome
                    // without a network call.
                    getActivity().runOnUiThread(new DealsListUpdateTask(this));
                }
                break;
            case 2:
                ((BaseActivity) activity).isBrandsTab = true;
                ((BaseActivity) activity).isCategoryTab = false;
                ((BaseActivity) activity).isItemsTab = false;
                ((BaseActivity) getActivity()).searchText.setText("");
                ((BaseActivity) activity).searchLayout.setVisibility(View.VISIBLE);
                preferences.putInt(PrefStore.isDefaultUserId, 0);
                // A brands reply fills brandsData, so later visits to the brands tab replay the
                // grid through RestaurantGridSetupTask.
                if (brandsData != null) {
                    getActivity().runOnUiThread(new RestaurantGridSetupTask(this));
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (isLocationOn(getActivity())) {
                            // The brands and category requests use the same call: the tab flag is
                            // sent as text ("2" here), and the boolean is true for brands and
                            // false for categories. The last argument reads back isDefaultUserId,
                            // which was set to 0 a few lines above.
                            presenter.getShoppingBrandsOrCategories(preferences.getString(PrefStore.userId, "")
                                    , "0",
                                    "0", regionID,
                                    storeID,
                                    "" + tabFlag,
                                    true,
                                    "" + ((BaseActivity) activity).locationTracker.getLocation().latitude,
                                    "" + ((BaseActivity) activity).locationTracker.getLocation().longitude,
                                    "" + preferences.getInt(PrefStore.isDefaultUserId, 0));
                        } else if (!isLocationOn(getActivity())) {
                            ((BaseActivity) activity).showEnableLocation();
                        } else {
                            ensureBluetooth();

                        }
                    } else {
                        ((BaseActivity) activity).showNoNetwork();
                    }
                }
                break;
            case 3:
                ((BaseActivity) activity).isBrandsTab = false;
                ((BaseActivity) activity).isCategoryTab = true;
                ((BaseActivity) activity).isItemsTab = false;
                ((BaseActivity) activity).searchText.setText("");
                ((BaseActivity) activity).searchLayout.setVisibility(View.VISIBLE);
                preferences.putInt(PrefStore.isDefaultUserId, 0);

                if (categoryData != null) {
                    // The cached categoryData is replayed through RestaurantGridSetupTask4, the
                    // category counterpart of the brands grid task.
                    getActivity().runOnUiThread(new RestaurantGridSetupTask4(this));
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (isLocationOn(getActivity())) {
                            presenter.getShoppingBrandsOrCategories(preferences.getString(PrefStore.userId, "")
                                    , "0",
                                    "0", regionID,
                                    storeID,
                                    "" + tabFlag,
                                    false,
                                    "" + ((BaseActivity) activity).locationTracker.getLocation().latitude,
                                    "" + ((BaseActivity) activity).locationTracker.getLocation().longitude,
                                    "" + preferences.getInt(PrefStore.isDefaultUserId, 0));
                        } else if (!isLocationOn(getActivity())) {
                            ((BaseActivity) activity).showEnableLocation();
                        } else {
                            ensureBluetooth();
                        }
                    } else {
                        ((BaseActivity) activity).showNoNetwork();
                    }
                }
                break;
            case 4:
                ((BaseActivity) activity).isBrandsTab = false;
                ((BaseActivity) activity).isCategoryTab = false;
                ((BaseActivity) activity).isItemsTab = false;
                ((BaseActivity) activity).searchLayout.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).searchText.setText("");
                preferences.putInt(PrefStore.isDefaultUserId, 0);
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    if (isLocationOn(getActivity())) {
                        // Flag 4 has no cache, so each call sends a new screen-ads request with
                        // the given regionID and storeID.
                        presenter.getShoppingScreenAds(preferences.getString(PrefStore.userId, "")
                                , "0",
                                "0", regionID,
                                storeID,
                                "" + tabFlag,
                                "" + ((BaseActivity) activity).locationTracker.getLocation().latitude,
                                "" + ((BaseActivity) activity).locationTracker.getLocation().longitude,
                                ""
                                        + preferences.getInt(PrefStore.isDefaultUserId, 0));
                    } else if (!isLocationOn(getActivity())) {
                        ((BaseActivity) activity).showEnableLocation();
                    } else {
                        ensureBluetooth();
                    }
                } else {
                    ((BaseActivity) activity).showNoNetwork();
                }
                break;
        }
    }

    /**
     * Dispatches on the request type. Paths that break reach the hideProgress call at the bottom.
     * Paths that return either hide the progress themselves or hand the payload to a UI-thread
     * task. Unknown request types return without touching the view.
     */
    @Override
    public void onResultEvent(RequestHolder event) {
        switch (event.request) {
            // These three all hand back top-offer data.
            case WS_SHOPPING_SCREEN_ADS:
            case WS_SWIPE_SHOPPING_SCREEN_ADS:
            case WS_SHOPPING_TOP_PICKS: {
                // A flagged event carries an error message as its payload. It is shown in an alert
                // (an exception while casting or showing it is printed and ignored), and then the
                // empty view replaces the list.
                if (event.flagged) {
                    ((BaseActivity) activity).hideProgress();
                    try {
                        ((BaseActivity) activity).showAlert(getActivity(), "Alert!", (String) event.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    refreshLayout.setVisibility(View.VISIBLE);
                    shoppingList.setVisibility(View.GONE);
                    return;
                }
                // The payload is cached even when it has no items, so a later loadTab(1) replays
                // this result instead of sending a new request.
                shoppingHome = (Detail) event.payload;
                // Success needs a non-null Detail with at least one item. ListSetupTask builds the
                // list on the UI thread.
                if (shoppingHome != null && shoppingHome.items.size() > 0) {
                    activity.runOnUiThread(new ListSetupTask(this));
                    String topPic;
                    // The picture saved for the top offers is the banner when bannerUrl is not
                    // empty, otherwise the first item's image. For example, an empty banner and a
                    // first item image of "a.png" store "a.png".
                    if (!shoppingHome.bannerUrl.equalsIgnoreCase("")) {
                        topPic = shoppingHome.bannerUrl;
                    } else {
                        if (shoppingHome.items == null || shoppingHome.items.size() <= 0) {
                            return;
                        }
                        topPic = shoppingHome.items.get(0).imgUrl;
                    }
                    // Written through the store's editor and committed at once, under the literal
                    // key "SHOPPING_TOP_PIC".
                    preferences.editor.putString("SHOPPING_TOP_PIC", topPic);
                    preferences.editor.commit();
                    return;
                }
                // A null or empty result shows the empty view, and the following break hides the
                // progress.
                refreshLayout.setVisibility(View.VISIBLE);
                shoppingList.setVisibility(View.GONE);
            }
            break;
            // This is one page of further offers. A non-empty page is appended to offers, and its
            // last entry's isDefaultUserId is kept under isDefaultUserId. A flagged or empty page sets
            // noMoreOffers, which stops onOffersLoaded from asking again.
            case WS_MORESHOPPING_SCREEN_ADS: {
                if (!event.flagged) {
                    // The payload is cast without a check to a list of offers, so this reply type
                    // must carry an ArrayList<Ad2>.
                    offersPage = (ArrayList<Ad2>) event.payload;
                    if (offersPage.size() > 0) {
                        offers.addAll(offersPage);
                        // The adapter gets the whole accumulated list, not just the new page.
                        storeListAdapter.setItems(offers);
                        // With a page of 3 offers whose last isDefaultUserId is 40, the stored value
                        // becomes 40. loadTab resets it to 0 before each tab request.
                        preferences.putInt(PrefStore.isDefaultUserId, offersPage.get(offersPage.size() - 1).isDefaultUserId);
                        loadingOffers = false;
                        break;
                    }
                }
                // Reached for a flagged page and for an empty one. loadingOffers stays set in this
                // case, but noMoreOffers alone already stops onOffersLoaded from asking again.
                noMoreOffers = true;
            }
            break;
            case WS_SHOPPING_BRANDS: {
                if (event.flagged) {
                    ((BaseActivity) activity).hideProgress();
                    try {
                        ((BaseActivity) activity).showAlert(getActivity(), "Alert!", (String) event.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The brand grid is rebuilt from the new brandsData. A null items list shows the
                // payload as an alert.
                brandsData = (Detail) event.payload;
                // Unlike categories, an empty but non-null brand list still goes to the grid task;
                // only a null items list falls through to the alert.
                if (brandsData.items != null) {
                    getActivity().runOnUiThread(new RestaurantGridSetupTask(this));
                    return;
                }
                ((BaseActivity) activity).hideProgress();
                try {
                    ((BaseActivity) activity).showAlert(getActivity(), "Alert!", (String) event.payload, "OK", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            case WS_SHOPPING_CATEGORIES: {
                if (event.flagged) {
                    ((BaseActivity) activity).hideProgress();
                    try {
                        ((BaseActivity) activity).showAlert(getActivity(), "Alert!", (String) event.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The category grid is rebuilt from the new categoryData. Null or empty items fall
                // through to an alert.
                categoryData = (Detail) event.payload;
                if (categoryData.items != null && categoryData.items.size() > 0) {
                    getActivity().runOnUiThread(new RestaurantGridSetupTask4(this));
                    return;
                }
                ((BaseActivity) activity).hideProgress();
                try {
                    ((BaseActivity) activity).showAlert(getActivity(), "Alert!", "No categories found.", "OK", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            // A flagged result is ignored and no message is shown. The payload is a JSON string
            // whose ResultType prefix picks the message.
            case WS_SAVE_CLICK_PREFERENCES: {
                if (!event.flagged) {
                    String response = (String) event.payload;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "$200" shows a reward popup built from the Response field. "$100" and
                        // "$300" show the text after the first "-": "$100-Already viewed" shows
                        // "Already viewed", and a ResultType without "-" is shown whole, because
                        // indexOf gives -1 and the substring starts at 0. Other prefixes show
                        // nothing, and a JSONException is only printed.
                        if (jsonObject.getString("ResultType").startsWith("$200")) {
                            ((BaseActivity) activity).showSimplePopup(jsonObject.getString("Response"), "Nice Work !!!", "You have got " + jsonObject.getString("Response") + " whams for viewing this information");
                        } else if (jsonObject.getString("ResultType").startsWith("$100")) {
                            ((BaseActivity) activity).showAlert(activity, "", jsonObject.getString("ResultType").substring(jsonObject.getString("ResultType").indexOf("-") + 1), "Ok", "", "");
                        } else if (jsonObject.getString("ResultType").startsWith("$300")) {

                            ((BaseActivity) activity).showAlert(activity, "", jsonObject.getString("ResultType").substring(jsonObject.getString("ResultType").indexOf("-") + 1), "Ok", "", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
            // The first around-me page. A flagged reply ends store paging and shows its message.
            // Otherwise the map replaces the list, old markers are cleared, the single-store panel
            // is hidden, and the result is cached in nearbyData for cluster and marker taps.
            case WS_AROUNDME_ADS: {
                if (event.flagged) {
                    noMoreStores = true;
                    ((BaseActivity) activity).hideProgress();
                    try {
                        ((BaseActivity) activity).showAlert(activity, "Alert!", (String) event.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                refreshLayout.setVisibility(View.GONE);
                shoppingList.setVisibility(View.GONE);
                mapFrame.setVisibility(View.VISIBLE);
                // googleMap is set here because this request is sent only from onMapReady.
                googleMap.clear();
                aroundMeItemContainer.setVisibility(View.GONE);
                nearbyData = (Cart) event.payload;
                // No places: paging ends, the camera centres on the stored coordinates at zoom 14,
                // the map/list toggle container is hidden, and the break hides the progress.
                if (nearbyData == null || nearbyData.places.size() <= 0) {
                    noMoreStores = true;
                    currentLatLng = new LatLng(Double.parseDouble(preferences.getString(PrefKeys.LATITUDE, "")),
                            Double.parseDouble(preferences.getString(PrefKeys.LONGITUDE, "")));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14.0F));
                    // Turning on the my-location layer needs location permission to have been
                    // granted; without it the Maps SDK throws SecurityException.
                    googleMap.setMyLocationEnabled(true);
                    mapOrListContainer.setVisibility(View.GONE);
                    break;
                }
                // Starts an image load for each place into a new ImageView that is not kept or
                // attached. The markers themselves are built by MapSetupTask.
                for (int i = 0; i < nearbyData.places.size(); i++) {
                    ImageView customMarker = new ImageView(activity);
                    ImageLoader.load(customMarker, nearbyData.places.get(i).image, com.obdarix.sandy.R.mipmap.pre_loading_list, 86400000L);
                }
                // MapSetupTask is posted to the UI thread, so it runs after the camera move below.
                // The camera centres on the first place at zoom 14.
                activity.runOnUiThread(new MapSetupTask(this));
                LatLng loc = nearbyData.places.get(0).location;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 14.0F));
                mapFrame.setVisibility(View.VISIBLE);
                mapOrListContainer.setVisibility(View.VISIBLE);
            }
            return;
            // Further store pages. A flagged or empty page ends store paging and breaks to
            // hideProgress. loadingStores is not cleared here.
            case WS_MORE_AROUNDME_ADS: {
                if (event.flagged) {
                    noMoreStores = true;
                    break;
                }
                pendingData = (Cart) event.payload;
                if (pendingData == null || pendingData.places.size() <= 0) {
                    noMoreStores = true;
                    break;
                }
                for (int i = 0; i < pendingData.places.size(); i++) {
                    ImageView customMarker = new ImageView(activity);
                    ImageLoader.load(customMarker, pendingData.places.get(i).image, com.obdarix.sandy.R.mipmap.pre_loading_list, 86400000L);
                }
                // MapRefreshTask is queued with the new page in pendingData. The camera is centred
                // on nearbyData's first place, not the new page's, so nearbyData must already hold
                // at least one place.
                activity.runOnUiThread(new MapRefreshTask(this));
                LatLng loc = nearbyData.places.get(0).location;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 14.0F));
                mapFrame.setVisibility(View.VISIBLE);
                mapOrListContainer.setVisibility(View.VISIBLE);
            }
            return;
            default:
                return;
        }
        ((BaseActivity) activity).hideProgress();
    }

    /**
     * The three animation callbacks are empty: the slide-up animation needs a listener, but
     * nothing runs at its start, end or repeat.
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

    /**
     * Opens the list panel for a tapped cluster: it hides the single-store panel, sizes the panel
     * by screen height, and slides it up. It then builds the panel entries by matching the
     * cluster's places with the ads or stores in nearbyData, so nearbyData must be set. Returns
     * true to report the tap as handled.
     */
    @Override
    public boolean onClusterClick(Cluster<Place> cluster) {
        offersContainer.setVisibility(View.VISIBLE);
        aroundMeItemContainer.setVisibility(View.GONE);
        clusterStoresList.setVisibility(View.VISIBLE);
        int height = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = offersContainer.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The panel height follows the screen height in pixels: 2400 gives 930, 1920 gives 870,
        // and 1280 gives 530.
        if (height > 2000) {
            params.height = 930;
        } else if (height > 1700) {
            params.height = 870;
        } else {
            params.height = 530;
        }
        offersContainer.setLayoutParams(params);
        offersList = new ArrayList<>();
        ArrayList<Place> storesList = new ArrayList<>();
        Collection<Place> collection = cluster.getItems();
        // A List collection is used as it is; any other collection is copied into a new ArrayList.
        if (collection instanceof List) {
            storesList = (ArrayList<Place>) collection;
        } else {
            storesList = new ArrayList<>(collection);
        }


        slideUpAnimation = AnimationUtils.loadAnimation(activity,
                com.obdarix.sandy.R.anim.slideup);
        slideUpAnimation.setAnimationListener(this);
        offersContainer.startAnimation(slideUpAnimation);

        // One Ad2 is shared by every match: each matching store is added to model.stores, and the
        // same object is added to offersList again. With 3 matches, offersList holds 3 references
        // to one Ad2 whose stores list has 3 entries, and ClusterAdapter is given the count 3.
        Ad2 model = new Ad2();
        for (int i = 0; i < storesList.size(); i++) {

            Store modelStore = new Store();
            // Place names may carry an id and a name joined by "~~~": "42~~~Corner Cafe" gives id
            // 42 and name "Corner Cafe". Without the separator, the whole text becomes the name
            // and the id keeps whatever value Store gives it.
            if (storesList.get(i).name.contains("~~~")) {
                modelStore.id = Integer.parseInt(storesList.get(i).name.split("~~~")[0]);
                modelStore.name = storesList.get(i).name.split("~~~")[1];
            } else {
                modelStore.name = storesList.get(i).name;
            }
            // Ads take priority: nearbyData.stores is searched only when nearbyData.ads is empty.
            // Ad store ids are strings and are parsed with Integer.parseInt before comparing, so
            // each storeId must be a whole number.
            if (nearbyData.ads.size() > 0) {
                for (int j = 0; j < nearbyData.ads.size(); j++) {
                    if (modelStore.id == Integer.parseInt(nearbyData.ads.get(j).storeId)) {
                        modelStore.title = nearbyData.ads.get(j).title;
                        modelStore.logoUrl = nearbyData.ads.get(j).logoUrl;
                        // In the ads branch, locality takes the ad's storeName and scans take
                        // sPoints. The stores branch below fills storeName and shares instead.
                        modelStore.locality = nearbyData.ads.get(j).storeName;
                        modelStore.latLng = storesList.get(i).location;

                        modelStore.views = nearbyData.ads.get(j).vPoints;
                        modelStore.checkIns = nearbyData.ads.get(j).points;
                        modelStore.scans = nearbyData.ads.get(j).sPoints;
                        modelStore.purchases = nearbyData.ads.get(j).purchasePoints;
                        modelStore.distance = nearbyData.ads.get(j).distance;
                        modelStore.imageUrl = nearbyData.ads.get(j).imgUrl;
                        modelStore.y = nearbyData.ads.get(j).y;
                        modelStore.x = nearbyData.ads.get(j).x;
                        model.stores.add(modelStore);
                        offersList.add(model);


                    }
                }
            } else if (nearbyData.stores.size() > 0) {
                for (int j = 0; j < nearbyData.stores.size(); j++) {
                    // Store ids are compared as ints directly. The image shown for a plain store
                    // is its logo.
                    if (modelStore.id == nearbyData.stores.get(j).id) {
                        modelStore.title = nearbyData.stores.get(j).title;
                        modelStore.logoUrl = nearbyData.stores.get(j).logoUrl;
                        modelStore.storeName = nearbyData.stores.get(j).storeName;
                        modelStore.latLng = storesList.get(i).location;

                        modelStore.views = nearbyData.stores.get(j).views;
                        modelStore.checkIns = nearbyData.stores.get(j).checkIns;
                        modelStore.shares = nearbyData.stores.get(j).shares;
                        modelStore.purchases = nearbyData.stores.get(j).purchases;
                        modelStore.distance = nearbyData.stores.get(j).distance;
                        modelStore.imageUrl = nearbyData.stores.get(j).logoUrl;
                        modelStore.y = nearbyData.stores.get(j).y;
                        modelStore.x = nearbyData.stores.get(j).x;
                        model.stores.add(modelStore);
                        offersList.add(model);
                    }
                }
            }
        }

        // If nothing matched, clusterStoresList is cleared.
        if (offersList != null && offersList.size() > 0) {
            // A new adapter is made on every tap, and "general" is always passed as its last
            // argument. When nothing matched, the adapter is removed.
            offersAdapter = new ClusterAdapter(activity, offersList, offersList.size(), "general");
            clusterStoresList.setAdapter(offersAdapter);
        } else {
            clusterStoresList.setAdapter(null);
        }

        // The item click listener gets the fragment and is set again on every tap.
        clusterStoresList.setOnItemClickListener(new RestaurantItemClickListener(this));

        return true;
    }

    /**
     * Shows the single-store panel for a tapped marker, sized by screen height (1800 px gives
     * 300), and fills it from the first matching entry in nearbyData's ads, or from its stores
     * when there are no ads. When several entries share the id, the last match's text and click
     * listener are the ones left on screen.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        offersContainer.setVisibility(View.GONE);
        aroundMeItemContainer.setVisibility(View.VISIBLE);
        clusterStoresList.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = aroundMeItemContainer.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (height > 2000) {
            params.height = 480;
        } else if (height > 1600) {
            params.height = 300;
        } else {
            params.height = 210;
        }
        aroundMeItemContainer.setLayoutParams(params);

        // The marker's id is the text before "~~~". When the name has no separator, split returns
        // the whole name and that is compared instead.
        String subString = ((Place) item).name.split("~~~")[0];
        slideUpAnimation = AnimationUtils.loadAnimation(activity,
                com.obdarix.sandy.R.anim.slideup);
        slideUpAnimation.setAnimationListener(this);
        aroundMeItemContainer.startAnimation(slideUpAnimation);
        if (nearbyData != null) {
            if (nearbyData.ads.size() > 0) {
                for (int i = 0; i < nearbyData.ads.size(); i++) {
                    // The id is matched as text and ignoring case, so "42" matches a storeId of
                    // 42.
                    if (subString.equalsIgnoreCase("" + nearbyData.ads.get(i).storeId)) {
                        Ad2 model = nearbyData.ads.get(i);
                        ImageLoader.load(aroundMeIcon, model.imgUrl, com.obdarix.sandy.R.mipmap.pre_loading_list, 86400000L);
                        aroundMeTitle.setText(new StringBuilder().append(model.storeName).append(", ")
                                .append(model.area).toString());
                        aroundMeSubtitle.setText(model.title);

                        // The counts label skips empty and "0" values and joins the rest with " |
                        // ": vPoints "5", points "0" and purchasePoints "2" give "5 Clicks | 2
                        // Purchases".
                        String points = "";
                        if (!model.vPoints.equalsIgnoreCase("") && !model.vPoints.equalsIgnoreCase("0")) {
                            String temp1 = new StringBuilder().append(model.vPoints).append(" Clicks").toString();
                            points = temp1;
                        }

                        if (!model.points.equalsIgnoreCase("") && !model.points.equalsIgnoreCase("0")) {
                            StringBuilder stringBuilder = points.equalsIgnoreCase("") ? new StringBuilder() : new StringBuilder().append(points).append(" | ");
                            String temp2 = stringBuilder.append(model.points).append(" Check-ins").toString();
                            points = temp2;
                        }

                        if (!model.purchasePoints.equalsIgnoreCase("") && !model.purchasePoints.equalsIgnoreCase("0")) {
                            StringBuilder stringBuilder = points.equalsIgnoreCase("") ? new StringBuilder() : new StringBuilder().append(points).append(" | ");
                            String temp3 = stringBuilder.append(model.purchasePoints).append(" Purchases").toString();
                            points = temp3;
                        }
                        // When every count was skipped, the counts row is hidden instead of
                        // showing an empty label.
                        if (points.equalsIgnoreCase("")) {
                            totalWhamsContainer.setVisibility(View.GONE);
                        } else {
                            totalWhamsContainer.setVisibility(View.VISIBLE);
                            totalPoints.setText(points);
                        }
                        // Above 1, the raw distance string is cut to four characters: "12.345"
                        // shows "12.3 km". Otherwise the Float.parseFloat value times 1000 is truncated by the
                        // int cast: 0.4567 gives "456 m".
                        if (Float.parseFloat(model.distance) > 1.0F) {
                            if (model.distance.length() > 4)
                                aroundMeDistance.setText(model.distance.substring(0, 4) + " km");
                            else {
                                aroundMeDistance.setText(new StringBuilder().append(model.distance).append(" km").toString());
                            }
                        } else {
                            int value = (int) (Float.parseFloat(model.distance) * 1000.0F);
                            aroundMeDistance.setText(new StringBuilder().append(value).append(" m").toString());
                        }

                        // For an ad the panel opens RestaurantClickListener with that Ad2. The
                        // stores branch uses OfferRestaurantClickListener with a Store.
                        aroundMeItemContainer.setOnClickListener(new RestaurantClickListener(this, model));

                    }
                }
            } else if (nearbyData.stores.size() > 0) {
                // Runs only when nearbyData has no ads. The labels read "Views" here, where the
                // ads branch says "Clicks".
                for (int i = 0; i < nearbyData.stores.size(); i++) {
                    if (subString.equalsIgnoreCase("" + nearbyData.stores.get(i).id)) {
                        Store model = nearbyData.stores.get(i);
                        ImageLoader.load(aroundMeIcon, model.logoUrl, com.obdarix.sandy.R.mipmap.pre_loading_list, 86400000L);

                        // Plain stores show only their name as the title, without an area.
                        aroundMeTitle.setText(model.name);
                        String points = "";
                        if (!model.views.equalsIgnoreCase("") && !model.views.equalsIgnoreCase("0")) {
                            String temp1 = new StringBuilder().append(model.views).append(" Views").toString();
                            points = temp1;
                        }

                        if (!model.checkIns.equalsIgnoreCase("") && !model.checkIns.equalsIgnoreCase("0")) {
                            StringBuilder stringBuilder = points.equalsIgnoreCase("") ? new StringBuilder() : new StringBuilder().append(points).append(" | ");
                            String temp2 = stringBuilder.append(model.checkIns).append(" Check-ins").toString();
                            points = temp2;
                        }

                        if (!model.purchases.equalsIgnoreCase("") && !model.purchases.equalsIgnoreCase("0")) {
                            StringBuilder stringBuilder = points.equalsIgnoreCase("") ? new StringBuilder() : new StringBuilder().append(points).append(" | ");
                            String temp3 = stringBuilder.append(model.purchases).append(" Purchases").toString();
                            points = temp3;
                        }

                        if (points.equalsIgnoreCase("")) {
                            totalWhamsContainer.setVisibility(View.GONE);
                        } else {
                            totalWhamsContainer.setVisibility(View.VISIBLE);
                            totalPoints.setText(points);
                        }
                        if (Float.parseFloat(model.distance) > 1.0F) {
                            if (model.distance.length() > 4)
                                aroundMeDistance.setText(model.distance.substring(0, 4) + " km");
                            else {
                                aroundMeDistance.setText(new StringBuilder().append(model.distance).append(" km").toString());
                            }
                        } else {
                            int value = (int) (Float.parseFloat(model.distance) * 1000.0F);
                            aroundMeDistance.setText(new StringBuilder().append(value).append(" m").toString());
                        }
                        aroundMeSubtitle.setText(model.title);
                        aroundMeItemContainer.setOnClickListener(new OfferRestaurantClickListener(this, model));

                    }
                }
            }
        }
        // Set even when no entry matched the marker. Returning false reports the tap as not
        // handled by this listener.
        itemSelected = true;
        return false;
    }

    /**
     * This requests the next offer page only when none is in flight and more may exist. The cursor
     * is the id of the last offer already shown. loadingOffers is cleared by the WS_MORESHOPPING_SCREEN_ADS reply on a
     * non-empty page.
     */
    @Override
    public void onOffersLoaded(ArrayList<Ad2> offersArrayList) {
        if (!noMoreOffers && !loadingOffers && offersArrayList.size() > 0) {
            ((BaseActivity) getActivity()).showProgress("");
            Logger.error("ListnerCalled", offersArrayList.size() + " is Size Of the Array");
            // offers is replaced by the list passed in, so the WS_MORESHOPPING_SCREEN_ADS reply appends the next page onto what
            // the caller already holds.
            offers = offersArrayList;
            // The cursor sent to the server is text: a last adId of 118 is sent as "118".
            String position = "" + offersArrayList.get(offersArrayList.size() - 1).adId;
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (isLocationOn(getActivity())) {
                    loadingOffers = true;
                    // Offer paging uses the live locationTracker position, while store paging
                    // below uses the stored coordinates.
                    presenter.loadMoreShoppingAds(preferences.getString(PrefStore.userId, "")
                            , "1", position,
                            "" + ((BaseActivity) activity).locationTracker.getLocation().latitude,
                            "" + ((BaseActivity) activity).locationTracker.getLocation().longitude);
                } else if (!isLocationOn(getActivity())) {
                    ((BaseActivity) activity).showEnableLocation();
                } else {
                    ensureBluetooth();
                }
            } else {
                ((BaseActivity) activity).showNoNetwork();
            }
        }
    }

    /**
     * Asks for the next page of nearby stores when store paging has not ended, no store request is
     * pending, and the list is not empty. The cursor is the id of the last place. A reply arrives
     * as WS_MORE_AROUNDME_ADS.
     */
    @Override
    public void onStoresLoaded(ArrayList<Place> storesArrayList) {
        if (!noMoreStores && !loadingStores && storesArrayList.size() > 0) {
            ((BaseActivity) getActivity()).showProgress("");
            Logger.error("ListnerCalled", storesArrayList.size() + " is Size Of the Array");
            stores = storesArrayList;
            String position = "" + storesArrayList.get(storesArrayList.size() - 1).getId();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (isLocationOn(getActivity())) {
                    // Set before the request and cleared only through setLoadingStores, so after
                    // one page this method does nothing more until that setter is called.
                    loadingStores = true;
                    presenter.loadMoreAroundMeAds(preferences.getString(PrefStore.userId, "")
                            , "1", position,
                            "" + preferences.getString(PrefKeys.LATITUDE, ""),
                            "" + preferences.getString(PrefKeys.LONGITUDE, ""));
                } else if (!isLocationOn(getActivity())) {
                    ((BaseActivity) activity).showEnableLocation();
                } else {
                    ensureBluetooth();

                }
            } else {
                ((BaseActivity) activity).showNoNetwork();
            }
        }
    }

    /**
     * Called on every visit to the around-me tab. It stores the map and sets the map click
     * listener each time. The first time (no nearbyData yet) it asks for page "1" at position "0"
     * with the stored coordinates, and the progress from selectTab stays until that reply.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        googleMap.setOnMapClickListener(new MapClickListener2(this));
        if (nearbyData == null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (isLocationOn(activity)) {
                    presenter.getAroundMeAds(preferences.getString(PrefStore.userId, "")
                            , "1",
                            "0", "" + preferences.getString(PrefKeys.LATITUDE, ""),
                            "" + preferences.getString(PrefKeys.LONGITUDE, ""));
                } else if (!isLocationOn(activity)) {
                    ((BaseActivity) activity).showEnableLocation();
                } else {
                    ensureBluetooth();

                }
            } else {
                ((BaseActivity) activity).showNoNetwork();
            }
        } else {
            // On later visits nothing is requested: the camera moves to the first cached place at
            // zoom 14 and the list views are hidden. With no cached places the camera stays where
            // it is, but the progress is still hidden.
            if (nearbyData.places != null && nearbyData.places.size() > 0) {
                LatLng latLng = nearbyData.places.get(0).location;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
                mapFrame.setVisibility(View.VISIBLE);
                shoppingList.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
            ((BaseActivity) activity).hideProgress();
        }

    }

    /**
     * Reads the system location mode. A setting that is missing counts as 0, which is
     * LOCATION_MODE_OFF, so that case returns false. Any other mode, whatever its accuracy,
     * returns true.
     */
    public static boolean isLocationOn(Context context) {
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            locationMode = 0;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Accessors for the tasks and listeners taken out of this fragment. The map is "visible" while
     * the around-me map shows (mapInitialized); the list of nearby stores is listShown.
     */
    public static Activity getHostActivity(ShoppingFragment fragment) {
        return fragment.activity;
    }

    public static Detail getDealsData(ShoppingFragment fragment) {
        return fragment.shoppingHome;
    }

    public static Detail getTabTwoData(ShoppingFragment fragment) {
        return fragment.brandsData;
    }

    public static Detail getTabFourData(ShoppingFragment fragment) {
        return fragment.categoryData;
    }

    public static SwipeRefreshLayout getLoadingView(ShoppingFragment fragment) {
        return fragment.refreshLayout;
    }

    public static RecyclerView getRecyclerView(ShoppingFragment fragment) {
        return fragment.shoppingList;
    }

    public static RecyclerView getListContainer(ShoppingFragment fragment) {
        return fragment.aroundMeList;
    }

    public static LinearLayout getMapContainer(ShoppingFragment fragment) {
        return fragment.mapContainer;
    }

    public static ImageView getToggleIcon(ShoppingFragment fragment) {
        return fragment.mapListToggle;
    }

    public static PrefStore getPrefs(ShoppingFragment fragment) {
        return fragment.preferences;
    }

    public static SectionAdapter getSectionAdapter(ShoppingFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static void setSectionAdapter(ShoppingFragment fragment, SectionAdapter adapter) {
        fragment.categoryAdapter = adapter;
    }

    public static StoreListAdapter getStoreListAdapter(ShoppingFragment fragment) {
        return fragment.storeListAdapter;
    }

    public static void setStoreListAdapter(ShoppingFragment fragment, StoreListAdapter adapter) {
        fragment.storeListAdapter = adapter;
    }

    /**
     * Reads mapInitialized, which only setMapVisible and setLocationEnabled change in this class.
     */
    public static boolean isMapVisible(ShoppingFragment fragment) {
        return fragment.mapInitialized;
    }

    public static void setMapVisible(ShoppingFragment fragment, boolean visible) {
        fragment.mapInitialized = visible;
    }

    /**
     * Reads listShown, which setListVisible and setMapLoaded both write.
     */
    public static boolean isListVisible(ShoppingFragment fragment) {
        return fragment.listShown;
    }

    public static void setListVisible(ShoppingFragment fragment, boolean visible) {
        fragment.listShown = visible;
    }

    /**
     * Same as isLocationOn.
     */
    public static boolean isLocationEnabled(Context context) {
        return isLocationOn(context);
    }

    /**
     * Runs the same top-offers request as swipe-to-refresh; it does not ask for nearby stores.
     */
    public static void reloadStores(ShoppingFragment fragment) {
        refreshShoppingHome(fragment);
    }

    public Activity getHostActivity() {
        return activity;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getShoppingList() {
        return shoppingList;
    }

    public RecyclerView getAroundMeList() {
        return aroundMeList;
    }

    /**
     * Returns mapOrListContainer, the container the around-me replies show or hide together with
     * the map. The static getMapContainer returns mapContainer instead.
     */
    public LinearLayout getMapContainer() {
        return mapOrListContainer;
    }

    /**
     * Returns mapContainer, the view bound from ll_map.
     */
    public LinearLayout getMapOrListContainer() {
        return mapContainer;
    }

    public LinearLayout getAroundMeItemContainer() {
        return aroundMeItemContainer;
    }

    /**
     * Returns offersContainer, the panel that cluster taps size and slide up.
     */
    public LinearLayout getOverlayContainer() {
        return offersContainer;
    }

    public ImageView getMapListToggle() {
        return mapListToggle;
    }

    public PrefStore getPreferences() {
        return preferences;
    }

    public Detail getShoppingHome() {
        return shoppingHome;
    }

    public Detail getBrandsData() {
        return brandsData;
    }

    /**
     * Returns the category tab's cache, categoryData.
     */
    public Detail getOtherBrandsData() {
        return categoryData;
    }

    /**
     * Null until the first around-me reply, and never cleared afterwards by this class.
     */
    public Cart getNearbyData() {
        return nearbyData;
    }

    /**
     * Holds only the latest further store page, and is replaced on each one.
     */
    public Cart getPendingData() {
        return pendingData;
    }

    public ArrayList<Place> getStores() {
        return stores;
    }

    public ArrayList<Ad2> getOffersList() {
        return offersList;
    }

    public StoreListAdapter getStoreListAdapter() {
        return storeListAdapter;
    }

    public void setStoreListAdapter(StoreListAdapter adapter) {
        storeListAdapter = adapter;
    }

    public AroundMeActivity2 getBrandsAdapter() {
        return brandsAdapter;
    }

    public void setBrandsAdapter(AroundMeActivity2 adapter) {
        brandsAdapter = adapter;
    }

    public SectionAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    public void setCategoryAdapter(SectionAdapter adapter) {
        categoryAdapter = adapter;
    }

    public ClusterManager<Place> getClusterManager() {
        return clusterManager;
    }

    public void setClusterManager(ClusterManager<Place> manager) {
        clusterManager = manager;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public void setCurrentLatLng(LatLng latLng) {
        currentLatLng = latLng;
    }

    /**
     * True after any marker tap, even one that matched no store.
     */
    public boolean isItemDetailShown() {
        return itemSelected;
    }

    public void setItemDetailShown(boolean shown) {
        itemSelected = shown;
    }

    /**
     * The only way in this class to clear loadingStores after onStoresLoaded sets it.
     */
    public void setLoadingStores(boolean loading) {
        loadingStores = loading;
    }

    /**
     * Writes listShown, the same flag setListVisible writes and isListVisible reads.
     */
    public void setMapLoaded(boolean loaded) {
        listShown = loaded;
    }

    /**
     * Writes mapInitialized, the same flag setMapVisible writes and isMapVisible reads.
     */
    public void setLocationEnabled(boolean enabled) {
        mapInitialized = enabled;
    }
}
