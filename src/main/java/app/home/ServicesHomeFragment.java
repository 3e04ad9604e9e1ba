/*
 * Drives a four-tab services home screen: a top-picks list, a brand grid, an around-me map of
 * stores, and a grid of service types. selectTab styles the chosen tab, and loadTab or
 * refreshAroundMe checks network, location and Bluetooth before sending a request through
 * ApiRequests. Every response returns to onResultEvent, which is keyed by request type; it caches
 * Detail or Cart results in fields and either sets adapters directly or posts setup runnables to
 * the UI thread. The around-me tab waits for the map in onMapReady and fills the bottom panels
 * from aroundMeCart when a marker or cluster is tapped. The order of calls matters: onAttach must
 * store the activity, and onCreateView must create prefStore, apiRequests and the views, before
 * any loading or response handling runs.
 */
package app.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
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
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ApiEndpoint;
import app.api.ResponseListener;
import app.callbacks.ClusterClickListener;
import app.callbacks.LocationListener;
import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listing.AroundMeActivity2;
import app.listing.BrandAdapter;
import app.listing.ClusterAdapter;
import app.listing.HomeRecyclerAdapter;
import app.location.LocationTracker;
import app.prefs.PrefKeys;
import app.model.Ad2;
import app.model.Cart;
import app.model.Detail;
import app.model.Place;
import app.model.Store;
import app.maps.clustering.ClusterManager;
import app.notify.AppGlobals;
import app.util.Logger;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.SearchResultsActivity;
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

