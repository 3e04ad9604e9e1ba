package app.home;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;

import a.b.i.a.C;
import app.listeners.BaseActivity;
import app.maps.clustering.ClusterManager;

/**
 * Adds newly loaded nearby stores to the map and list, then rebuilds clustering from every item
 * gathered so far.
 */
public class MapRefresher implements Runnable {
    public final ServicesHomeFragment fragment;

    public MapRefresher(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Items are appended and never cleared here, so each run keeps the stores of earlier runs.
        ServicesHomeFragment.getClusterItems(fragment).addAll(ServicesHomeFragment.getNearbyStores(fragment).storeList);
        // The adapter exists only after MapFragmentInitializer has run. Until then only
        // clusterItems is updated.
        if (ServicesHomeFragment.getAroundMeAdapter(fragment) != null) {
            ServicesHomeFragment.getAroundMeAdapter(fragment).setItems(ServicesHomeFragment.getClusterItems(fragment));
        }
        ServicesHomeFragment.setLoading(fragment, false);
        ServicesHomeFragment servicesHomeFragment = fragment;
        // A new ClusterManager gets the whole accumulated clusterItems list, not only this batch.
        ServicesHomeFragment.setClusterManager(servicesHomeFragment, new ClusterManager(ServicesHomeFragment.getActivity(servicesHomeFragment), ServicesHomeFragment.getGoogleMap(fragment)));
        ServicesHomeFragment.getGoogleMap(fragment).a((c.e.b.a.k.b_2.b_3) ServicesHomeFragment.getClusterManager(fragment));
        ServicesHomeFragment.getGoogleMap(fragment).a((c.e.b.a.k.b_2.a_2) ServicesHomeFragment.getClusterManager(fragment).markerManager);
        ServicesHomeFragment.getGoogleMap(fragment).a((c.e.b.a.k.b_2.c_2) ServicesHomeFragment.getClusterManager(fragment).markerManager);
        ServicesHomeFragment.getGoogleMap(fragment).a((c.e.b.a.k.b_2.e_2) ServicesHomeFragment.getClusterManager(fragment));
        ServicesHomeFragment.getClusterManager(fragment).setOnClusterItemClickListener(fragment);
        ServicesHomeFragment.getClusterManager(fragment).setOnClusterClickListener(fragment);
        ServicesHomeFragment.getClusterManager(fragment).addItems(ServicesHomeFragment.getClusterItems(fragment));
        c.e.b.a.k.b.c_2 markerOptions = new c.e.b.a.k.b.c_2();
        // getUserLocation must already be set, as MapFragmentInitializer does under its permission
        // check, or this throws.
        double d = ServicesHomeFragment.getUserLocation(fragment).latitude;
        double d2 = ServicesHomeFragment.getUserLocation(fragment).longitude;
        markerOptions.a(new LatLng(d, d2));
        markerOptions.b = "You are here !";
        markerOptions.d = C.a(R.mipmap.current_location);
        ServicesHomeFragment.getGoogleMap(fragment).a(markerOptions);
        ((BaseActivity) ServicesHomeFragment.getActivity(fragment)).hideLoading();
    }
}
