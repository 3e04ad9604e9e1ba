/*
 * Switches the around-me screen to its list view and, if fine location permission is granted, sets
 * up the map with clustered places and a marker at the user's position. The user's coordinates are
 * read from the LocationTracker singleton and stored on the activity before the list adapter is
 * built. Inside the permission branch they are read again just before the camera moves. The
 * adapter and the cluster manager get the same places list, and the ads come from the activity's
 * ads field.
 */
package app.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import android.support.v4.content.ContextCompat;
import app.listing.AroundMeActivity2;
import app.location.LocationTracker;
import app.maps.clustering.ClusterManager;
import app.model.Ad2;
import app.model.Place;
import c.b.a.r.a.d.f;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class GeneralAroundMeRunnable implements Runnable {
    public final GeneralAroundMeActivity activity;

    public GeneralAroundMeRunnable(GeneralAroundMeActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        GeneralAroundMeActivity aroundMe = this.activity;
        // The getter's return value is discarded; latitude and longitude are read from
        // LocationTracker.getInstance().
        GeneralAroundMeActivity.getLocationTracker(aroundMe);
        double latitude = LocationTracker.getInstance().latitude;
        GeneralAroundMeActivity.getLocationTracker(this.activity);
        double longitude = LocationTracker.getInstance().longitude;
        GeneralAroundMeActivity.setCurrentLatLng(aroundMe, new LatLng(latitude, longitude));
        // After these calls the recycler view is visible, the map container is gone, the toggle
        // shows the map icon, the map mode flag reads true and search is disabled.
        GeneralAroundMeActivity.getRecyclerView(this.activity).setVisibility(View.VISIBLE);
        GeneralAroundMeActivity.getMapContainer(this.activity).setVisibility(View.GONE);
        GeneralAroundMeActivity.getMapLayout(this.activity).setVisibility(View.VISIBLE);
        GeneralAroundMeActivity.getToggleIcon(this.activity).setImageResource(R.mipmap.ic_map_map);
        GeneralAroundMeActivity.setMapMode(this.activity, true);
        GeneralAroundMeActivity.setSearchEnabled(this.activity, false);
        RecyclerView recyclerView = GeneralAroundMeActivity.getRecyclerView(this.activity);
        ArrayList list = GeneralAroundMeActivity.getOffersList(this.activity);
        ArrayList<Ad2> offers = this.activity.ads;
        // The adapter is given the places list, the ads, a null second argument and the fixed
        // category "Shopping".
        recyclerView.setAdapter(new AroundMeActivity2(this.activity, null, list, offers, "Shopping"));
        // Map setup runs only when the check returns 0. hideLoading below runs either way.
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // Coordinates are read again so the camera centres on the tracker's latest values and
            // not on those stored at the start of the run.
            GeneralAroundMeActivity.getLocationTracker(this.activity);
            double d = LocationTracker.getInstance().latitude;
            GeneralAroundMeActivity.getLocationTracker(this.activity);
            double d2 = LocationTracker.getInstance().longitude;
            GeneralAroundMeActivity.setCurrentLatLng(this.activity, new LatLng(d, d2));
            // moveCamera jumps straight to the point at zoom 14, with no animation.
            GeneralAroundMeActivity.getMap(this.activity).moveCamera(CameraUpdateFactory.newLatLngZoom(GeneralAroundMeActivity.getCurrentLatLng(this.activity), 14.0f));
            GeneralAroundMeActivity.getMap(this.activity).setMyLocationEnabled(true);
            GeneralAroundMeActivity.getMap(this.activity).getUiSettings().setZoomControlsEnabled(false);
            GeneralAroundMeActivity.getMap(this.activity).getUiSettings().setCompassEnabled(false);
            // Clearing removes every marker and overlay already on the map, so another run does
            // not leave the previous markers behind.
            GeneralAroundMeActivity.getMap(this.activity).clear();
            GoogleMap gMap = GeneralAroundMeActivity.getMap(this.activity);
            // The cluster manager is built on the current map. It and its markerManager are
            // registered on the map under four listener types, then given this activity as click
            // listener and a renderer of its own.
            GeneralAroundMeActivity.setClusterManager(this.activity, new ClusterManager(this.activity, gMap));
            GeneralAroundMeActivity.getMap(this.activity).setOnCameraIdleListener(GeneralAroundMeActivity.getClusterManager(this.activity));
            GeneralAroundMeActivity.getMap(this.activity).setInfoWindowAdapter(GeneralAroundMeActivity.getClusterManager(this.activity).markerManager);
            GeneralAroundMeActivity.getMap(this.activity).setOnInfoWindowClickListener(GeneralAroundMeActivity.getClusterManager(this.activity).markerManager);
            GeneralAroundMeActivity.getMap(this.activity).setOnMarkerClickListener(GeneralAroundMeActivity.getClusterManager(this.activity));
            GeneralAroundMeActivity.getClusterManager(this.activity).setOnClusterItemClickListener(this.activity);
            GeneralAroundMeActivity.getClusterManager(this.activity).setOnClusterClickListener(this.activity);
            // This is the same list given to the list adapter, so the list and the map show the
            // same places.
            GeneralAroundMeActivity.getClusterManager(this.activity).addItems(list);
            GeneralAroundMeActivity.getClusterManager(this.activity).setRenderer(new f<Place>(this.activity, GeneralAroundMeActivity.getClusterManager(this.activity)));
            // The "You are here !" marker at the stored point is added last.
            MarkerOptions currentLoc = new MarkerOptions();
            currentLoc.position(new LatLng(GeneralAroundMeActivity.getCurrentLatLng(this.activity).latitude, GeneralAroundMeActivity.getCurrentLatLng(this.activity).longitude));
            currentLoc.title("You are here !");
            currentLoc.icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
            // The marker goes straight onto the map rather than into the cluster manager, so it is
            // never merged into a cluster.
            GeneralAroundMeActivity.getMap(this.activity).addMarker(currentLoc);
        }
        this.activity.hideLoading();
    }
}