public class ServicesHomeFragment extends Fragment implements Animation.AnimationListener, ResponseListener,
        LocationListener, ClusterClickListener, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterClickListener<Place>, OnMapReadyCallback {

    /**
     * Static, so one manager is shared by every instance; onCreateView replaces it and
     * onDestroyView clears it.
     */
    public static LinearLayoutManager listLayoutManager;
    public LinearLayout clusterOffersLayout;
    public LinearLayout mapLayout;
    public LinearLayout mapOrListLayout;
    /**
     * The Cart from the first around-me response. onMapReady sends the around-me request only
     * while this is null, and both cluster tap handlers look up ads or stores in it by store id.
     */
    public Cart aroundMeCart;
    /**
     * The Cart from the latest WS_MORE_AROUNDME_ADS response, kept apart from aroundMeCart, which
     * paging never replaces.
     */
    public Cart pagedCart;
    public RecyclerView aroundMeList;
    public ImageView mapOrListIcon;
    public LatLng currentLatLng;
    public ClusterManager<Place> clusterManager;
    public ListView clusterStoresList;
    public ImageView aroundMeIcon;
    public TextView aroundMeMainText;
    public TextView aroundMeSubText;
    public TextView aroundMeDistance;
    public TextView totalPointsText;
    public LinearLayoutManager aroundMeLayoutManager;
    /**
     * Rebuilt on every cluster tap; it is the data behind clusterAdapter in the cluster store
     * list.
     */
    public ArrayList<Ad2> clusterAds;
    public Animation slideUpAnimation;
    public ClusterAdapter clusterAdapter;
    public LinearLayout totalWhamsLayout;
    public LinearLayout rootLayout;
    public PrefStore prefStore;
    public HomeRecyclerAdapter homeAdapter;
    public BrandAdapter brandAdapter;
    public AroundMeActivity2 aroundMe;
    /**
     * The cached top-picks response. When it is non-null, loadTab(1) reuses it instead of sending
     * another request.
     */
    public Detail topPicksDetail;
    /**
     * The cached brand response, reused by loadTab(2). getCuisinesData and getServicesData both
     * return this field.
     */
    public Detail brandDetail;
    /**
     * The cached service-types response, reused by loadTab(4). getBrandsData and
     * getOtherServicesData both return this field.
     */
    public Detail servicesDetail;
    /**
     * The latest page of extra top-pick offers, which is appended to offers.
     */
    public ArrayList<Ad2> pagedOffers;
    public ApiRequests apiRequests;
    /**
     * Viewed item names from AppGlobals. onResume pushes them into the adapter as viewedIds, and
     * the top-picks adapter receives them when it is created.
     */
    public ArrayList<String> itemNames;
    public RecyclerView servicesList;
    public SwipeRefreshLayout swipeRefresh;
    public Activity activity;
    public TextView topOffersTab;
    public TextView brandsTab;
    public TextView aroundMeTab;
    public TextView servicesTab;
    public SupportMapFragment mapFragment;
    public FrameLayout mapFrame;
    public GoogleMap googleMap;
    public LinearLayout clusterItemLayout;
    /**
     * Replaced by onOffersLoaded with the list the adapter reports, then extended with each later
     * page, so it and the adapter's items end up as the same list.
     */
    public ArrayList<Ad2> offers = new ArrayList<>();
    /**
     * Replaced by onStoresLoaded with the list it is given; its last element supplies the paging
     * cursor.
     */
    public ArrayList<Place> places = new ArrayList<>();
    /**
     * The end flags are set when a page comes back flagged or empty. offersEndReached is cleared
     * when a new top-picks list is shown; placesEndReached is never set back to false.
     */
    public boolean offersEndReached = false;
    public boolean placesEndReached = false;
    /**
     * Set to true when a more-stores request is sent, and while true onStoresLoaded sends nothing.
     * Only setLoading sets it back.
     */
    public boolean placesLoading = false;
    /**
     * Set by onClusterItemClick once the single-store panel has been filled.
     */
    public boolean clusterItemShown = false;
    public boolean listShown = false;
    public boolean clusterListShown = false;

    /**
     * Fragments need a public constructor without arguments so the framework can recreate them.
     */
    public ServicesHomeFragment() {
        new ArrayList<>();
    }

    @Override
    public void onResume() {
        // The rest runs on every return to the screen, so items viewed elsewhere appear as viewed
        // without another request.
        super.onResume();
        this.itemNames = AppGlobals.itemNames;
        ArrayList<String> itemNames = this.itemNames;
        // Nothing happens until both the global list and the adapter exist. The adapter only
        // exists after a top-picks response or a list setup has created it.
        if (itemNames != null) {
            HomeRecyclerAdapter homeAdapter = this.homeAdapter;
            if (homeAdapter != null) {
                homeAdapter.viewedIds = itemNames;
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so it does not keep the manager of the destroyed view.
        listLayoutManager = null;
    }

    /**
     * Static accessors and setters for this fragment's fields, as its listeners and tasks call
     * them. Each setter returns the value it stored.
     */
    public static Activity getActivity(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.activity;
    }

    public static RecyclerView getServicesList(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.servicesList;
    }

    public static BrandAdapter setBrandAdapter(ServicesHomeFragment servicesHomeFragment, BrandAdapter brandAdapter) {
        servicesHomeFragment.brandAdapter = brandAdapter;
        return brandAdapter;
    }

    public static BrandAdapter getOfferAdapter(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.brandAdapter;
    }

    /**
     * Returns servicesDetail, which is the service-types response, despite the accessor's name.
     */
    public static Detail getBrandsData(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.servicesDetail;
    }

    /**
     * Returns brandDetail, which is the brand response.
     */
    public static Detail getCuisinesData(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.brandDetail;
    }

    public static AroundMeActivity2 setAroundMeAdapter(ServicesHomeFragment servicesHomeFragment, AroundMeActivity2 aroundMe) {
        servicesHomeFragment.aroundMe = aroundMe;
        return aroundMe;
    }

    public static AroundMeActivity2 getAroundMeAdapter(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.aroundMe;
    }

    public static ClusterManager<Place> setClusterManager(ServicesHomeFragment servicesHomeFragment, ClusterManager<Place> clusterManager) {
        servicesHomeFragment.clusterManager = clusterManager;
        return clusterManager;
    }

    public static ClusterManager<Place> getClusterManager(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.clusterManager;
    }

    /**
     * Writes the location used by the helper listeners; the fragment itself reads currentLatLng
     * only after setting it from preferences.
     */
    public static LatLng setUserLocation(ServicesHomeFragment servicesHomeFragment, LatLng latLng) {
        servicesHomeFragment.currentLatLng = latLng;
        return latLng;
    }

    public static LatLng getUserLocation(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.currentLatLng;
    }

    /** The list of the around-me tab is showing. */
    public static boolean setRefreshing(ServicesHomeFragment servicesHomeFragment, boolean shown) {
        servicesHomeFragment.listShown = shown;
        return shown;
    }

    public static boolean isRefreshing(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.listShown;
    }

    /** The map of the around-me tab is showing. */
    public static boolean setLocationEnabled(ServicesHomeFragment servicesHomeFragment, boolean shown) {
        servicesHomeFragment.clusterListShown = shown;
        return shown;
    }

    public static boolean getLocationEnabled(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.clusterListShown;
    }

    public static boolean setDetailShown(ServicesHomeFragment servicesHomeFragment, boolean shown) {
        servicesHomeFragment.clusterItemShown = shown;
        return shown;
    }

    public static boolean isDetailShown(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.clusterItemShown;
    }

    public static boolean setLoading(ServicesHomeFragment servicesHomeFragment, boolean loading) {
        servicesHomeFragment.placesLoading = loading;
        return loading;
    }

    // Location counts as enabled when the system location mode is anything but "off".
    public static boolean isLocationEnabled(Context context) {
        // sdkInt is read, but the result depends only on the secure "location_mode" setting.
        int sdkInt = Build.VERSION.SDK_INT;
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            locationMode = 0;
        }
        return locationMode != 0;
    }

    public static ArrayList<Ad2> getOffersList(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.clusterAds;
    }

    public static LinearLayout getMapInfoLayout(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.clusterOffersLayout;
    }

    public static LinearLayout getMapBottomLayout(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.clusterItemLayout;
    }

    public static LinearLayout getMapOrListLayout(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.mapOrListLayout;
    }

    public static RecyclerView getAroundMeList(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.aroundMeList;
    }

    public static Cart getStoreData(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.aroundMeCart;
    }

    public static Cart getNearbyStores(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.pagedCart;
    }

    public static PrefStore getPrefs(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.prefStore;
    }

    public static GoogleMap getGoogleMap(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.googleMap;
    }

    public static ArrayList<Place> getClusterItems(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.places;
    }

    public static LinearLayout getMapLayout(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.mapLayout;
    }

    public static ImageView getMapOrListIcon(ServicesHomeFragment servicesHomeFragment) {
        return servicesHomeFragment.mapOrListIcon;
    }

    /**
     * Sends the same swipe-shopping request that tab 1 uses, so the reply goes through the
     * top-picks branch of onResultEvent.
     */
    public static void reloadNearby(ServicesHomeFragment servicesHomeFragment) {
        servicesHomeFragment.refreshAroundMe();
    }

    /**
     * Accessors the grid and list tasks call on the fragment itself.
     */
    public Activity getHostActivity() {
        // Unlike the static getActivity helper, these are instance methods, so tasks holding the
        // fragment can call them directly.
        return this.activity;
    }

    public RecyclerView getServicesList() {
        return this.servicesList;
    }

    public SwipeRefreshLayout getLoadingView() {
        return this.swipeRefresh;
    }

    public BrandAdapter getBrandAdapter() {
        return this.brandAdapter;
    }

    public void setBrandAdapter(BrandAdapter brandAdapter) {
        this.brandAdapter = brandAdapter;
    }

    public HomeRecyclerAdapter getServicesAdapter() {
        return this.homeAdapter;
    }

    public void setServicesAdapter(HomeRecyclerAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    public Detail getServicesResponse() {
        // The top-picks Detail; LinearListSetupTask is the task that reuses it when loadTab(1)
        // finds it cached.
        return this.topPicksDetail;
    }

    public Detail getServicesData() {
        return this.brandDetail;
    }

    public Detail getOtherServicesData() {
        return this.servicesDetail;
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {
        // Responses are told apart by the request type.
        switch (requestHolder.request) {
            // These three requests share one handler, so a refresh from tab 1 or reloadNearby
            // rebuilds the top-picks list the same way a first load does.
            case WS_SERVICESSSCREEN_ADS:
            case WS_SERVICES_TOP_PICKS:
            case WS_SWIPE_SHOPPING_SCREEN_ADS:
                // A flagged response carries its message as a String payload; the refresh layout
                // is shown in place of the list and the message goes into an alert.
                if (requestHolder.flagged) {
                    this.swipeRefresh.setVisibility(0);
                    this.servicesList.setVisibility(8);
                    ((BaseActivity) this.activity).hideLoading();
                    try {
                        ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", (String) requestHolder.payload, "OK", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // On success the payload is a Detail, and it becomes the cache that loadTab(1)
                // reuses.
                this.topPicksDetail = (Detail) requestHolder.payload;
                Detail topPicks = this.topPicksDetail;
                if (topPicks != null && topPicks.items.size() > 0) {
                    this.swipeRefresh.setVisibility(8);
                    this.servicesList.setVisibility(0);
                    // Each response gives servicesList a new layout manager and a new adapter, so
                    // old rows and scroll position are discarded rather than merged.
                    this.servicesList.removeAllViews();
                    this.servicesList.setLayoutManager(new LinearLayoutManager(this.activity));
                    this.servicesList.setHasFixedSize(true);
                    // The fragment is passed twice, as the two listener arguments, so taps on
                    // offers and paging requests come back to offerSelected, offerSelectedPhysical
                    // and onOffersLoaded.
                    this.homeAdapter = new HomeRecyclerAdapter(this.activity, this.topPicksDetail.items, this, this.itemNames, this);
                    this.servicesList.setAdapter(this.homeAdapter);
                    // Clearing the flag lets paging start over for the new list, even if an
                    // earlier list had reached its end.
                    this.offersEndReached = false;
                    // Only WS_SWIPE_SHOPPING_SCREEN_ADS hides the loading indicator on success.
                    // For the top picks its state is left unchanged here.
                    if (requestHolder.request == ApiEndpoint.WS_SWIPE_SHOPPING_SCREEN_ADS) {
                        ((BaseActivity) this.activity).hideLoading();
                    }
                    String topPic;
                    // An empty topPicUrl falls back to the image of the first item; the chosen URL
                    // is stored under "SERVICES_TOP_PIC".
                    if (!this.topPicksDetail.topPicUrl.equalsIgnoreCase("")) {
                        topPic = this.topPicksDetail.topPicUrl;
                    } else {
                        ArrayList<Ad2> items = this.topPicksDetail.items;
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        topPic = this.topPicksDetail.items.get(0).imgUrl;
                    }
                    this.prefStore.editor.putString("SERVICES_TOP_PIC", topPic);
                    this.prefStore.editor.commit();
                    return;
                }
                // A null Detail or one with no items swaps back to the refresh layout so the user
                // can pull to retry.
                this.swipeRefresh.setVisibility(0);
                this.servicesList.setVisibility(8);
                ((BaseActivity) this.activity).hideLoading();
                return;
            // A page of extra top-pick offers is appended to offers, which onOffersLoaded set to
            // the adapter's list. For example, 3 shown offers plus a page of 3 make 6, and the
            // adapter is redrawn with them.
            case WS_MORESERVICESSSCREEN_ADS:
                if (!requestHolder.flagged) {
                    this.pagedOffers = (ArrayList) requestHolder.payload;
                    if (this.pagedOffers.size() > 0) {
                        this.offers.addAll(this.pagedOffers);
                        this.homeAdapter.items = this.offers;
                        this.homeAdapter.notifyDataSetChanged();
                        ((BaseActivity) this.activity).hideLoading();
                        return;
                    }
                }
                // A flagged or empty page marks the end, and after that onOffersLoaded sends no
                // more requests until a new top-picks list clears the flag.
                this.offersEndReached = true;
                ((BaseActivity) this.activity).hideLoading();
                return;
            // Service-types response for tab 4; on success the grid is built by CategoryGridLoader
            // on the UI thread.
            case WS_TYPESOFSERVICES_ADS:
                if (!requestHolder.flagged) {
                    this.servicesDetail = (Detail) requestHolder.payload;
                    ArrayList<Ad2> items = this.servicesDetail.items;
                    // A flagged response, or one with null or no items, hides the loading
                    // indicator and shows the payload, or a no-data text, as the alert message.
                    if (items != null && items.size() > 0) {
                        // The runnable is posted rather than run here because the response may
                        // arrive off the UI thread.
                        this.activity.runOnUiThread(new CategoryGridLoader(this));
                        return;
                    }
                }
                ((BaseActivity) this.activity).hideLoading();
                try {
                    ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", requestHolder.flagged ? (String) requestHolder.payload : "No data available at this moment.", "OK", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Brand response for tab 2. Any non-null item list, even an empty one, is handed to
            // CategoryPickerLoader.
            case WS_SERVICESBYBRAND_ADS:
                if (!requestHolder.flagged) {
                    this.brandDetail = (Detail) requestHolder.payload;
                    if (this.brandDetail.items != null) {
                        this.activity.runOnUiThread(new CategoryPickerLoader(this));
                        return;
                    }
                }
                ((BaseActivity) this.activity).hideLoading();
                try {
                    ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", (String) requestHolder.payload, "OK", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // Search response. The search box is cleared before and after logging, and whatever
            // the outcome hideAlert runs at the end of the unflagged path.
            case WS_SEARCH_SERVICES_ADS:
                if (!requestHolder.flagged) {
                    ((BaseActivity) this.activity).searchItemText.setText("");
                    String response = (String) requestHolder.payload;
                    Logger.error("Response", response);
                    ((BaseActivity) this.activity).searchItemText.setText("");
                    // A null payload, an empty string or the literal "No data available." counts
                    // as no results and shows an alert; anything else opens SearchResultsActivity
                    // with the raw response under the "response" extra.
                    if (response != null && !response.equalsIgnoreCase("") && !response.equalsIgnoreCase("No data available.")) {
                        Intent intent = new Intent(this.activity, SearchResultsActivity.class);
                        intent.addFlags(67108864);
                        intent.putExtra("response", response);
                        startActivity(intent, null);
                    } else {
                        ((BaseActivity) this.activity).hideLoading();
                        try {
                            ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", (String) requestHolder.payload, "OK", "", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ((BaseActivity) this.activity).hideAlert();
                    return;
                }
                ((BaseActivity) this.activity).searchItemText.setText("");
                ((BaseActivity) this.activity).hideLoading();
                try {
                    ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", (String) requestHolder.payload, "OK", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // The payload is a JSON string whose ResultType prefix picks the reaction; a flagged
            // response or an unlisted prefix shows nothing, and a parse error is only printed.
            case WS_SAVE_CLICK_PREFERENCES:
                if (!requestHolder.flagged) {
                    String str = (String) requestHolder.payload;
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // "$200" shows a popup built from the "Response" field, which appears both
                        // as the popup's first argument and inside the message.
                        if (jSONObject.getString("ResultType").startsWith("$200")) {
                            ((BaseActivity) this.activity).showSimplePopup(jSONObject.getString("Response"), "Nice Work !!!", "You have got " + jSONObject.getString("Response") + " whams for viewing this information");
                            return;
                        } else if (jSONObject.getString("ResultType").startsWith("$100")) {
                            String string = jSONObject.getString("ResultType");
                            ((BaseActivity) this.activity).showAlertDialog(this.activity, "", string.substring(string.indexOf("-") + 1), "Ok", "", "");
                            return;
                        } else if (jSONObject.getString("ResultType").startsWith("$300")) {
                            String string2 = jSONObject.getString("ResultType");
                            ((BaseActivity) this.activity).showAlertDialog(this.activity, "", string2.substring(string2.indexOf("-") + 1), "Ok", "", "");
                            return;
                        } else {
                            return;
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            // First around-me result: the list and refresh views are hidden, the map frame is
            // shown, old markers are cleared and the single-store panel is hidden before the new
            // Cart is stored.
            case WS_AROUNDME_ADS:
                if (!requestHolder.flagged) {
                    this.swipeRefresh.setVisibility(8);
                    this.servicesList.setVisibility(8);
                    this.mapFrame.setVisibility(0);
                    this.googleMap.clear();
                    this.clusterItemLayout.setVisibility(8);
                    this.aroundMeCart = (Cart) requestHolder.payload;
                    Cart cart = this.aroundMeCart;
                    if (cart != null && cart.places.size() > 0) {
                        // Each place's image is loaded into a new ImageView that is never attached
                        // to a layout.
                        for (int i = 0; i < this.aroundMeCart.places.size(); i++) {
                            ImageLoader.load(new ImageView(this.activity), this.aroundMeCart.places.get(i).image, R.mipmap.pre_loading_list, 86400000L);
                        }
                        // MapFragmentInitializer runs on the UI thread, and the camera is centred
                        // on the first place at zoom 14.
                        this.activity.runOnUiThread(new MapFragmentInitializer(this));
                        LatLng latLng = this.aroundMeCart.places.get(0).location;
                        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                        this.mapFrame.setVisibility(0);
                        this.mapOrListLayout.setVisibility(0);
                        return;
                    }
                    // With no places the map centres on the stored preference coordinates instead.
                    // Those strings must parse as doubles, since Double.parseDouble throws on an
                    // empty preference.
                    this.currentLatLng = new LatLng(Double.parseDouble(this.prefStore.getString(PrefKeys.latitudeKey, "")), Double.parseDouble(this.prefStore.getString(PrefKeys.longitudeKey, "")));
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.currentLatLng, 14.0f));
                    // With no stores to show, the user's own location layer is turned on and the
                    // map/list toggle is hidden.
                    this.googleMap.setMyLocationEnabled(true);
                    this.mapOrListLayout.setVisibility(8);
                    ((BaseActivity) this.activity).hideLoading();
                    return;
                }
                ((BaseActivity) this.activity).hideLoading();
                try {
                    ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", (String) requestHolder.payload, "OK", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            // A further page of around-me places is handled by MapRefresher on the UI thread.
            case WS_MORE_AROUNDME_ADS:
                if (!requestHolder.flagged) {
                    this.pagedCart = (Cart) requestHolder.payload;
                    Cart cart = this.pagedCart;
                    if (cart != null && cart.places.size() > 0) {
                        for (int i = 0; i < this.pagedCart.places.size(); i++) {
                            ImageLoader.load(new ImageView(this.activity), this.pagedCart.places.get(i).image, R.mipmap.pre_loading_list, 86400000L);
                        }
                        this.activity.runOnUiThread(new MapRefresher(this));
                        // The camera goes back to the first place of aroundMeCart, the first
                        // result, not of the new page.
                        LatLng latLng = this.aroundMeCart.places.get(0).location;
                        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                        this.mapFrame.setVisibility(0);
                        this.mapOrListLayout.setVisibility(0);
                        return;
                    }
                }
                // A flagged or empty page stops onStoresLoaded from asking again; nothing here
                // clears this flag.
                this.placesEndReached = true;
                ((BaseActivity) this.activity).hideLoading();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later call casts this activity to BaseActivity, so the fragment must be hosted by
        // a BaseActivity.
        this.activity = activity;
    }

    /**
     * Loads content for tab i, matching the tabs in selectTab. Nothing loads unless NetworkUtils.isNetworkAvailable(activity)
     * is true, location is on and Bluetooth is enabled. With location off, location is requested
     * first; otherwise the Bluetooth prompt is shown. Values other than 1 to 4 do nothing.
     */
    public void loadTab(int i) {
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            // Because || short-circuits, checkBluetooth only runs when location is on, and it may
            // show its dialog as part of this test.
            if (!isLocationEnabled(this.activity) || !checkBluetooth()) {
                if (!isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).requestLocation();
                    return;
                }
                checkBluetooth();
                return;
            }
            if (i == 1) {
                ((BaseActivity) this.activity).searchItemText.setText("");
                ((BaseActivity) this.activity).showRedeemFragment = false;
                ((BaseActivity) this.activity).showCheckinFragment = false;
                // A cached top-picks Detail is reused: with items it is laid out by
                // LinearListSetupTask, and with none nothing happens.
                Detail detail = this.topPicksDetail;
                if (detail != null) {
                    if (detail.items.size() <= 0) {
                        return;
                    }
                    this.activity.runOnUiThread(new LinearListSetupTask(this));
                    return;
                }
                // The request sends the user id, "3", "0" and the LocationTracker coordinates as
                // strings. A false return means nothing was sent, and control falls to
                // showInternetError.
                String userId = this.prefStore.getString(PrefStore.userId, "");
                String latitude = UiHelper.newBuilder("").append(LocationTracker.getInstance().latitude).toString();
                if (this.apiRequests.getServicesTopPicks(userId, "3", "0", latitude, UiHelper.newBuilder("").append(LocationTracker.getInstance().longitude).toString())) {
                    return;
                }
            } else if (i == 2) {
                ((BaseActivity) this.activity).showRedeemFragment = true;
                ((BaseActivity) this.activity).showCheckinFragment = false;
                ((BaseActivity) this.activity).searchItemText.setText("");
                // A cached brand Detail with null or no items shows the no-data alert instead of
                // requesting again.
                Detail detail = this.brandDetail;
                if (detail != null) {
                    ArrayList<Ad2> items = detail.items;
                    if (items == null || items.size() <= 0) {
                        ((BaseActivity) this.activity).hideLoading();
                        ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", "No data available at this moment.", "Ok", "", "");
                        return;
                    }
                    this.activity.runOnUiThread(new GridTwoColumnSetupTask(this));
                    return;
                }
                String userId = this.prefStore.getString(PrefStore.userId, "");
                String latitude = UiHelper.newBuilder("").append(LocationTracker.getInstance().latitude).toString();
                // Loading is shown only after the request has actually been sent.
                if (this.apiRequests.getServicesByBrandAds(userId, "0", "0", "0", "0", "4", latitude, UiHelper.newBuilder("").append(LocationTracker.getInstance().longitude).toString())) {
                    ((BaseActivity) this.activity).showLoading("");
                    return;
                }
            } else if (i == 3) {
                // Tab 3 only records the tracker's current position here; selectTab requests the
                // map for that tab.
                AppGlobals.currentLocation = new LatLng(LocationTracker.getInstance().latitude, LocationTracker.getInstance().longitude);
                return;
            } else if (i == 4) {
                ((BaseActivity) this.activity).showRedeemFragment = false;
                ((BaseActivity) this.activity).showCheckinFragment = true;
                ((BaseActivity) this.activity).searchItemText.setText("");
                // A cached service-types Detail with null or no items returns silently, unlike tab
                // 2, which shows an alert.
                Detail detail = this.servicesDetail;
                if (detail != null) {
                    ArrayList<Ad2> items = detail.items;
                    if (items == null || items.size() <= 0) {
                        return;
                    }
                    this.activity.runOnUiThread(new GridFourColumnSetupTask(this));
                    return;
                }
                String userId = this.prefStore.getString(PrefStore.userId, "");
                String latitude = UiHelper.newBuilder("").append(LocationTracker.getInstance().latitude).toString();
                if (this.apiRequests.getServicesAds(userId, "0", "0", "0", "0", "2", latitude, UiHelper.newBuilder("").append(LocationTracker.getInstance().longitude).toString(), false)) {
                    ((BaseActivity) this.activity).showLoading("");
                    return;
                }
            } else {
                return;
            }
        }
        // Also reached when a request could not be sent.
        ((BaseActivity) this.activity).showInternetError();
    }

    /**
     * Returns false with a "not supported" alert when the device has no adapter. When the adapter
     * is off, it shows a Yes/No prompt tagged "BlueTooth" and returns the enabled state read
     * again, which is false unless it changed meanwhile. It returns true only when Bluetooth is
     * on.
     */
    public boolean checkBluetooth() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", "BlueTooth not supported.", "Ok", "", "");
            return false;
        } else if (!defaultAdapter.isEnabled()) {
            ((BaseActivity) this.activity).showAlertDialog(this.activity, "Alert!", "Please enable your mobile Bluetooth \n to know the offers around you.", "Yes", "No", "BlueTooth");
            return defaultAdapter.isEnabled();
        } else {
            return defaultAdapter.isEnabled();
        }
    }

    /**
     * Each case highlights its own tab with bg_color1 text on a white background, resets the other
     * three to black text with no background, and shows either the list or the map frame before
     * loading. Other values do nothing.
     */
    public void selectTab(int i) {
        switch (i) {
            case 1:
                ((BaseActivity) this.activity).showRedeemFragment = false;
                ((BaseActivity) this.activity).showCheckinFragment = false;
                this.mapFrame.setVisibility(8);
                this.servicesList.setVisibility(0);
                this.swipeRefresh.setVisibility(8);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, this.topOffersTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.brandsTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.servicesTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.aroundMeTab);
                this.topOffersTab.setBackgroundColor(getResources().getColor(R.color.white));
                this.brandsTab.setBackgroundResource(0);
                this.servicesTab.setBackgroundResource(0);
                this.aroundMeTab.setBackgroundResource(0);
                // Tab 1 calls refreshAroundMe rather than loadTab(1), so choosing it always
                // fetches again and skips the Bluetooth check.
                if (!NetworkUtils.isNetworkAvailable(this.activity)) {
                    ((BaseActivity) this.activity).showInternetError();
                    return;
                } else if (isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).showLoading("");
                    refreshAroundMe();
                    return;
                } else if (!isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).requestLocation();
                    return;
                } else {
                    checkBluetooth();
                    return;
                }
            case 2:
                this.mapFrame.setVisibility(8);
                this.servicesList.setVisibility(0);
                this.swipeRefresh.setVisibility(8);
                UiHelper.setTextColorFromResource(this, R.color.black, this.topOffersTab);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, this.brandsTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.servicesTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.aroundMeTab);
                this.topOffersTab.setBackgroundResource(0);
                this.brandsTab.setBackgroundColor(getResources().getColor(R.color.white));
                this.servicesTab.setBackgroundResource(0);
                this.aroundMeTab.setBackgroundResource(0);
                if (!NetworkUtils.isNetworkAvailable(this.activity)) {
                    ((BaseActivity) this.activity).showInternetError();
                    return;
                } else if (isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).showLoading("");
                    loadTab(2);
                    return;
                } else if (!isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).requestLocation();
                    return;
                } else {
                    checkBluetooth();
                    return;
                }
            case 3:
                this.mapFrame.setVisibility(0);
                this.servicesList.setVisibility(8);
                this.swipeRefresh.setVisibility(8);
                UiHelper.setTextColorFromResource(this, R.color.black, this.topOffersTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.brandsTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.servicesTab);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, this.aroundMeTab);
                this.topOffersTab.setBackgroundResource(0);
                this.brandsTab.setBackgroundResource(0);
                this.servicesTab.setBackgroundResource(0);
                this.aroundMeTab.setBackgroundColor(getResources().getColor(R.color.white));
                // The around-me tab records the stored preference coordinates before the network
                // check; these strings must parse as doubles.
                AppGlobals.currentLocation = new LatLng(Double.parseDouble(this.prefStore.getString(PrefKeys.latitudeKey, "")), Double.parseDouble(this.prefStore.getString(PrefKeys.longitudeKey, "")));
                if (!NetworkUtils.isNetworkAvailable(this.activity)) {
                    ((BaseActivity) this.activity).showInternetError();
                    return;
                }
                ((BaseActivity) this.activity).showLoading("");
                try {
                    // The map is asked for on every visit: onMapReady loads the stores the first
                    // time and, once they are held, shows them again and hides loading.
                        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                        this.mapFragment.getMapAsync(this);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                this.mapFrame.setVisibility(8);
                this.servicesList.setVisibility(0);
                this.swipeRefresh.setVisibility(8);
                UiHelper.setTextColorFromResource(this, R.color.black, this.topOffersTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.brandsTab);
                UiHelper.setTextColorFromResource(this, R.color.bg_color1, this.servicesTab);
                UiHelper.setTextColorFromResource(this, R.color.black, this.aroundMeTab);
                this.topOffersTab.setBackgroundResource(0);
                this.brandsTab.setBackgroundResource(0);
                this.servicesTab.setBackgroundColor(getResources().getColor(R.color.white));
                this.aroundMeTab.setBackgroundResource(0);
                if (!NetworkUtils.isNetworkAvailable(this.activity)) {
                    ((BaseActivity) this.activity).showInternetError();
                    return;
                } else if (isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).showLoading("");
                    loadTab(4);
                    return;
                } else if (!isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).requestLocation();
                    return;
                } else {
                    checkBluetooth();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((BaseActivity) this.activity).footerLayout.setVisibility(0);
        ((BaseActivity) this.activity).headerLayout.setVisibility(0);
        // The layout is inflated without a parent, so its layout parameters are set explicitly
        // before the view is returned.
        this.rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.serviceshomescreen1, null);
        // prefStore and apiRequests must exist before loadTab(1) runs below, because it reads
        // preferences and sends requests through them. The fragment is the listener that receives
        // every response.
        this.prefStore = new PrefStore(this.activity);
        this.apiRequests = new ApiRequests(this.activity, this);
        this.swipeRefresh = (SwipeRefreshLayout) this.rootLayout.findViewById(R.id.srlSwipeServ);
        this.servicesList = (RecyclerView) this.rootLayout.findViewById(R.id.fragment_list_services);
        this.topOffersTab = (TextView) this.rootLayout.findViewById(R.id.tvTopOffers);
        this.brandsTab = (TextView) this.rootLayout.findViewById(R.id.tvBrands);
        this.aroundMeTab = (TextView) this.rootLayout.findViewById(R.id.tvAroundMe);
        this.servicesTab = (TextView) this.rootLayout.findViewById(R.id.tvServices);
        this.mapFrame = (FrameLayout) this.rootLayout.findViewById(R.id.fmMap);
        this.aroundMeList = (RecyclerView) this.rootLayout.findViewById(R.id.lv_aroundme);
        this.clusterStoresList = (ListView) this.rootLayout.findViewById(R.id.lv_clusterstores);
        this.mapLayout = (LinearLayout) this.rootLayout.findViewById(R.id.ll_map);
        this.mapOrListLayout = (LinearLayout) this.rootLayout.findViewById(R.id.llmaporList);
        this.clusterItemLayout = (LinearLayout) this.rootLayout.findViewById(R.id.llClusterItemAroundMe);
        this.mapOrListIcon = (ImageView) this.rootLayout.findViewById(R.id.iv_maporList);
        this.clusterOffersLayout = (LinearLayout) this.rootLayout.findViewById(R.id.llClusterOffers);
        this.aroundMeIcon = (ImageView) this.rootLayout.findViewById(R.id.iv_AroundMesmallicon);
        this.aroundMeMainText = (TextView) this.rootLayout.findViewById(R.id.tv_AroundMemaintext);
        this.aroundMeSubText = (TextView) this.rootLayout.findViewById(R.id.tv_AroundMesubtext);
        this.aroundMeDistance = (TextView) this.rootLayout.findViewById(R.id.tvAroundMeDistance);
        this.totalWhamsLayout = (LinearLayout) this.rootLayout.findViewById(R.id.llTotalWhams);
        this.totalPointsText = (TextView) this.rootLayout.findViewById(R.id.tvTotalPoints);
        // aroundMeList keeps a manager of its own, separate from the static one used by
        // servicesList.
        this.aroundMeLayoutManager = new LinearLayoutManager(this.activity);
        this.aroundMeList.setLayoutManager(this.aroundMeLayoutManager);
        this.aroundMeList.setHasFixedSize(true);
        // listLayoutManager is static, so it holds the manager of the view built most recently.
        // The top-picks response gives servicesList a new manager of its own.
        listLayoutManager = new LinearLayoutManager(this.activity);
        this.servicesList.setLayoutManager(listLayoutManager);
        this.servicesList.setHasFixedSize(true);
        // The map/list toggle, pull-to-refresh and the four tab labels each get a helper listener
        // holding this fragment. Those helpers call back through the static accessors.
        this.mapOrListIcon.setOnClickListener(new MapViewToggleListener(this));
        this.swipeRefresh.setOnRefreshListener(new MapRefreshListener(this));
        this.topOffersTab.setOnClickListener(new ListTabClickListener(this));
        this.brandsTab.setOnClickListener(new MapTabClickListener(this));
        this.aroundMeTab.setOnClickListener(new Mode3ClickListener(this));
        this.servicesTab.setOnClickListener(new Mode4ClickListener(this));
        // The top-picks tab loads as soon as the view is built, provided network, location and
        // Bluetooth checks pass.
        loadTab(1);
        // The list is read after loadTab(1); onResume reads it again and pushes it into the
        // adapter once one exists.
        this.itemNames = AppGlobals.itemNames;
        this.rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -31));
        return this.rootLayout;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept for the around-me response handlers, which clear it, move its camera and
        // toggle the location layer.
        this.googleMap = googleMap;
        this.googleMap.setOnMapClickListener(new MapClickListener(this));
        // A null aroundMeCart means the stores have not been fetched yet, so the around-me request
        // is sent using the stored preference coordinates rather than LocationTracker's.
        Cart cart = this.aroundMeCart;
        if (cart == null) {
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                if (isLocationEnabled(this.activity)) {
                    String userId = this.prefStore.getString(PrefStore.userId, "");
                    String latitude = UiHelper.appendPreference(this.prefStore, PrefKeys.latitudeKey, "", UiHelper.newBuilder(""), "");
                    this.apiRequests.getAroundMeAds(userId, "3", "0", latitude, UiHelper.appendPreference(this.prefStore, PrefKeys.longitudeKey, "", new StringBuilder(), ""));
                } else if (!isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).requestLocation();
                } else {
                    checkBluetooth();
                }
            } else {
                ((BaseActivity) this.activity).showInternetError();
            }
        } else {
            // Stores already held are shown again without a request: the camera centres on the
            // first place and loading is hidden, even when the Cart has no places.
            ArrayList<Place> cartPlaces = cart.places;
            if (cartPlaces != null && cartPlaces.size() > 0) {
                LatLng latLng = this.aroundMeCart.places.get(0).location;
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                this.mapFrame.setVisibility(0);
            }
            ((BaseActivity) this.activity).hideLoading();
        }
    }

    /**
     * Tapping one store marker fills the single-store panel from aroundMeCart. Every matching ad
     * or store overwrites the panel, so the last match in the list is the one shown.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {
        this.clusterOffersLayout.setVisibility(8);
        this.clusterItemLayout.setVisibility(0);
        this.clusterStoresList.setVisibility(8);
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = this.clusterItemLayout.getLayoutParams();
        layoutParams.width = -1;
        // The panel height depends on screen height: above 2000 pixels it is 480, above 1600 it is
        // 300, and otherwise 210. A 1920-pixel screen gets 300, and exactly 2000 also gets 300.
        if (heightPixels > 2000) {
            layoutParams.height = 480;
        } else if (heightPixels > 1600) {
            layoutParams.height = 300;
        } else {
            layoutParams.height = 210;
        }
        this.clusterItemLayout.setLayoutParams(layoutParams);
        // The label starts with the store id, followed by "~~~" and the name.
        String str = ((Place) clusterItem).name.split("~~~")[0];
        this.slideUpAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slideup);
        this.slideUpAnimation.setAnimationListener(this);
        this.clusterItemLayout.startAnimation(this.slideUpAnimation);
        Cart cart = this.aroundMeCart;
        // Ads are searched first; the stores list is searched only when the Cart has no ads. A
        // null Cart leaves the panel as it was.
        if (cart != null) {
            if (cart.ads.size() > 0) {
                for (int i2 = 0; i2 < this.aroundMeCart.ads.size(); i2++) {
                    if (str.equalsIgnoreCase("" + this.aroundMeCart.ads.get(i2).storeId)) {
                        Ad2 ad2 = this.aroundMeCart.ads.get(i2);
                        ImageLoader.load(this.aroundMeIcon, ad2.imgUrl, R.mipmap.pre_loading_list, 86400000L);
                        UiHelper.setTextFromBuilder(new StringBuilder().append(ad2.storeName).append(", "), ad2.area, this.aroundMeMainText);
                        this.aroundMeSubText.setText(ad2.title);
                        String str3;
                        // Each count that is neither empty nor "0" adds a part, joined by " | ".
                        // With clicks "5", check-ins "0" and purchases "2", the check-ins part is
                        // skipped.
                        if (!ad2.vPoints.equalsIgnoreCase("") && !ad2.vPoints.equalsIgnoreCase("0")) {
                            str3 = UiHelper.appendTwoStrings(new StringBuilder(), ad2.vPoints, " Clicks");
                        } else {
                            str3 = "";
                        }
                        if (!ad2.points.equalsIgnoreCase("") && !ad2.points.equalsIgnoreCase("0")) {
                            str3 = UiHelper.appendTwoStrings(str3.equalsIgnoreCase("") ? new StringBuilder() : UiHelper.joinStrings(str3, " | "), ad2.points, " Check-ins");
                        }
                        if (!ad2.purchasePoints.equalsIgnoreCase("") && !ad2.purchasePoints.equalsIgnoreCase("0")) {
                            str3 = UiHelper.appendTwoStrings(str3.equalsIgnoreCase("") ? new StringBuilder() : UiHelper.joinStrings(str3, " | "), ad2.purchasePoints, " Purchases");
                        }
                        // With no parts at all, the totals row is hidden instead of showing an
                        // empty text.
                        if (str3.equalsIgnoreCase("")) {
                            this.totalWhamsLayout.setVisibility(8);
                        } else {
                            this.totalWhamsLayout.setVisibility(0);
                            this.totalPointsText.setText(str3);
                        }
                        // When Float.parseFloat of the distance is above 1, the distance string is shown in
                        // kilometres, cut to its first four characters: "12.3456" becomes "12.3
                        // km", "123.45" becomes "123. km", and "3.5" stays "3.5 km". Otherwise the
                        // Float.parseFloat value is multiplied by 1000 and truncated to whole metres: 0.4567
                        // gives "456 m", and 1.0 itself takes this branch as "1000 m".
                        if (Float.parseFloat(ad2.distance) > 1.0f) {
                            if (ad2.distance.length() > 4) {
                                this.aroundMeDistance.setText(ad2.distance.substring(0, 4) + " km");
                            } else {
                                StringBuilder sb = new StringBuilder();
                                sb.append(ad2.distance);
                                sb.append(" km");
                                this.aroundMeDistance.setText(sb.toString());
                            }
                        } else {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append((int) (Float.parseFloat(ad2.distance) * 1000.0f));
                            sb2.append(" m");
                            this.aroundMeDistance.setText(sb2.toString());
                        }
                        // A tap on the panel opens this ad through MapRestaurantOpenListener.
                        this.clusterItemLayout.setOnClickListener(new MapRestaurantOpenListener(this, ad2));
                    }
                }
            } else if (this.aroundMeCart.stores.size() > 0) {
                for (int i3 = 0; i3 < this.aroundMeCart.stores.size(); i3++) {
                    if (str.equalsIgnoreCase("" + this.aroundMeCart.stores.get(i3).id)) {
                        Store store = this.aroundMeCart.stores.get(i3);
                        ImageLoader.load(this.aroundMeIcon, store.logoUrl, R.mipmap.pre_loading_list, 86400000L);
                        this.aroundMeMainText.setText(store.name);
                        String str9;
                        // Stores use views, check-ins and purchases counts, built and hidden by
                        // the same rules as for ads.
                        if (!store.viewCount.equalsIgnoreCase("") && !store.viewCount.equalsIgnoreCase("0")) {
                            str9 = UiHelper.appendTwoStrings(new StringBuilder(), store.viewCount, " Views");
                        } else {
                            str9 = "";
                        }
                        if (!store.checkinCount.equalsIgnoreCase("") && !store.checkinCount.equalsIgnoreCase("0")) {
                            str9 = UiHelper.appendTwoStrings(str9.equalsIgnoreCase("") ? new StringBuilder() : UiHelper.joinStrings(str9, " | "), store.checkinCount, " Check-ins");
                        }
                        if (!store.purchaseCount.equalsIgnoreCase("") && !store.purchaseCount.equalsIgnoreCase("0")) {
                            str9 = UiHelper.appendTwoStrings(str9.equalsIgnoreCase("") ? new StringBuilder() : UiHelper.joinStrings(str9, " | "), store.purchaseCount, " Purchases");
                        }
                        if (str9.equalsIgnoreCase("")) {
                            this.totalWhamsLayout.setVisibility(8);
                        } else {
                            this.totalWhamsLayout.setVisibility(0);
                            this.totalPointsText.setText(str9);
                        }
                        // The same kilometre and metre rule as for ads applies to the store's
                        // distance string.
                        if (Float.parseFloat(store.distance) > 1.0f) {
                            if (store.distance.length() > 4) {
                                this.aroundMeDistance.setText(store.distance.substring(0, 4) + " km");
                            } else {
                                this.aroundMeDistance.setText(UiHelper.appendTwoStrings(new StringBuilder(), store.distance, " km"));
                            }
                        } else {
                            UiHelper.setTextFromBuilderWithInt(new StringBuilder(), (int) (Float.parseFloat(store.distance) * 1000.0f), " m", this.aroundMeDistance);
                        }
                        this.aroundMeSubText.setText(store.title);
                        // A tap on the panel opens this store through MapItemOpenListener.
                        this.clusterItemLayout.setOnClickListener(new MapItemOpenListener(this, store));
                    }
                }
            }
        }
        // The flag is set even when no ad or store matched the tapped id.
        this.clusterItemShown = true;
        return false;
    }

    /**
     * Tapping a cluster shows the multi-store panel, listing the stores of aroundMeCart that match
     * the ids in the cluster's labels.
     */
    @Override
    public boolean onClusterClick(Cluster<Place> cluster) {
        this.clusterOffersLayout.setVisibility(0);
        this.clusterItemLayout.setVisibility(8);
        this.clusterStoresList.setVisibility(0);
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = this.clusterOffersLayout.getLayoutParams();
        layoutParams.width = -1;
        // Height rules for this panel: above 2000 pixels it is 930, above 1700 it is 870, and
        // otherwise 530. An 1800-pixel screen gets 870.
        if (heightPixels > 2000) {
            layoutParams.height = 930;
        } else if (heightPixels > 1700) {
            layoutParams.height = 870;
        } else {
            layoutParams.height = 530;
        }
        this.clusterOffersLayout.setLayoutParams(layoutParams);
        // The list starts empty on every tap, so earlier cluster results never carry over.
        this.clusterAds = new ArrayList<>();
        new ArrayList<>();
        Collection<Place> items = cluster.getItems();
        ArrayList<Place> clusterPlaces;
        if (items instanceof List) {
            clusterPlaces = (ArrayList<Place>) items;
        } else {
            clusterPlaces = new ArrayList<>(items);
        }
        this.slideUpAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slideup);
        this.slideUpAnimation.setAnimationListener(this);
        this.clusterOffersLayout.startAnimation(this.slideUpAnimation);
        // One Ad2 is shared by the whole loop. Each match adds its store to that Ad2 and adds the
        // same Ad2 to clusterAds again. With 3 matches, clusterAds holds the one Ad2 three times,
        // and its stores list holds all 3.
        Ad2 ad2 = new Ad2();
        for (int i2 = 0; i2 < clusterPlaces.size(); i2++) {
            Store store = new Store();
            String name;
            // Only labels containing "~~~" give an id; other labels keep their full text as the
            // name, and store.id is not set from them.
            if (clusterPlaces.get(i2).name.contains("~~~")) {
                store.id = Integer.parseInt(clusterPlaces.get(i2).name.split("~~~")[0]);
                name = clusterPlaces.get(i2).name.split("~~~")[1];
            } else {
                name = clusterPlaces.get(i2).name;
            }
            store.name = name;
            // aroundMeCart must be non-null here, so a cluster tap assumes the around-me response
            // has arrived. Each ad's storeId must parse as an integer.
            if (this.aroundMeCart.ads.size() > 0) {
                for (int i3 = 0; i3 < this.aroundMeCart.ads.size(); i3++) {
                    if (store.id == Integer.parseInt(this.aroundMeCart.ads.get(i3).storeId)) {
                        store.title = this.aroundMeCart.ads.get(i3).title;
                        store.logoUrl = this.aroundMeCart.ads.get(i3).logoUrl;
                        store.locality = this.aroundMeCart.ads.get(i3).storeName;
                        store.latLng = clusterPlaces.get(i2).location;
                        store.views = this.aroundMeCart.ads.get(i3).vPoints;
                        store.checkIns = this.aroundMeCart.ads.get(i3).points;
                        store.scans = this.aroundMeCart.ads.get(i3).sPoints;
                        store.purchases = this.aroundMeCart.ads.get(i3).purchasePoints;
                        store.distance = this.aroundMeCart.ads.get(i3).distance;
                        store.imageUrl = this.aroundMeCart.ads.get(i3).imgUrl;
                        store.lat = this.aroundMeCart.ads.get(i3).lat;
                        store.lng = this.aroundMeCart.ads.get(i3).lng;
                        ad2.stores.add(store);
                        this.clusterAds.add(ad2);
                    }
                }
            } else if (this.aroundMeCart.stores.size() > 0) {
                for (int i4 = 0; i4 < this.aroundMeCart.stores.size(); i4++) {
                    if (store.id == this.aroundMeCart.stores.get(i4).id) {
                        store.title = this.aroundMeCart.stores.get(i4).title;
                        store.logoUrl = this.aroundMeCart.stores.get(i4).logoUrl;
                        store.locality = this.aroundMeCart.stores.get(i4).locality;
                        store.latLng = clusterPlaces.get(i2).location;
                        store.viewCount = this.aroundMeCart.stores.get(i4).viewCount;
                        store.checkinCount = this.aroundMeCart.stores.get(i4).checkinCount;
                        store.dealCount = this.aroundMeCart.stores.get(i4).dealCount;
                        store.purchaseCount = this.aroundMeCart.stores.get(i4).purchaseCount;
                        store.distance = this.aroundMeCart.stores.get(i4).distance;
                        store.imageUrl = this.aroundMeCart.stores.get(i4).logoUrl;
                        store.lat = this.aroundMeCart.stores.get(i4).lat;
                        store.lng = this.aroundMeCart.stores.get(i4).lng;
                        ad2.stores.add(store);
                        this.clusterAds.add(ad2);
                    }
                }
            }
        }
        ArrayList<Ad2> ads = this.clusterAds;
        if (ads != null && ads.size() > 0) {
            // The adapter is replaced only when at least one place matched. Otherwise the list
            // is cleared.
            this.clusterAdapter = new ClusterAdapter(this.activity, this.clusterAds, this.clusterAds.size(), "general");
            // The count given to the adapter is the number of matches, which equals the number of
            // repeated references to the shared Ad2.
            this.clusterStoresList.setAdapter(this.clusterAdapter);
        } else {
            this.clusterStoresList.setAdapter(null);
        }
        // The item listener is set on every tap, whether or not an adapter was set.
        this.clusterStoresList.setOnItemClickListener(new MapItemClickListener(this));
        return true;
    }

    /**
     * The slide-up animations report to these callbacks, but no animation event triggers any
     * action.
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
     * Sends the swipe-shopping request with LocationTracker coordinates; its reply goes to the
     * top-picks branch of onResultEvent. Loading is shown only when the request was sent, and a
     * failed send shows no message.
     */
    public final void refreshAroundMe() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (isLocationEnabled(getActivity())) {
                String userId = this.prefStore.getString(PrefStore.userId, "");
                String latitude = UiHelper.newBuilder("").append(LocationTracker.getInstance().latitude).toString();
                if (this.apiRequests.getSwipeShoppingAds(userId, "3", "0", latitude, UiHelper.newBuilder("").append(LocationTracker.getInstance().longitude).toString())) {
                    ((BaseActivity) this.activity).showLoading("");
                }
            } else if (!isLocationEnabled(getActivity())) {
                ((BaseActivity) this.activity).requestLocation();
            } else {
                checkBluetooth();
            }
        } else {
            ((BaseActivity) this.activity).showInternetError();
        }
    }

    /** A tapped offer opens its store's page, as a tap on the rest of its row does. */
    @Override
    public void offerSelected(Ad2 offer) {
        // The offer goes to RestaurantHomePage1 under the "Object" extra; with
        // FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance are closed.
        Intent intent = new Intent(this.activity, com.obdarix.sandy.samples.RestaurantHomePage1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Object", offer);
        startActivity(intent);
    }

    @Override
    public void offerSelectedPhysical(Ad2 offer) {
        // Physical and ordinary selections lead to the same store page.
        offerSelected(offer);
    }

    /**
     * Called with the list currently shown when more offers are wanted. The adId of the last offer
     * is the cursor, so a list ending in adId 17 asks for offers after "17". The end flag stops
     * requests, but unlike stores there is no in-flight guard.
     */
    @Override
    public void onOffersLoaded(ArrayList<Ad2> arrayList) {
        if (!this.offersEndReached && arrayList.size() > 0) {
            Logger.error("ListnerCalled", arrayList.size() + " is Size Of the Array");
            // Keeping the caller's list here lets the WS_MORESERVICESSSCREEN_ADS branch append to
            // it and give it back to the adapter.
            this.offers = arrayList;
            String lastId = UiHelper.appendTwoStrings(new StringBuilder(), arrayList.get(arrayList.size() - 1).adId, "");
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                if (isLocationEnabled(this.activity)) {
                    String userId = this.prefStore.getString(PrefStore.userId, "");
                    String latitude = UiHelper.newBuilder("").append(LocationTracker.getInstance().latitude).toString();
                    if (this.apiRequests.loadMoreServicesAds(userId, "3", lastId, latitude, UiHelper.newBuilder("").append(LocationTracker.getInstance().longitude).toString())) {
                        ((BaseActivity) this.activity).showLoading("");
                    }
                } else if (!isLocationEnabled(this.activity)) {
                    ((BaseActivity) this.activity).requestLocation();
                } else {
                    checkBluetooth();
                }
            } else {
                ((BaseActivity) this.activity).showInternetError();
            }
        }
    }

    /**
     * Asks for the next page of around-me stores after the last place's id. It does nothing once
     * the end is reached, while a request is pending, or when given an empty list.
     */
    @Override
    public void onStoresLoaded(ArrayList<Place> arrayList) {
        if (!this.placesEndReached && !this.placesLoading && arrayList.size() > 0) {
            ((BaseActivity) getActivity()).showLoading("");
            Logger.error("ListnerCalled", arrayList.size() + " is Size Of the Array");
            this.places = arrayList;
            String lastId = UiHelper.newBuilder("").append(arrayList.get(arrayList.size() - 1).getId()).toString();
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (isLocationEnabled(getActivity())) {
                    // The flag is set before sending, so repeated calls while this request is
                    // pending send nothing more.
                    this.placesLoading = true;
                    String userId = this.prefStore.getString(PrefStore.userId, "");
                    String latitude = UiHelper.appendPreference(this.prefStore, PrefKeys.latitudeKey, "", UiHelper.newBuilder(""), "");
                    // Paging uses the stored preference coordinates, as onMapReady does, rather
                    // than LocationTracker's.
                    this.apiRequests.loadMoreAroundMeAds(userId, "3", lastId, latitude, UiHelper.appendPreference(this.prefStore, PrefKeys.longitudeKey, "", new StringBuilder(), ""));
                } else if (!isLocationEnabled(getActivity())) {
                    ((BaseActivity) this.activity).requestLocation();
                } else {
                    checkBluetooth();
                }
            } else {
                ((BaseActivity) this.activity).showInternetError();
            }
        }
    }
}
