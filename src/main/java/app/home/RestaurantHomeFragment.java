/*
 * Drives a restaurant home screen with three tabs: a restaurant list, a cuisine view and an
 * around-me map whose markers are clustered. Each load goes through ApiRequests with this fragment
 * as the ResponseListener. onResultEvent dispatches on the request kind and caches payloads in
 * fields such as restaurants, topOffers and storeData, so a tab revisit can reuse them. onAttach
 * must run first, since onCreateView and every later step cast the stored activity to
 * BaseActivity. Map work starts in onTabSelected(3), which asks for the map; onMapReady then
 * requests nearby stores, and marker and cluster clicks fill the bottom panels from storeData.
 */
package app.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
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

import app.listing.RestaurantAdapter;
import app.listing.AroundMeActivity2;
import app.listing.ClusterAdapter;
import app.listing.BrandRecyclerAdapter;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.notify.AppGlobals;
import app.model.Ad2;
import app.model.Cart;
import app.model.Detail;
import app.model.Place;
import app.model.Store;
import app.listeners.BaseActivity;
import app.prefs.PrefKeys;
import app.util.Logger;
import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.callbacks.LocationListener;
import app.callbacks.ClusterClickListener;
import app.cluster.Cluster;
import app.cluster.ClusterItem;
import app.maps.clustering.ClusterManager;

import com.obdarix.sandy.R;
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
 * Implements several listener interfaces so the API client, location callbacks, cluster manager
 * and map all call back into this one instance; the animation callbacks are empty and serve only
 * so the slide-up animations can take this as their listener.
 */
