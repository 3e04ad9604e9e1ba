/*
 * Rebuilds the services map after nearby stores arrive. It appends the new places to the
 * fragment's cluster items, passes them to the around-me adapter if one exists and clears the
 * loading flag. It then clears the map, puts every cluster item into a new ClusterManager with the
 * user marker added, and hides the loading indicator.
 */
package app.home;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.listeners.BaseActivity;
import app.maps.clustering.ClusterManager;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MapRefresher implements Runnable {
    public final ServicesHomeFragment fragment;

    public MapRefresher(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Items are appended, not replaced, so the map shows earlier places plus the new ones.
        ServicesHomeFragment.getClusterItems(fragment).addAll(ServicesHomeFragment.getNearbyStores(fragment).places);
        // The null check covers the case where no around-me adapter has been stored yet, such as
        // the one MapFragmentInitializer stores.
        if (ServicesHomeFragment.getAroundMeAdapter(fragment) != null) {
            ServicesHomeFragment.getAroundMeAdapter(fragment).setItems(ServicesHomeFragment.getClusterItems(fragment));
        }
        ServicesHomeFragment.setLoading(fragment, false);
        ServicesHomeFragment servicesHomeFragment = fragment;
        ServicesHomeFragment.getGoogleMap(fragment).clear();
        // A fresh manager replaces the old one after clear and is wired the same way as in
        // MapFragmentInitializer.
        ServicesHomeFragment.setClusterManager(servicesHomeFragment, new ClusterManager(ServicesHomeFragment.getActivity(servicesHomeFragment), ServicesHomeFragment.getGoogleMap(fragment)));
        ServicesHomeFragment.getGoogleMap(fragment).setOnCameraIdleListener(ServicesHomeFragment.getClusterManager(fragment));
        ServicesHomeFragment.getGoogleMap(fragment).setInfoWindowAdapter(ServicesHomeFragment.getClusterManager(fragment).markerManager);
        ServicesHomeFragment.getGoogleMap(fragment).setOnInfoWindowClickListener(ServicesHomeFragment.getClusterManager(fragment).markerManager);
        ServicesHomeFragment.getGoogleMap(fragment).setOnMarkerClickListener(ServicesHomeFragment.getClusterManager(fragment));
        ServicesHomeFragment.getClusterManager(fragment).setOnClusterItemClickListener(fragment);
        ServicesHomeFragment.getClusterManager(fragment).setOnClusterClickListener(fragment);
        ServicesHomeFragment.getClusterManager(fragment).addItems(ServicesHomeFragment.getClusterItems(fragment));
        MarkerOptions markerOptions = new MarkerOptions();
        // userLocation is set by MapFragmentInitializer only on its permission-granted path.
        double d = ServicesHomeFragment.getUserLocation(fragment).latitude;
        double d2 = ServicesHomeFragment.getUserLocation(fragment).longitude;
        markerOptions.position(new LatLng(d, d2));
        markerOptions.title("You are here !");
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
        ServicesHomeFragment.getGoogleMap(fragment).addMarker(markerOptions);
        ((BaseActivity) ServicesHomeFragment.getActivity(fragment)).hideLoading();
    }
}
