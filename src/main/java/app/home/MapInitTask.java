/*
 * Fills the restaurant fragment's map once place data has arrived. It appends the loaded places to
 * the nearby-store list and refreshes the list adapter if one exists. It then clears the map and
 * builds a new ClusterManager that handles the map's camera-idle, marker and info-window events,
 * with the fragment receiving item and cluster clicks. Finally it marks the user's location and
 * hides the loading indicator.
 */
package app.home;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.listeners.BaseActivity;
import app.maps.clustering.ClusterManager;
import app.model.Place;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MapInitTask implements Runnable {

    public final RestaurantHomeFragment restaurantHomeFragment;

    public MapInitTask(RestaurantHomeFragment restaurantHomeFragment) {
        this.restaurantHomeFragment = restaurantHomeFragment;
    }

    @Override
    public void run() {
        // addAll appends rather than replaces, so stores already in the nearby list stay alongside
        // the new places.
        RestaurantHomeFragment.getNearbyStores(this.restaurantHomeFragment).addAll(RestaurantHomeFragment.getRestaurantData(this.restaurantHomeFragment).places);
        if (RestaurantHomeFragment.getListAdapter(this.restaurantHomeFragment) != null) {
            // Skipped when no list adapter exists yet; the nearby list is still updated for the
            // map below.
            RestaurantHomeFragment.getListAdapter(this.restaurantHomeFragment).setItems(RestaurantHomeFragment.getNearbyStores(this.restaurantHomeFragment));
        }
        RestaurantHomeFragment.setLoading(this.restaurantHomeFragment, false);
        // Clearing first removes every marker from earlier runs, including the previous
        // user-location marker, before the new cluster manager is attached.
        RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment).clear();
        RestaurantHomeFragment.setClusterManager(this.restaurantHomeFragment, new ClusterManager<Place>(RestaurantHomeFragment.getActivity(this.restaurantHomeFragment), RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment)));
        // Map events go to the new manager: camera-idle and marker clicks to the manager itself,
        // info-window rendering and clicks to its markerManager.
        RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment).setOnCameraIdleListener(RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment));
        RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment).setInfoWindowAdapter(RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).markerManager);
        RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment).setOnInfoWindowClickListener(RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).markerManager);
        RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment).setOnMarkerClickListener(RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment));
        RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).setOnClusterItemClickListener(this.restaurantHomeFragment);
        RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).setOnClusterClickListener(this.restaurantHomeFragment);
        // Adds the whole nearby list, old and new entries, as cluster items.
        RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).addItems(RestaurantHomeFragment.getNearbyStores(this.restaurantHomeFragment));
        MarkerOptions marker = new MarkerOptions();
        // getUserLocation must be set before this runs, because its latitude and longitude are
        // read directly.
        marker.position(new LatLng(RestaurantHomeFragment.getUserLocation(this.restaurantHomeFragment).latitude, RestaurantHomeFragment.getUserLocation(this.restaurantHomeFragment).longitude));
        marker.title("You are here !");
        marker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
        RestaurantHomeFragment.getGoogleMap(this.restaurantHomeFragment).addMarker(marker);
        ((BaseActivity) RestaurantHomeFragment.getActivity(this.restaurantHomeFragment)).hideLoading();
    }
}
