package app.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import a.b.h.b.b_2;
import a.b.i.a.C;
import app.listing.AroundMeActivity2;
import app.location.LocationTracker;
import app.map.cluster.ClusterManager;
import app.model.Ad2;
import c.e.b.a.k.GoogleMap;
import c.e.b.a.k.b.MarkerOptions;

/**
 * Switches the around-me screen to list mode. When the permission check passes, it also sets up
 * the map, its clusters and the current-location marker.
 */
public class GeneralAroundMeRunnable implements Runnable {
    public final GeneralAroundMeActivity activity;

    public GeneralAroundMeRunnable(GeneralAroundMeActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        GeneralAroundMeActivity aroundMe = this.activity;
        // The tracker getter's result is unused; the coordinates come from the LocationTracker
        // singleton.
        GeneralAroundMeActivity.getLocationTracker(aroundMe);
        double latitude = LocationTracker.getInstance().latitude;
        GeneralAroundMeActivity.getLocationTracker(this.activity);
        double longitude = LocationTracker.getInstance().longitude;
        GeneralAroundMeActivity.setCurrentLocation(aroundMe, new LatLng(latitude, longitude));
        GeneralAroundMeActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
        GeneralAroundMeActivity.getMapContainer(this.activity).setVisibility(View.GONE);
        GeneralAroundMeActivity.getMapLayout(this.activity).setVisibility(View.VISIBLE);
        GeneralAroundMeActivity.getToggleIcon(this.activity).setImageResource(R.mipmap.ic_map_map);
        // The map-mode flag is set and search is disabled before the permission check, so both
        // apply even when the map is not set up.
        GeneralAroundMeActivity.setMapMode(this.activity, true);
        GeneralAroundMeActivity.setSearchEnabled(this.activity, false);
        RecyclerView recyclerView = GeneralAroundMeActivity.getRecyclerView(this.activity);
        ArrayList list = GeneralAroundMeActivity.getOffersList(this.activity);
        ArrayList<Ad2> offers = this.activity.offers;
        recyclerView.setAdapter(new AroundMeActivity2(this.activity, null, list, offers, "Shopping"));
        // Map setup runs only when the check returns 0, and hideLoading is called only inside this
        // branch.
        if (b_2.a(this.activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            GeneralAroundMeActivity.getLocationTracker(this.activity);
            // The location is read and stored again just before the camera and marker use it.
            double d = LocationTracker.getInstance().latitude;
            GeneralAroundMeActivity.getLocationTracker(this.activity);
            double d2 = LocationTracker.getInstance().longitude;
            GeneralAroundMeActivity.setCurrentLocation(this.activity, new LatLng(d, d2));
            GeneralAroundMeActivity.getMap(this.activity).b(C.a(GeneralAroundMeActivity.getCurrentLatLng(this.activity), 14.0f));
            GeneralAroundMeActivity.getMap(this.activity).a(true);
            GeneralAroundMeActivity.getMap(this.activity).e().b(false);
            GeneralAroundMeActivity.getMap(this.activity).e().a(false);
            GeneralAroundMeActivity.getMap(this.activity).c();
            GoogleMap gMap = GeneralAroundMeActivity.getMap(this.activity);
            // The cluster manager is built on the current map. It and its markerManager are
            // registered on the map under four listener types, then given this activity as click
            // listener and the marker helper's renderer.
            GeneralAroundMeActivity.setClusterManager(this.activity, new ClusterManager(this.activity, gMap));
            GeneralAroundMeActivity.getMap(this.activity).a((GoogleMap.b_3) GeneralAroundMeActivity.getClusterManager(this.activity));
            GeneralAroundMeActivity.getMap(this.activity).a((GoogleMap.a_2) GeneralAroundMeActivity.getClusterManager(this.activity).markerManager);
            GeneralAroundMeActivity.getMap(this.activity).a((GoogleMap.c_2) GeneralAroundMeActivity.getClusterManager(this.activity).markerManager);
            GeneralAroundMeActivity.getMap(this.activity).a((GoogleMap.e_2) GeneralAroundMeActivity.getClusterManager(this.activity));
            GeneralAroundMeActivity.getClusterManager(this.activity).setClusterItemClickListener(this.activity);
            GeneralAroundMeActivity.getClusterManager(this.activity).setClusterClickListener(this.activity);
            GeneralAroundMeActivity.getClusterManager(this.activity).setRenderer(GeneralAroundMeActivity.getMarkerHelper(this.activity).renderer);
            // The "You are here !" marker at the stored point is added last, and loading is hidden
            // after it.
            MarkerOptions currentLoc = new MarkerOptions();
            currentLoc.a(new LatLng(GeneralAroundMeActivity.getCurrentLatLng(this.activity).latitude, GeneralAroundMeActivity.getCurrentLatLng(this.activity).longitude));
            currentLoc.b = "You are here !";
            currentLoc.d = C.a(R.mipmap.current_location);
            GeneralAroundMeActivity.getMap(this.activity).a(currentLoc);
            this.activity.hideLoading();
        }
    }
}
