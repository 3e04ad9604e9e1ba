/*
 * Prepares the restaurant fragment's around-me screen. The list is shown, the map is hidden, and
 * an AroundMeActivity2 adapter over the stored places and ads is attached. Only with fine location
 * permission granted is the map centred on the saved coordinates, given a fresh ClusterManager
 * holding the places, and marked with the user's position. hideLoading runs on both paths.
 */
package app.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import android.support.v4.content.ContextCompat;
import app.listeners.BaseActivity;
import app.listing.AroundMeActivity2;
import app.maps.clustering.ClusterManager;
import app.prefs.PrefKeys;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MapInitializer implements Runnable {
    public final RestaurantHomeFragment host;

    public MapInitializer(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        RestaurantHomeFragment.getAroundMeList(host).setVisibility(View.VISIBLE);
        RestaurantHomeFragment.getMapLayout(host).setVisibility(View.GONE);
        RestaurantHomeFragment.getMapOrListLayout(host).setVisibility(View.VISIBLE);
        RestaurantHomeFragment.getMapOrListIcon(host).setImageResource(R.mipmap.ic_map_map);
        // ViewToggleListener reads these flags. Refreshing true with locationEnabled false makes
        // its next click switch to the map.
        RestaurantHomeFragment.setRefreshing(host, true);
        RestaurantHomeFragment.setLocationEnabled(host, false);
        RecyclerView aroundMeList = RestaurantHomeFragment.getAroundMeList(host);
        RestaurantHomeFragment restaurantHomeFragment = host;
        AroundMeActivity2 aroundMeActivity2 = new AroundMeActivity2(RestaurantHomeFragment.getActivity(restaurantHomeFragment), host, RestaurantHomeFragment.getStoreData(restaurantHomeFragment).places, RestaurantHomeFragment.getStoreData(host).ads, "");
        // Kept on the fragment as its around-me adapter, then set on the list.
        RestaurantHomeFragment.setAroundMeAdapter(restaurantHomeFragment, aroundMeActivity2);
        aroundMeList.setAdapter(aroundMeActivity2);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without it, no map call is made
        // here.
        if (ContextCompat.checkSelfPermission(RestaurantHomeFragment.getActivity(host), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // Latitude and longitude are stored as strings in prefs. One that does not parse as a
            // number makes Double.parseDouble throw before the map is touched.
            RestaurantHomeFragment.setUserLocation(host, new LatLng(Double.parseDouble(RestaurantHomeFragment.getPrefs(host).getString(PrefKeys.latitude, "")), Double.parseDouble(RestaurantHomeFragment.getPrefs(host).getString(PrefKeys.longitude, ""))));
            RestaurantHomeFragment.getGoogleMap(host).moveCamera(CameraUpdateFactory.newLatLngZoom(RestaurantHomeFragment.getUserLocation(host), 14.0f));
            RestaurantHomeFragment.getGoogleMap(host).setMyLocationEnabled(true);
            RestaurantHomeFragment.getGoogleMap(host).getUiSettings().setZoomControlsEnabled(false);
            RestaurantHomeFragment.getGoogleMap(host).getUiSettings().setCompassEnabled(false);
            // clear comes before the new ClusterManager and marker, so older markers do not remain
            // beside them.
            RestaurantHomeFragment.getGoogleMap(host).clear();
            RestaurantHomeFragment restaurantHomeFragment2 = host;
            RestaurantHomeFragment.setClusterManager(restaurantHomeFragment2, new ClusterManager(RestaurantHomeFragment.getActivity(restaurantHomeFragment2), RestaurantHomeFragment.getGoogleMap(host)));
            // Camera-idle and marker clicks go to the ClusterManager, info windows go to its
            // markerManager, and cluster and item clicks go back to the host fragment.
            RestaurantHomeFragment.getGoogleMap(host).setOnCameraIdleListener(RestaurantHomeFragment.getClusterManager(host));
            RestaurantHomeFragment.getGoogleMap(host).setInfoWindowAdapter(RestaurantHomeFragment.getClusterManager(host).markerManager);
            RestaurantHomeFragment.getGoogleMap(host).setOnInfoWindowClickListener(RestaurantHomeFragment.getClusterManager(host).markerManager);
            RestaurantHomeFragment.getGoogleMap(host).setOnMarkerClickListener(RestaurantHomeFragment.getClusterManager(host));
            RestaurantHomeFragment.getClusterManager(host).setOnClusterItemClickListener(host);
            RestaurantHomeFragment.getClusterManager(host).setOnClusterClickListener(host);
            RestaurantHomeFragment.getClusterManager(host).addItems(RestaurantHomeFragment.getStoreData(host).places);
            // The "You are here !" marker goes on the map directly, at the userLocation set above.
            MarkerOptions markerOptions = new MarkerOptions();
            double d = RestaurantHomeFragment.getUserLocation(host).latitude;
            double d2 = RestaurantHomeFragment.getUserLocation(host).longitude;
            markerOptions.position(new LatLng(d, d2));
            markerOptions.title("You are here !");
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
            RestaurantHomeFragment.getGoogleMap(host).addMarker(markerOptions);
        }
        ((BaseActivity) RestaurantHomeFragment.getActivity(host)).hideLoading();
    }
}
