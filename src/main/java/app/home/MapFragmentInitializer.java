/*
 * Sets up the services fragment's around-me screen. It shows the list with the map hidden and
 * attaches an AroundMeActivity2 adapter over the stored places and ads. When fine location
 * permission is granted, it also centres the map on the saved position, wires a new ClusterManager
 * holding the places and adds a user marker. The loading indicator is hidden at the end on both
 * paths.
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

public class MapFragmentInitializer implements Runnable {
    public final ServicesHomeFragment fragment;

    public MapFragmentInitializer(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ServicesHomeFragment.getAroundMeList(fragment).setVisibility(View.VISIBLE);
        ServicesHomeFragment.getMapLayout(fragment).setVisibility(View.GONE);
        ServicesHomeFragment.getMapOrListLayout(fragment).setVisibility(View.VISIBLE);
        ServicesHomeFragment.getMapOrListIcon(fragment).setImageResource(R.mipmap.ic_map_map);
        // These two flags drive MapViewToggleListener. With refreshing true and locationEnabled
        // false, its next click shows the map and swaps them.
        ServicesHomeFragment.setRefreshing(fragment, true);
        ServicesHomeFragment.setLocationEnabled(fragment, false);
        RecyclerView aroundMeList = ServicesHomeFragment.getAroundMeList(fragment);
        ServicesHomeFragment servicesHomeFragment = fragment;
        // The adapter gets the places and the ads, with an empty string as its last argument. It
        // is stored on the fragment so MapRefresher can later give it new items.
        AroundMeActivity2 aroundMeActivity2 = new AroundMeActivity2(ServicesHomeFragment.getActivity(servicesHomeFragment), fragment, ServicesHomeFragment.getStoreData(servicesHomeFragment).places, ServicesHomeFragment.getStoreData(fragment).ads, "");
        ServicesHomeFragment.setAroundMeAdapter(servicesHomeFragment, aroundMeActivity2);
        aroundMeList.setAdapter(aroundMeActivity2);
        // Map setup runs only when this check returns 0. hideLoading below runs either way.
        if (ContextCompat.checkSelfPermission(ServicesHomeFragment.getActivity(fragment), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // Coordinates are read from prefs as strings and parsed. A stored value that is not a
            // number makes Double.parseDouble throw NumberFormatException before the map is
            // touched.
            ServicesHomeFragment.setUserLocation(fragment, new LatLng(Double.parseDouble(ServicesHomeFragment.getPrefs(fragment).getString(PrefKeys.latitude, "")), Double.parseDouble(ServicesHomeFragment.getPrefs(fragment).getString(PrefKeys.longitude, ""))));
            // Zoom level 14 frames the saved position.
            ServicesHomeFragment.getGoogleMap(fragment).moveCamera(CameraUpdateFactory.newLatLngZoom(ServicesHomeFragment.getUserLocation(fragment), 14.0f));
            ServicesHomeFragment.getGoogleMap(fragment).setMyLocationEnabled(true);
            ServicesHomeFragment.getGoogleMap(fragment).getUiSettings().setZoomControlsEnabled(false);
            ServicesHomeFragment.getGoogleMap(fragment).getUiSettings().setCompassEnabled(false);
            // Clearing first drops markers from any earlier setup before the new ClusterManager
            // and user marker are added.
            ServicesHomeFragment.getGoogleMap(fragment).clear();
            ServicesHomeFragment servicesHomeFragment2 = fragment;
            // The manager takes camera-idle and marker-click events, its markerManager supplies
            // and handles info windows, and the fragment receives cluster and item clicks.
            ServicesHomeFragment.setClusterManager(servicesHomeFragment2, new ClusterManager(ServicesHomeFragment.getActivity(servicesHomeFragment2), ServicesHomeFragment.getGoogleMap(fragment)));
            ServicesHomeFragment.getGoogleMap(fragment).setOnCameraIdleListener(ServicesHomeFragment.getClusterManager(fragment));
            ServicesHomeFragment.getGoogleMap(fragment).setInfoWindowAdapter(ServicesHomeFragment.getClusterManager(fragment).markerManager);
            ServicesHomeFragment.getGoogleMap(fragment).setOnInfoWindowClickListener(ServicesHomeFragment.getClusterManager(fragment).markerManager);
            ServicesHomeFragment.getGoogleMap(fragment).setOnMarkerClickListener(ServicesHomeFragment.getClusterManager(fragment));
            ServicesHomeFragment.getClusterManager(fragment).setOnClusterItemClickListener(fragment);
            ServicesHomeFragment.getClusterManager(fragment).setOnClusterClickListener(fragment);
            ServicesHomeFragment.getClusterManager(fragment).addItems(ServicesHomeFragment.getStoreData(fragment).places);
            // The user marker is added to the map directly, not through the ClusterManager.
            MarkerOptions markerOptions = new MarkerOptions();
            double d = ServicesHomeFragment.getUserLocation(fragment).latitude;
            double d2 = ServicesHomeFragment.getUserLocation(fragment).longitude;
            markerOptions.position(new LatLng(d, d2));
            markerOptions.title("You are here !");
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
            ServicesHomeFragment.getGoogleMap(fragment).addMarker(markerOptions);
        }
        ((BaseActivity) ServicesHomeFragment.getActivity(fragment)).hideLoading();
    }
}
