/*
 * Switches the around-me screen to its list view and, when fine location permission is granted,
 * rebuilds the map around the user. It reads the current location from the activity's location
 * helper and gives the store list an adapter built from the last store response. It then centres
 * the map, attaches a new cluster manager for the stored places and marks the user's position.
 * Every change goes through the activity's static accessors, and because it changes views and the
 * map, the runnable must run on the main thread.
 */
package app.listeners;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v4.content.ContextCompat;
import app.listing.AroundMeActivity2;
import app.maps.clustering.ClusterManager;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.AroundMeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class AroundMeMapRunnable implements Runnable {
    public final AroundMeActivity activity;

    public AroundMeMapRunnable(AroundMeActivity activity) {
        this.activity = activity;
    }

    public void run() {


        // The location is taken here for the list path and read again inside the permission
        // branch, just before the camera moves.
        AroundMeActivity.setCurrentLocation(activity,new LatLng(
                AroundMeActivity.getLocationHelper(activity).getLocation().latitude,
                AroundMeActivity.getLocationHelper(activity).getLocation().longitude
        ));

        AroundMeActivity.getStoreRecyclerView(activity).setVisibility(View.VISIBLE);
        AroundMeActivity.getMapLayout(activity).setVisibility(View.GONE);
        AroundMeActivity.getListMapLayout(activity).setVisibility(View.VISIBLE);

        AroundMeActivity.getMapListToggle(activity).setImageResource(R.mipmap.ic_map_map);
        AroundMeActivity.setBackToList(activity,true);
        AroundMeActivity.setListMode(activity,false);
        RecyclerView rv=AroundMeActivity.getStoreRecyclerView(activity);

        // An empty mainFrom passes the activity's fromScreen as the adapter's last argument;
        // otherwise mainFrom itself is passed. Both branches give the adapter the same places and
        // ads.
        if (AroundMeActivity.getMainFrom(activity).equalsIgnoreCase(""))
            rv.setAdapter(new AroundMeActivity2(activity, null, AroundMeActivity.getStoreResponse(activity).places, AroundMeActivity.getStoreResponse(activity).ads, AroundMeActivity.getFromScreen(activity)));
        else
            rv.setAdapter(new AroundMeActivity2(activity, null, AroundMeActivity.getStoreResponse(activity).places, AroundMeActivity.getStoreResponse(activity).ads, AroundMeActivity.getMainFrom(activity)));


        // 0 is PERMISSION_GRANTED; without it the map is left as it was, since
        // setMyLocationEnabled requires location permission.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {

            AroundMeActivity.setCurrentLocation(activity,new LatLng(
                    AroundMeActivity.getLocationHelper(activity).getLocation().latitude,
                    AroundMeActivity.getLocationHelper(activity).getLocation().longitude
            ));

            AroundMeActivity.getGoogleMap(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(AroundMeActivity.getCurrentLocation(activity), 14.0f));

            AroundMeActivity.getGoogleMap(activity).setMyLocationEnabled(true);// to add current location button
            AroundMeActivity.getGoogleMap(activity).getUiSettings().setZoomControlsEnabled(false);
            AroundMeActivity.getGoogleMap(activity).getUiSettings().setCompassEnabled(false);
            // Clearing first removes markers from an earlier run before the new cluster manager
            // adds its own.
            AroundMeActivity.getGoogleMap(activity).clear();

            AroundMeActivity.setClusterManager(activity,new ClusterManager(activity, AroundMeActivity.getGoogleMap(activity)));
            AroundMeActivity.getGoogleMap(activity).setOnCameraIdleListener(AroundMeActivity.getClusterManager(activity));
            AroundMeActivity.getGoogleMap(activity).setInfoWindowAdapter(AroundMeActivity.getClusterManager(activity).markerManager);
            AroundMeActivity.getGoogleMap(activity).setOnInfoWindowClickListener(AroundMeActivity.getClusterManager(activity).markerManager);
            AroundMeActivity.getGoogleMap(activity).setOnMarkerClickListener(AroundMeActivity.getClusterManager(activity));

            AroundMeActivity.getClusterManager(activity).setOnClusterItemClickListener(activity);
            AroundMeActivity.getClusterManager(activity).setOnClusterClickListener(activity);
            // Only places are clustered on the map; the ads go to the list adapter alone.
            AroundMeActivity.getClusterManager(activity).addItems(AroundMeActivity.getStoreResponse(activity).places);

            // The user marker is added straight to the map, not through the cluster manager, so it
            // is not grouped with the stores.
            MarkerOptions o = new MarkerOptions();
            o.position(new LatLng(
                    AroundMeActivity.getCurrentLocation(activity).latitude,
                    AroundMeActivity.getCurrentLocation(activity).longitude
            ));
            o.title("You are here !");
            o.icon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
            AroundMeActivity.getGoogleMap(activity).addMarker(o);
        }
        // Runs on both paths, so loading is hidden even when permission is missing.
        activity.hideLoading();
    }
}