public class RestaurantHomeFragment extends Fragment implements Animation.AnimationListener, ResponseListener, LocationListener, ClusterClickListener, ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterClickListener<Place>, OnMapReadyCallback
 {
	public SwipeRefreshLayout swipeRefresh;
	public RecyclerView restaurantList;
	public PrefStore prefs;
	public ApiRequests apiClient;
	/**
	 * Static, so it outlives each view; onDestroyView sets it to null, and both onCreateView and
	 * the top-picks result build a fresh one.
	 */
	public static LinearLayoutManager listLayoutManager;
	public TextView topOffersTab,cuisinesTab,aroundMeTab;
	public FrameLayout mapContainer;
	public RecyclerView aroundMeList;
	public SupportMapFragment mapFragment;
	public GoogleMap googleMap;
	/**
	 * Holds the restaurant ads shown so far; onOffersLoaded points it at the list it was handed
	 * and each further page is appended with addAll, so later pages land in that same list object.
	 */
	public ArrayList<Ad2> loadedOffers = new ArrayList<Ad2>();
	public ArrayList<Ad2> pageItems;
	/**
	 * Payload of the around-me request; marker and cluster clicks look up stores in its ads list,
	 * or in its stores list when ads is empty.
	 */
	public Cart storeData;
	/**
	 * Set once a further page comes back flagged or empty; after that onOffersLoaded requests
	 * nothing more.
	 */
	public boolean noMorePages = false;
	/**
	 * noMoreStores is set when a more-around-me request fails or returns no places, and from then
	 * on onStoresLoaded requests nothing.
	 */
	public boolean noMoreStores,clusterEmpty=false;
	/**
	 * Set true when a more-around-me page is requested and blocks further requests from
	 * onStoresLoaded; within this class only setLoading clears it.
	 */
	public boolean loadingStores = false;
	/**
	 * Cached top-picks or swipe-shopping payload; loadData(1) reuses it instead of refetching when
	 * it has items.
	 */
	public Detail restaurants;
	/**
	 * Payload of the more-around-me request, exposed through getRestaurantData.
	 */
	public Cart clusterData;
	public Activity activity;
	public BrandRecyclerAdapter offerAdapter;
	/**
	 * Cached payload of the cuisines request; loadData(2) reuses it whenever its items list is
	 * non-null.
	 */
	public Detail topOffers;
	public RestaurantAdapter restaurantAdapter;
	public AroundMeActivity2 aroundMeAdapter;
	public  LinearLayoutManager aroundMeLayoutManager;
	public LinearLayout aroundMeItemLayout,mapLayout,mapOrListLayout,offersLayout;
	public ClusterAdapter clusterAdapter;
	public ArrayList<Place> nearbyStores = new ArrayList<Place>();
	public ArrayList nearList = new ArrayList();
	public ListView clusterStoreList;
	/**
	 * Reloaded on each marker or cluster click, with this fragment as its listener.
	 */
	public Animation slideUpAnimation;
	public boolean detailShown=false;
	public ClusterManager<Place> clusterManager;
	/**
	 * Rebuilt on each cluster click, with one entry added per matched store.
	 */
	public ArrayList<Ad2> clusterItems;

	public  ImageView aroundMeIcon,mapOrListIcon;
	public  TextView aroundMeTitle,aroundMeSubtitle,aroundMeDistance,totalPoints,noSwipeDataText;
	/**
	 * Set from saved preferences when the around-me result has no places, and used to centre the
	 * map.
	 */
	public LatLng userLocation;
	public LinearLayout rootView,totalWhamsLayout;
	/**
	 * Set true on every marker click.
	 */
	public boolean refreshing=false;
	public boolean locationEnabled=false;

	/**
	 * Static accessors and setters for this fragment's fields, as its listeners and tasks call
	 * them. Each setter returns the value it stored.
	 */
	public static Activity getActivity(RestaurantHomeFragment host) {
		return host.activity;
	}

	public static SwipeRefreshLayout getSwipeRefresh(RestaurantHomeFragment host) {
		return host.swipeRefresh;
	}

	public static TextView getNoSwipeDataText(RestaurantHomeFragment host) {
		return host.noSwipeDataText;
	}

	public static RecyclerView getRestaurantList(RestaurantHomeFragment host) {
		return host.restaurantList;
	}

	public static BrandRecyclerAdapter setOfferAdapter(RestaurantHomeFragment host, BrandRecyclerAdapter offerAdapter) {
		host.offerAdapter = offerAdapter;
		return offerAdapter;
	}

	public static BrandRecyclerAdapter getOfferAdapter(RestaurantHomeFragment host) {
		return host.offerAdapter;
	}

	public static Detail getTopOffers(RestaurantHomeFragment host) {
		return host.topOffers;
	}

	public static Detail getRestaurants(RestaurantHomeFragment host) {
		return host.restaurants;
	}

	public static RestaurantAdapter setRestaurantAdapter(RestaurantHomeFragment host, RestaurantAdapter restaurantAdapter) {
		host.restaurantAdapter = restaurantAdapter;
		return restaurantAdapter;
	}

	public static RestaurantAdapter getRestaurantAdapter(RestaurantHomeFragment host) {
		return host.restaurantAdapter;
	}

	public static LinearLayout getAroundMeItemLayout(RestaurantHomeFragment host) {
		return host.aroundMeItemLayout;
	}

	public static LinearLayout getOffersLayout(RestaurantHomeFragment host) {
		return host.offersLayout;
	}

	public static ArrayList<Ad2> getClusterItems(RestaurantHomeFragment host) {
		return host.clusterItems;
	}

	public static ArrayList<Place> getNearbyStores(RestaurantHomeFragment host) {
		return host.nearbyStores;
	}

	public static boolean setDetailShown(RestaurantHomeFragment host, boolean shown) {
		host.detailShown = shown;
		return shown;
	}

	public static boolean isDetailShown(RestaurantHomeFragment host) {
		return host.detailShown;
	}

	public static Cart getStoreData(RestaurantHomeFragment host) {
		return host.storeData;
	}

	public static Cart getRestaurantData(RestaurantHomeFragment host) {
		// Returns clusterData, the more-around-me payload, not the restaurants field.
		return host.clusterData;
	}

	public static AroundMeActivity2 setAroundMeAdapter(RestaurantHomeFragment host, AroundMeActivity2 aroundMeAdapter) {
		host.aroundMeAdapter = aroundMeAdapter;
		return aroundMeAdapter;
	}

	public static AroundMeActivity2 getListAdapter(RestaurantHomeFragment host) {
		return host.aroundMeAdapter;
	}

	public static boolean setLoading(RestaurantHomeFragment host, boolean loading) {
		host.loadingStores = loading;
		return loading;
	}

	public static ClusterManager<Place> setClusterManager(RestaurantHomeFragment host, ClusterManager<Place> clusterManager) {
		host.clusterManager = clusterManager;
		return clusterManager;
	}

	public static ClusterManager<Place> getClusterManager(RestaurantHomeFragment host) {
		return host.clusterManager;
	}

	public static GoogleMap getGoogleMap(RestaurantHomeFragment host) {
		return host.googleMap;
	}

	public static LatLng setUserLocation(RestaurantHomeFragment host, LatLng userLocation) {
		host.userLocation = userLocation;
		return userLocation;
	}

	public static LatLng getUserLocation(RestaurantHomeFragment host) {
		return host.userLocation;
	}

	public static PrefStore getPrefs(RestaurantHomeFragment host) {
		return host.prefs;
	}

	public static RecyclerView getAroundMeList(RestaurantHomeFragment host) {
		return host.aroundMeList;
	}

	public static LinearLayout getMapLayout(RestaurantHomeFragment host) {
		return host.mapLayout;
	}

	public static LinearLayout getMapOrListLayout(RestaurantHomeFragment host) {
		return host.mapOrListLayout;
	}

	public static ImageView getMapOrListIcon(RestaurantHomeFragment host) {
		return host.mapOrListIcon;
	}

	/** The list of the around-me tab is showing. */
	public static boolean setRefreshing(RestaurantHomeFragment host, boolean refreshing) {
		host.refreshing = refreshing;
		return refreshing;
	}

	public static boolean isRefreshing(RestaurantHomeFragment host) {
		return host.refreshing;
	}

	/** The map of the around-me tab is showing. */
	public static boolean setLocationEnabled(RestaurantHomeFragment host, boolean locationEnabled) {
		host.locationEnabled = locationEnabled;
		return locationEnabled;
	}

	public static boolean getLocationEnabled(RestaurantHomeFragment host) {
		return host.locationEnabled;
	}

	public static void reloadNearby(RestaurantHomeFragment host) {
		// Lets the listener classes start loadNearbyStores through the same static style as the
		// other accessors.
		host.loadNearbyStores();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because every later step casts it to BaseActivity; the host must be one, or those
		// casts throw ClassCastException.
		this.activity = activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static field keeps it from holding a manager built for the destroyed view.
		listLayoutManager = null;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		((BaseActivity) activity).footerLayout.setVisibility(View.VISIBLE);
		((BaseActivity) activity).headerLayout.setVisibility(View.VISIBLE);
		// Inflated without a parent, so the match-parent layout params are set by hand just before
		// returning.
		rootView = (LinearLayout) inflater.inflate(R.layout.restauranthomescreen1, null);

		prefs = new PrefStore(activity);
		// Every request made through this client reports back to onResultEvent of this fragment.
		apiClient = new ApiRequests(activity, this);
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.srlSwipeRes);
		restaurantList = (RecyclerView) rootView.findViewById(R.id.fragment_list_restaurant);
		topOffersTab = (TextView) rootView.findViewById(R.id.tvTopOffers);
		cuisinesTab = (TextView) rootView.findViewById(R.id.tvCusines);
		aroundMeTab = (TextView) rootView.findViewById(R.id.tvAroundMe);
		mapContainer = (FrameLayout) rootView.findViewById(R.id.fmMap);
		aroundMeList = (RecyclerView) rootView.findViewById(R.id.lv_aroundme);
		clusterStoreList = (ListView) rootView.findViewById(R.id.lv_clusterstores);
		mapLayout = (LinearLayout) rootView.findViewById(R.id.ll_map);
		mapOrListLayout = (LinearLayout) rootView.findViewById(R.id.llmaporList);
		aroundMeItemLayout = (LinearLayout) rootView.findViewById(R.id.llClusterItemAroundMe);
		mapOrListIcon = (ImageView) rootView.findViewById(R.id.iv_maporList);
		offersLayout = (LinearLayout) rootView.findViewById(R.id.llClusterOffers);
		aroundMeIcon = (ImageView) rootView.findViewById(R.id.iv_AroundMesmallicon);
		aroundMeTitle = (TextView) rootView.findViewById(R.id.tv_AroundMemaintext);
		aroundMeSubtitle = (TextView) rootView.findViewById(R.id.tv_AroundMesubtext);
		aroundMeDistance = (TextView) rootView.findViewById(R.id.tvAroundMeDistance);
		totalWhamsLayout = (LinearLayout) rootView.findViewById(R.id.llTotalWhams);
		totalPoints = (TextView) rootView.findViewById(R.id.tvTotalPoints);
		noSwipeDataText = (TextView) rootView.findViewById(R.id.tvNoSwipeData);

		listLayoutManager = new LinearLayoutManager(activity);
		restaurantList.setLayoutManager(listLayoutManager);
		restaurantList.setHasFixedSize(true);

		aroundMeLayoutManager = new LinearLayoutManager(activity);
		aroundMeList.setLayoutManager(aroundMeLayoutManager);
		aroundMeList.setHasFixedSize(true);

		// Wiring only: each listener class receives this fragment and acts through its static
		// accessors.
		mapOrListIcon.setOnClickListener(new ViewToggleListener(this));
		swipeRefresh.setOnRefreshListener(new RefreshListener(this));
		cuisinesTab.setOnClickListener(new ListViewClickListener(this));
		topOffersTab.setOnClickListener(new MapViewClickListener(this));
		aroundMeTab.setOnClickListener(new GridViewClickListener(this));

		// Initial load of the first tab's list; loadData shows the loading indicator before taking
		// any branch.
		loadData(1, "0", "0");

		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return rootView;
	}

	@Override
	 public void onOffersLoaded(ArrayList<Ad2> offers)
	{

		// Paging: the last ad's id becomes the offset key for the next page, which comes back as
		// WS_MORERESTAURANTSCREEN_ADS. Nothing is requested once noMorePages is set or when the
		// list is empty.
		if (!noMorePages)
			if(offers.size()>0)
		{
			Logger.error("ListnerCalled", offers.size()
					+ " is Size Of the Array");
			// Replaces rather than copies, so later addAll calls grow the caller's list.
			loadedOffers = offers;
			String currentOffsetKey = UiHelper.appendTwoStrings(new StringBuilder(), offers.get(offers.size() - 1).adId, "");
			if (NetworkUtils.isNetworkAvailable(activity))
				apiClient.loadMoreRestaurantAds(prefs.getString(PrefStore.userId, ""), "2",
						currentOffsetKey,
						UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().latitude).toString(),
						UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().longitude).toString());
			else
				((BaseActivity) activity).showInternetError();
		}
	}

	@Override
	 public void onStoresLoaded(ArrayList<Place> offers)
	{
		// Pages nearby stores only while no page is in flight and the end has not been reached; an
		// empty list requests nothing.
		if (!noMoreStores && !loadingStores)
			if(offers.size()>0) {
				((BaseActivity) getActivity()).showLoading("");
				Logger.error("ListnerCalled", offers.size()
						+ " is Size Of the Array");
				nearbyStores = offers;
				// await the next page's worth
				String currentOffsetKey = UiHelper.newBuilder("").append(offers.get(offers.size() - 1).getId())
						.toString();
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					if (isLocationEnabled(getActivity())) {
						// Set before the request, so another call cannot start a second page while
						// this one is pending.
						loadingStores = true;
						// Coordinates come from saved preferences here, whereas onOffersLoaded
						// reads them from the location helper.
						apiClient.loadMoreAroundMeAds(prefs.getString(PrefStore.userId, ""), "2",
								currentOffsetKey,
								UiHelper.appendPreference(prefs, PrefKeys.latKey, "", new StringBuilder(), ""),
								UiHelper.appendPreference(prefs, PrefKeys.lngKey, "", new StringBuilder(), ""));
					} else if (!isLocationEnabled(getActivity())) {
						((BaseActivity) activity).requestLocation();
					} else {
						ensureBluetooth();
					}
				} else
					((BaseActivity) activity).showInternetError();
			}
	}
	 @SuppressWarnings("deprecation")
	public boolean ensureBluetooth() {
			// Returns false when the device has no adapter. Otherwise it shows the enable prompt
			// if Bluetooth is off and returns the adapter's state at that moment, so the user's
			// answer to the prompt is not reflected in the result.
			BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
			if (bt == null) {
				((BaseActivity) activity).showAlertDialog(
						activity,
						"Alert!",
						"BlueTooth not supported.",
						"Ok", "", "");
				return false;
			} else if (!bt.isEnabled()) {
				((BaseActivity) activity).showAlertDialog(activity, "Alert!",
						"Please enable your mobile Bluetooth \n to know the offers around you.", "Yes", "No", "BlueTooth");
				return bt.isEnabled();
		}
		return bt.isEnabled();
	}

	/**
	 * Switches the visible view and tab highlight, then starts that tab's load: 1 loads nearby
	 * stores, 2 loads cuisine data through loadData, and 3 asks for the map. Any other tab number
	 * does nothing.
	 */
	public void onTabSelected(int tab) {
		switch (tab) {
		case 1:
			((BaseActivity) activity).aroundActive = false;
			mapContainer.setVisibility(View.GONE);
			swipeRefresh.setVisibility(View.GONE);
			restaurantList.setVisibility(View.VISIBLE);
			
			// The selected tab gets bg_color1 text on white; the others get black text with no
			// background.
			UiHelper.setTextColorFromResource(this, R.color.bg_color1, topOffersTab);
			UiHelper.setTextColorFromResource(this, R.color.black, aroundMeTab);
			UiHelper.setTextColorFromResource(this, R.color.black, cuisinesTab);
			
			topOffersTab.setBackgroundColor(getResources().getColor(R.color.white));
			aroundMeTab.setBackgroundResource(0);
			cuisinesTab.setBackgroundResource(0);
			// Loads only with a network and location turned on; with location off, the activity is
			// asked for location instead.
			if (NetworkUtils.isNetworkAvailable(activity)) {
				if (isLocationEnabled(activity)) {

					((BaseActivity) activity).showLoading("");
					loadNearbyStores();

			} else if (!isLocationEnabled(activity)) {
				((BaseActivity) activity).requestLocation();
		} else {
			ensureBluetooth();
	}
	} else {
		((BaseActivity) activity).showInternetError();
	}
			break;

		case 2:
			mapContainer.setVisibility(View.GONE);
			swipeRefresh.setVisibility(View.GONE);
			restaurantList.setVisibility(View.VISIBLE);

			UiHelper.setTextColorFromResource(this, R.color.black, topOffersTab);
			UiHelper.setTextColorFromResource(this, R.color.black, aroundMeTab);
			UiHelper.setTextColorFromResource(this, R.color.bg_color1, cuisinesTab);
			
			topOffersTab.setBackgroundResource(0);
			aroundMeTab.setBackgroundResource(0);
			cuisinesTab.setBackgroundColor(getResources().getColor(R.color.white));
			if (NetworkUtils.isNetworkAvailable(activity)) {
				if (isLocationEnabled(activity)) {
					((BaseActivity) activity).showLoading("");
					loadData(2, "0", "0");
			} else if (!isLocationEnabled(activity)) {
				((BaseActivity) activity).requestLocation();
		} else {
			ensureBluetooth();
	}
	} else {
		((BaseActivity) activity).showInternetError();
	}
			break;

		case 3:

			((BaseActivity) activity).showLoading("");
			// Requires the saved latitude and longitude to be numeric strings; Double.parseDouble
			// throws NumberFormatException on the empty default.
			AppGlobals.currentLocation = new LatLng(Double
					.parseDouble(prefs.getString(PrefKeys.latKey, "")),
					Double.parseDouble(prefs
							.getString(PrefKeys.lngKey, "")));

			if (NetworkUtils.isNetworkAvailable(activity)) {
				try {
					// The map is asked for on every visit: onMapReady starts the store load the
					// first time and, once stores are held, shows them again and hides loading.
						mapFragment = ((SupportMapFragment)  getChildFragmentManager().findFragmentById(
								R.id.map));
						mapFragment.getMapAsync(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				((BaseActivity) activity).showInternetError();
			}
	break;
	}
	}

	
	
	/**
	 * Shows loading, then either serves the tab from its cache through a runnable on the UI thread
	 * or requests it; tab 1 reads the restaurants cache and tab 2 the topOffers cache. Results
	 * arrive in onResultEvent, which hides loading.
	 */
	public void loadData(int tab, String spl, String isNew) {
		((BaseActivity) activity).showLoading("");
		switch (tab) {
		case 1:
			// This cache counts only when it has items; an empty list triggers a refetch.
			if (restaurants != null && restaurants.items.size() > 0) {
				activity.runOnUiThread(new RestaurantListLoader(this));
		}
		else {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				apiClient.getRestaurantTopPicks(prefs.getString(PrefStore.userId, ""),
						"2",
						"0",
						UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().latitude).toString(),
						UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().longitude).toString());

	} else {
		((BaseActivity) activity).showInternetError();
}
		}
		break;
		case 2:

			((BaseActivity) activity).searchActive = false;
			((BaseActivity) activity).aroundActive = true;
			// Here a non-null items list is enough, even when it is empty.
			if (topOffers != null && topOffers.items != null) {
				activity.runOnUiThread(new CuisineGridLoader(this));
			} else {
				if (NetworkUtils.isNetworkAvailable(activity)) {
					// isNew is passed straight through, and the tab number is sent as a string, so
					// tab 2 sends "2".
					apiClient.getRestaurantCuisines(prefs.getString(PrefStore.userId, ""),
							"0", "0", isNew,
							UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().latitude).toString(),
							UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().longitude).toString(),
							"" + tab);
				} else {
					((BaseActivity) activity).showInternetError();
			}
			}
			break;
		}

	}

	/**
	 * Reads LOCATION_MODE on KitKat and newer. If the setting is missing, the mode stays 0, which
	 * equals LOCATION_MODE_OFF, so the result is false. Older releases always return false.
	 */
	public static boolean isLocationEnabled(Context context) {
		int locationMode = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
		}

			return locationMode != Settings.Secure.LOCATION_MODE_OFF;

		}else{
			return false;
		}



	}

	
	@Override
	public void onResultEvent(RequestHolder holder) {
		// Dispatches on the request kind, and a flagged holder takes each case's failure path.
		// Several cases touch views and googleMap directly, so the matching view or map must
		// already exist.
		switch (holder.request) {
		
		case WS_MORE_AROUNDME_ADS:
			if (!holder.flagged) {
				// Any flagged or empty result marks the end of nearby paging and hides loading.
				clusterData = (Cart) holder.payload;
				if(clusterData!=null && clusterData.places.size()>0)
				{
					for (int i = 0; i < clusterData.places.size(); i++) {
						// Each image goes to a new ImageView that is never attached, so only the
						// loader's own handling of the URL has any effect.
						ImageLoader.load(new ImageView(activity),
								clusterData.places.get(i).image, R.mipmap.pre_loading_list,
								86400000);
					}
					activity.runOnUiThread(new MapInitTask(this));

					// center the map on the first marker of the shown stores
					LatLng first = storeData.places.get(0).location;
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 14));
					mapContainer.setVisibility(View.VISIBLE);
					mapOrListLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					noMoreStores=true;
					((BaseActivity) activity).hideLoading();
				}
			}
			else
			{
				noMoreStores=true;
				((BaseActivity) activity).hideLoading();
			}

			break;

		case WS_RESTAURANT_TOP_PICKS:
			if(!holder.flagged)
			{
				restaurants = (Detail) holder.payload;
				if (restaurants != null) {

					if (restaurants.items.size() > 0) {
						swipeRefresh.setVisibility(View.GONE);
						noSwipeDataText.setVisibility(View.GONE);
						// Each arriving result replaces the static layout manager with a new one.
						listLayoutManager = new LinearLayoutManager(activity);
						restaurantList.setLayoutManager(listLayoutManager);
						restaurantList.setHasFixedSize(true);
						restaurantList.setVisibility(View.VISIBLE);
						restaurantAdapter=new RestaurantAdapter(activity, restaurants.items, this, AppGlobals.itemNames, this);
						restaurantList.setAdapter(restaurantAdapter);
					} else {
						// Empty, null and flagged results all show the no-data text in place of
						// the list.
						swipeRefresh.setVisibility(View.VISIBLE);
						noSwipeDataText.setVisibility(View.VISIBLE);
						restaurantList.setVisibility(View.GONE);
					}
				} else {
					swipeRefresh.setVisibility(View.VISIBLE);
					noSwipeDataText.setVisibility(View.VISIBLE);
					restaurantList.setVisibility(View.GONE);
				}
			}
			else
			{
				swipeRefresh.setVisibility(View.VISIBLE);
				noSwipeDataText.setVisibility(View.VISIBLE);
				restaurantList.setVisibility(View.GONE);
			}
			
			((BaseActivity) activity).hideLoading();
			break;

		case WS_SWIPE_SHOPPING_SCREEN_ADS:
			if (!holder.flagged) {
				restaurants = (Detail) holder.payload;
				if (restaurants != null && restaurants.items.size() > 0) {
					swipeRefresh.setVisibility(View.GONE);
					noSwipeDataText.setVisibility(View.GONE);
					restaurantList.setVisibility(View.VISIBLE);
					restaurantAdapter=new RestaurantAdapter(activity, restaurants.items, this, AppGlobals.itemNames, this);
					restaurantList.setAdapter(restaurantAdapter);
					((BaseActivity) activity).hideLoading();
					String topPicture;
					// The top picture is topPicUrl when that is non-empty, else the first item's
					// imgUrl; it is saved under RESTAURANT_TOP_PIC.
					if (!restaurants.topPicUrl.equalsIgnoreCase("")) {
						topPicture = restaurants.topPicUrl;
					} else {
						if (restaurants.items == null || restaurants.items.size() <= 0) {
							break;
						}
						topPicture = restaurants.items.get(0).imgUrl;
					}
					prefs.editor.putString("RESTAURANT_TOP_PIC", topPicture);
					prefs.editor.commit();
					// Leaves the switch, so the empty-state steps below run only on failure or
					// when there are no items.
					break;
				}
			}
			swipeRefresh.setVisibility(View.VISIBLE);
			noSwipeDataText.setVisibility(View.VISIBLE);
			restaurantList.setVisibility(View.GONE);
			((BaseActivity) activity).hideLoading();
			break;
			
		case WS_AROUNDME_ADS:
			// On failure the payload is shown as the alert message, so it must be a String; a
			// ClassCastException there is caught and printed.
			if(holder.flagged)
			{
				((BaseActivity)activity).hideLoading();
				try {
					((BaseActivity) activity).showAlertDialog(
							activity,
							"Alert!",
							(String) holder.payload, "OK", "", "");

				} catch (Exception e) {
					e.printStackTrace();
			}
			}
			else
			{
			swipeRefresh.setVisibility(View.GONE);
			restaurantList.setVisibility(View.GONE);
			mapContainer.setVisibility(View.VISIBLE);
			// Clears old markers before new stores are drawn; googleMap is set by onMapReady,
			// which issues this request.
			googleMap.clear();
			aroundMeItemLayout.setVisibility(View.GONE);
			storeData = (Cart) holder.payload;
			if(storeData!=null && storeData.places.size()>0)
			{
			UiHelper.setTextColorFromResource(this, R.color.black, topOffersTab);
			UiHelper.setTextColorFromResource(this, R.color.bg_color1, aroundMeTab);
			UiHelper.setTextColorFromResource(this, R.color.black, cuisinesTab);
			topOffersTab.setBackgroundResource(0);
			aroundMeTab.setBackgroundColor(getResources().getColor(R.color.white));
			cuisinesTab.setBackgroundResource(0);


			for (int i = 0; i < storeData.places.size(); i++) {
				ImageLoader.load(new ImageView(activity),
						storeData.places.get(i).image, R.mipmap.pre_loading_list,
						86400000);
			}
			activity.runOnUiThread(new MapInitializer(this));

			// The camera centres on the first place at zoom 14.
			LatLng sydney = storeData.places.get(0).location;
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 14));
			mapContainer.setVisibility(View.VISIBLE);
				mapOrListLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				// With no places, the camera falls back to the saved coordinates, the my-location
				// layer is turned on and the map/list toggle is hidden.
				userLocation = new LatLng(
						Double.parseDouble(prefs
								.getString(PrefKeys.latKey, "")),
						Double.parseDouble(prefs.getString(
								PrefKeys.lngKey, "")));
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 14));
				googleMap.setMyLocationEnabled(true);
				mapOrListLayout.setVisibility(View.GONE);
				((BaseActivity) activity).hideLoading();

			}
			}

			break;

		case WS_MORERESTAURANTSCREEN_ADS:
			if (!holder.flagged) {
				// A non-empty page is appended and the adapter refreshed with the whole list. An
				// empty or flagged page ends paging and hides loading.
				pageItems = (ArrayList<Ad2>) holder.payload;
				if (pageItems.size() > 0) {
					loadedOffers.addAll(pageItems);
					restaurantAdapter.refresh(loadedOffers);
					break;
				}
			}
			((BaseActivity) activity).hideLoading();
			noMorePages = true;
			break;
	
		case WS_RESTAURANTCUISINES:

			if (!holder.flagged) {
				// Cached so loadData(2) can reuse it; in this case loading is hidden only on
				// failure or when items is null.
				topOffers = (Detail) holder.payload;
				if (topOffers.items != null) {
					activity.runOnUiThread(new CuisineGridRefresher(this));
					break;
				}
			}
			((BaseActivity) activity).hideLoading();
			break;

		case WS_SAVE_CLICK_PREFERENCES:
			if(!holder.flagged)
			{
				try {
					String responce = (String) holder.payload;
					JSONObject jsonObject = new JSONObject(responce);
					// The ResultType prefix picks the outcome. "$200" shows a popup with Response
					// as the count. "$100" and "$300" show the text after the first dash, so
					// "$100-Try later" shows "Try later" and a string with no dash is shown whole.
					// Any other prefix shows nothing.
					if (jsonObject.getString("ResultType").startsWith("$200")) {

						((BaseActivity) activity).showSimplePopup(jsonObject.getString("Response"), "Nice Work !!!",
								"You have got " + jsonObject.getString("Response") + " whams for viewing this information");
					} else if(jsonObject.getString("ResultType").startsWith("$100"))
					{
						String responseMsg=jsonObject.getString("ResultType");
						// Remove the tags from responseMsg
						String str = responseMsg
								.substring(responseMsg.indexOf("-") + 1);

						((BaseActivity) activity).showAlertDialog(
								activity,
								"",
								str, "Ok", "", ""
								);
					}
					else if(jsonObject.getString("ResultType").startsWith("$300"))
					{
						String responseMsg=jsonObject.getString("ResultType");
						// Remove the tags from responseMsg
						String str = responseMsg
								.substring(responseMsg.indexOf("-") + 1);
						((BaseActivity) activity)
								.showAlertDialog(
										activity,
										"",
										str, "Ok",
										"", "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
		}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	
		
	}

	@Override
	public boolean onClusterClick(Cluster<Place> cluster) {
		// Shows the list panel for a tapped cluster, with its height picked by screen height in
		// pixels: 2100 gives 930, 1920 gives 870 and 1280 gives 530.
		offersLayout.setVisibility(View.VISIBLE);
		aroundMeItemLayout.setVisibility(View.GONE);
		clusterStoreList.setVisibility(View.VISIBLE);
		int wid = getResources().getDisplayMetrics().heightPixels;
		ViewGroup.LayoutParams params = (ViewGroup.LayoutParams)offersLayout.getLayoutParams();

		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		if (wid > 2000) {
			params.height = 930;
		} else if (wid > 1700) {
			params.height = 870;
		} else {
			params.height = 530;
		}
		offersLayout.setLayoutParams(params);
		clusterItems = new ArrayList<Ad2>();
		ArrayList<Place> items = new ArrayList<Place>();
		Collection<Place> sl = cluster.getItems();
		// A List is cast straight to ArrayList; any other collection is copied into a new one.
		if (sl instanceof List) {
			items = (ArrayList<Place>) sl;
		} else {
			items = new ArrayList<Place>(sl);
	}
		slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slideup);
		slideUpAnimation.setAnimationListener(this);
	offersLayout.startAnimation(slideUpAnimation);
		// A single Ad2 collects every matched store and is added to clusterItems once per match,
		// so the list's size equals the match count while every entry is the same object.
		Ad2 clusterItem = new Ad2();
		for (int i = 0; i < items.size(); i++) {
			Store store = new Store();

			// marker info is "<store id>~~~<title>" or just the title
			if (items.get(i).name.contains("~~~")) {
				// For "42~~~Cafe" the id is 42 and the name is Cafe; without the delimiter,
				// store.id keeps its default.
				store.id = Integer.parseInt(items.get(i).name.split("~~~")[0]);
				store.name = items.get(i).name.split("~~~")[1];
			}
			else
			{
				store.name=items.get(i).name;
			}

			// Matches come from storeData.ads when it has any, comparing against storeId parsed as
			// an int; otherwise they come from storeData.stores by id.
			if (storeData.ads.size() > 0) {
				for (int j = 0; j < storeData.ads.size(); j++) {
					if (store.id == Integer.parseInt(storeData.ads.get(j).storeId)) {
						store.title = storeData.ads.get(j).title;
						store.thumbnail = storeData.ads.get(j).storeImgUrl;
						store.locality = storeData.ads.get(j).storeName;
						store.latLng = items.get(i).location;
						store.views = storeData.ads.get(j).vPoints;
						store.checkIns = storeData.ads.get(j).points;
						store.scans = storeData.ads.get(j).sPoints;
						store.purchases = storeData.ads.get(j).purchasePoints;
						store.distance = storeData.ads.get(j).distance;
						store.imageUrl = storeData.ads.get(j).imgUrl;
						store.y=storeData.ads.get(j).y;
						store.x=storeData.ads.get(j).x;
						clusterItem.stores.add(store);
						clusterItems.add(clusterItem);
					}
				}

		}
		else
			{
				if (storeData.stores.size() > 0) {
					for (int l = 0; l < storeData.stores.size(); l++) {
						if (store.id == storeData.stores.get(l).id) {
							store.subText = storeData.stores.get(l).subText;
							store.thumbnail = storeData.stores.get(l).thumbnail;
							store.name = storeData.stores.get(l).name;
							store.latLng = items.get(i).location;
							store.views = storeData.stores.get(l).views;
							store.checkIns = storeData.stores.get(l).checkIns;
							store.extraCount = storeData.stores.get(l).extraCount;
							store.purchases = storeData.stores.get(l).purchases;
							store.distance = storeData.stores.get(l).distance;
							store.imageUrl = storeData.stores.get(l).thumbnail;
							store.y=storeData.stores.get(l).y;
							store.x=storeData.stores.get(l).x;
							clusterItem.stores.add(store);
							clusterItems.add(clusterItem);
						}
					}

			}
		}
		}
		// The adapter is replaced only when something matched; otherwise the list is cleared.
		if (clusterItems != null && clusterItems.size() > 0) {
			clusterAdapter = new ClusterAdapter(activity, clusterItems,
					clusterItems.size(), "general");
			clusterStoreList.setAdapter(clusterAdapter);
		
	} else {
			clusterStoreList.setAdapter(null);
	}
		// The item listener is set even when the list was cleared.
		clusterStoreList
				.setOnItemClickListener(new ListItemClickListener(this));
		return true;
	}

	 @SuppressWarnings("unchecked")
	@Override
	public boolean onClusterItemClick(ClusterItem item) {
		// Shows the single-store panel for a tapped marker, with its height picked by screen
		// height: 2100 gives 480, 1920 gives 300 and 1280 gives 210. The middle threshold here is
		// 1600, while cluster clicks use 1700.
		offersLayout.setVisibility(View.GONE);
		aroundMeItemLayout.setVisibility(View.VISIBLE);
		clusterStoreList.setVisibility(View.GONE);
		int wid = getResources().getDisplayMetrics().heightPixels;
		ViewGroup.LayoutParams params = (ViewGroup.LayoutParams)aroundMeItemLayout.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		if (wid > 2000) {
			params.height = 480;
		} else if (wid > 1600) {
			params.height = 300;
		} else {
			params.height = 210;
		}
		aroundMeItemLayout.setLayoutParams(params);

	 	String info= ((Place) item).name;
		// The id is the text before "~~~"; a name without the delimiter is used whole as the id.
		String id = info.split("~~~")[0];
		slideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slideup);
		slideUpAnimation.setAnimationListener(this);
		aroundMeItemLayout.startAnimation(slideUpAnimation);

		 // Looks the id up in storeData.ads when that list has items, else in storeData.stores;
		 // every match refills the panel, so the last match wins.
		 if (storeData != null) {
			 if (storeData.ads.size() > 0) {
				 for (int j = 0; j < storeData.ads.size(); j++) {
					 if (id.equalsIgnoreCase("" + storeData.ads.get(j).storeId)) {
						 final Ad2 store = storeData.ads.get(j);
						 ImageLoader.load(aroundMeIcon, store.imgUrl, R.mipmap.pre_loading_list, 86400000);

						 UiHelper.setTextFromBuilder(new StringBuilder().append(store.storeName).append(", "), store.area, aroundMeTitle);

						 String stats = "";
						 String splitter = "";
						 aroundMeSubtitle.setText(store.title);
						 // Zero and empty counts are skipped; splitter stays empty until stats
						 // holds text, so " | " goes only between entries.
						 if (!store.vPoints.equalsIgnoreCase("") && !store.vPoints.equalsIgnoreCase("0")) {
							 stats = UiHelper.appendTwoStrings(new StringBuilder(), store.vPoints, " Clicks");
					}
					 if (!store.points.equalsIgnoreCase("") && !store.points.equalsIgnoreCase("0")) {
						 splitter = stats.equalsIgnoreCase("") ? "" : " | ";
						 stats = UiHelper.appendTwoStrings(UiHelper.joinStrings(stats, splitter), store.points, " Check-ins");
				}
					 if (!store.purchasePoints.equalsIgnoreCase("") && !store.purchasePoints.equalsIgnoreCase("0")) {
						 splitter = stats.equalsIgnoreCase("") ? "" : " | ";
						 stats = UiHelper.appendTwoStrings(UiHelper.joinStrings(stats, splitter), store.purchasePoints, " Purchases");
				}
					 // With no counts to show, the stats row is hidden.
					 if (stats.equalsIgnoreCase("")) {
						 totalWhamsLayout.setVisibility(View.GONE);
				} else {
					totalWhamsLayout.setVisibility(View.VISIBLE);
					totalPoints.setText(stats);
			}
					 // Distance strings are cut to their first four characters before " km", so
					 // "12.345" shows "12.3 km". At or below 1 the Float.parseFloat value is scaled by 1000 and
					 // truncated, so 0.42 shows "420 m".
					 if (Float.parseFloat(store.distance) > 1) {
						 if (store.distance.length() > 4) {
							 aroundMeDistance.setText(store.distance.substring(0, 4) + " km");
					} else {
						aroundMeDistance.setText(store.distance + " km");
				}
				} else {
					aroundMeDistance.setText((int) (Float
							.parseFloat(store.distance) * 1000)
							+ " m");
			}
					 // Tapping the panel hands this ad to RestaurantOpenListener.
					 aroundMeItemLayout.setOnClickListener(new RestaurantOpenListener(this, store));
				}
			}
	}
	 else if (storeData.stores.size() > 0) {
		 for (int k = 0; k < storeData.stores.size(); k++) {
			 if (id.equalsIgnoreCase("" + storeData.stores.get(k).id)) {

				 final Store store = storeData.stores.get(k);
				 ImageLoader.load(aroundMeIcon, store.thumbnail, R.mipmap.pre_loading_list, 86400000);
				 // This branch shows title as the heading and subText as the subtitle, whereas the
				 // ads branch uses storeName with area and the ad title.
				 aroundMeTitle.setText(store.title);

				 String stats = "";
				 String splitter = "";

				 if (!store.views.equalsIgnoreCase("") && !store.views.equalsIgnoreCase("0")) {
					 stats = UiHelper.appendTwoStrings(new StringBuilder(), store.views, " Views");
			}
				 if (!store.checkIns.equalsIgnoreCase("") && !store.checkIns.equalsIgnoreCase("0")) {
					 splitter = stats.equalsIgnoreCase("") ? "" : " | ";
					 stats = UiHelper.appendTwoStrings(UiHelper.joinStrings(stats, splitter), store.checkIns, " Check-ins");
			}
				 if (!store.purchases.equalsIgnoreCase("") && !store.purchases.equalsIgnoreCase("0")) {
					 splitter = stats.equalsIgnoreCase("") ? "" : " | ";
					 stats = UiHelper.appendTwoStrings(UiHelper.joinStrings(stats, splitter), store.purchases, " Purchases");
			}
				 if (stats.equalsIgnoreCase("")) {
					 totalWhamsLayout.setVisibility(View.GONE);
			} else {
				totalWhamsLayout.setVisibility(View.VISIBLE);
				totalPoints.setText(stats);
		}
				 // Same distance formatting as the ads branch: "0.42" shows "420 m" and "3.5"
				 // shows "3.5 km".
				 if (Float.parseFloat(store.distance) > 1) {
					 if (store.distance.length() > 4) {
						 aroundMeDistance.setText(store.distance.substring(0, 4) + " km");
				} else {
					aroundMeDistance.setText(store.distance + " km");
			}
			} else {
				aroundMeDistance.setText((int) (Float.parseFloat(store.distance) * 1000)
						+ " m");
			}
				 aroundMeSubtitle.setText(store.subText);
				 aroundMeItemLayout.setOnClickListener(new ItemOpenListener(this, store));
	}
	 }
}
}
		// Runs for every marker click, matched or not, before returning false.
		refreshing=true;
		return false;
	}

	 @Override
	public void onMapReady(GoogleMap map) {
		// Stores the map and sets its click handler. The first time, with no store data, it
		// requests around-me ads, and onResultEvent draws the result. Later calls reuse storeData,
		// recentre on the first place and re-highlight the around-me tab.
		googleMap = map;
		googleMap.setOnMapClickListener(new MapClickHandler(this));

		 if(storeData==null)
		 {
			 if(NetworkUtils.isNetworkAvailable(activity))
			 {
				 if (isLocationEnabled(activity)) {
						 apiClient.getAroundMeAds(prefs.getString(PrefStore.userId, ""),
								 "2",
								 "0",
								 UiHelper.appendPreference(prefs, PrefKeys.latKey, "", new StringBuilder(), ""),
								 UiHelper.appendPreference(prefs, PrefKeys.lngKey, "", new StringBuilder(), ""));
			} else if (!isLocationEnabled(activity)) {
				 	((BaseActivity) activity).requestLocation();
			 	} else {
				 	ensureBluetooth();
		}
			 }
			 else
			 {
				 ((BaseActivity) activity).showInternetError();
			 }
	} else {
			 // Loading is hidden here only on reuse; on a first load the result handler hides it.
			 if (storeData.places != null && storeData.places.size() > 0) {
            LatLng sydney = storeData.places.get(0).location;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 14));
				mapContainer.setVisibility(View.VISIBLE);
				restaurantList.setVisibility(View.GONE);
				swipeRefresh.setVisibility(View.GONE);
				UiHelper.setTextColorFromResource(this, R.color.black, topOffersTab);
				UiHelper.setTextColorFromResource(this, R.color.bg_color1, aroundMeTab);
				UiHelper.setTextColorFromResource(this, R.color.black, cuisinesTab);
				topOffersTab.setBackgroundResource(0);
				aroundMeTab.setBackgroundColor(getResources().getColor(R.color.white));
				cuisinesTab.setBackgroundResource(0);
        }
			((BaseActivity) activity).hideLoading();
		}

	}

	 /**
	  * The loading indicator is shown only when getSwipeShoppingAds returns true. Coordinates come
	  * from the location helper's current instance.
	  */
	 public final void loadNearbyStores() {
		 if (NetworkUtils.isNetworkAvailable(getActivity())) {
			 // With location off, the activity is asked for location and nothing is requested.
			 if (isLocationEnabled(getActivity())) {
				 if (apiClient.getSwipeShoppingAds(prefs.getString(PrefStore.userId, ""),
						 "2",
						 "0",
						 UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().latitude).toString(),
						 UiHelper.newBuilder("").append(((BaseActivity) activity).locationHelper.getInstance().longitude).toString())) {
					 ((BaseActivity) activity).showLoading("");
				 }
			 } else if (!isLocationEnabled(getActivity())) {
				 ((BaseActivity) activity).requestLocation();
		 } else {
			 ensureBluetooth();
		}
	 } else {
			 ((BaseActivity) activity).showInternetError();
	}
	 }
	
}
