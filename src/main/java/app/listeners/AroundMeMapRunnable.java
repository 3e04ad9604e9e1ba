package app.listeners;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import a.b.h.b.b_2;
import a.b.i.a.C;
import app.listing.AroundMeActivity2;
import app.map.cluster.ClusterManager;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.AroundMeActivity;
import com.google.android.gms.maps.model.LatLng;

/**
 * Switches the around-me screen to its list layout and fills the store list. When the location
 * check passes, it also sets up the map, clustering and the "You are here !" entry.
 */
public class AroundMeMapRunnable implements Runnable {
    public final AroundMeActivity activity;

    public AroundMeMapRunnable(AroundMeActivity activity) {
        this.activity = activity;
    }

    public void run() {


        // The current location is read here before any permission check, and read again below once
        // the check passes.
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

        // An empty main-from value falls back to the from-screen value as the adapter's last
        // argument. Both branches pass the same places and ads.
        if (AroundMeActivity.getMainFrom(activity).equalsIgnoreCase(""))
            rv.setAdapter(new AroundMeActivity2(activity, null, AroundMeActivity.getStoreResponse(activity).places, AroundMeActivity.getStoreResponse(activity).ads, AroundMeActivity.getFromScreen(activity)));
        else
            rv.setAdapter(new AroundMeActivity2(activity, null, AroundMeActivity.getStoreResponse(activity).places, AroundMeActivity.getStoreResponse(activity).ads, AroundMeActivity.getMainFrom(activity)));


        // Map setup runs only when this check for ACCESS_FINE_LOCATION returns 0. Otherwise only
        // the list is shown.
        if (b_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {

            AroundMeActivity.setCurrentLocation(activity,new LatLng(
                    AroundMeActivity.getLocationHelper(activity).getLocation().latitude,
                    AroundMeActivity.getLocationHelper(activity).getLocation().longitude
            ));

            AroundMeActivity.getGoogleMap(activity).b(C.a(AroundMeActivity.getCurrentLocation(activity), 14.0f));

            AroundMeActivity.getGoogleMap(activity).a(true);// to add current location button
            AroundMeActivity.getGoogleMap(activity).e().b(false);
            AroundMeActivity.getGoogleMap(activity).e().a(false);
            AroundMeActivity.getGoogleMap(activity).c();

            // A new ClusterManager is created on every run and registered with the map before any
            // places are added to it.
            AroundMeActivity.setClusterManager(activity,new ClusterManager(activity, AroundMeActivity.getGoogleMap(activity)));
            // casts pick which listener overload of the map is registered
            AroundMeActivity.getGoogleMap(activity).a((c.e.b.a.k.b_2.b_3) AroundMeActivity.getClusterManager(activity));
            AroundMeActivity.getGoogleMap(activity).a((c.e.b.a.k.b_2.a_2) AroundMeActivity.getClusterManager(activity).a);
            AroundMeActivity.getGoogleMap(activity).a((c.e.b.a.k.b_2.c_2) AroundMeActivity.getClusterManager(activity).a);
            AroundMeActivity.getGoogleMap(activity).a((c.e.b.a.k.b_2.e_2) AroundMeActivity.getClusterManager(activity));

            // The activity must implement both ClusterManager.c_2 and ClusterManager.b_2, or these
            // casts throw ClassCastException.
            AroundMeActivity.getClusterManager(activity).a((ClusterManager.c_2) activity);
            AroundMeActivity.getClusterManager(activity).a((ClusterManager.b_2) activity);
            // Places are added only after all listeners are registered, so the store response must
            // already be loaded.
            AroundMeActivity.getClusterManager(activity).a(AroundMeActivity.getStoreResponse(activity).places);

            // Built from the current location, the "You are here !" text and the current_location
            // icon, then passed to the map.
            c.e.b.a.k.b.c_2 o = new c.e.b.a.k.b.c_2();
            o.a(new LatLng(
                    AroundMeActivity.getCurrentLocation(activity).latitude,
                    AroundMeActivity.getCurrentLocation(activity).longitude
            ));
            o.b = "You are here !";
            o.d = C.a(R.mipmap.current_location);
            AroundMeActivity.getGoogleMap(activity).a(o);
        }
        // Runs on both paths, so loading is hidden even without the permission.
        activity.hideLoading();
    }
}
