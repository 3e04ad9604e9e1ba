/*
 * Click handler that flips the around-me screen between its list and map views. It checks the
 * network first, then location and Bluetooth, and only when all pass does it swap the visible
 * view, the toggle icon and the two visibility flags held by the activity. Switching to the list
 * also records the current location and rebuilds the list adapter from the activity's store list.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.google.android.gms.maps.model.LatLng;
import app.listing.AroundMeActivity2;
import app.location.LocationTracker;
import app.util.NetworkUtils;

/**
 * Toggles between the list and the map view, checking network and location first.
 */
public class AroundMeViewToggleListener implements View.OnClickListener {

    public final GeneralAroundMeActivity activity;

    public AroundMeViewToggleListener(GeneralAroundMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // checkBluetoothState is called inside the condition, so its result gates the toggle,
            // and because of the short-circuit && it runs here only when location is enabled.
            if (BaseActivity.isLocationEnabled((Context) activity) && activity.checkBluetoothState()) {
                // Each branch sets the two flags as a pair. If neither flag is set, a click passes
                // every check and changes nothing.
                if (GeneralAroundMeActivity.isMapVisible(activity)) {
                    GeneralAroundMeActivity.getLocationTracker(activity);
                    // The current latitude and longitude are combined into a new LatLng and saved
                    // on the activity before the list is rebuilt.
                    double lat = LocationTracker.getCurrentLocation().latitude;
                    GeneralAroundMeActivity.getLocationTracker(activity);
                    LatLng latLng = new LatLng(lat, LocationTracker.getCurrentLocation().longitude);
                    GeneralAroundMeActivity.setCurrentLatLng(activity, latLng);
                    GeneralAroundMeActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
                    GeneralAroundMeActivity.getMapContainer(activity).setVisibility(View.GONE);
                    GeneralAroundMeActivity.getToggleIcon(activity).setImageResource(R.mipmap.ic_map_map);
                    GeneralAroundMeActivity.setListVisible(activity, true);
                    GeneralAroundMeActivity.setMapVisible(activity, false);
                    GeneralAroundMeActivity.getRecyclerView(activity).setAdapter(
                            new AroundMeActivity2(activity, null, GeneralAroundMeActivity.getStoreList(activity), activity.ads, "Shopping")
                    );
                } else if (GeneralAroundMeActivity.isListVisible(activity)) {
                    GeneralAroundMeActivity.getMapContainer(activity).setVisibility(View.VISIBLE);
                    GeneralAroundMeActivity.getRecyclerView(activity).setVisibility(View.GONE);
                    GeneralAroundMeActivity.getToggleIcon(activity).setImageResource(R.mipmap.ic_map_list);
                    GeneralAroundMeActivity.setMapVisible(activity, true);
                    GeneralAroundMeActivity.setListVisible(activity, false);
                }
            } else if (!BaseActivity.isLocationEnabled((Context) activity)) {
                activity.requestLocation();
            } else {
                activity.checkBluetoothState();
            }
        } else {
            activity.showInternetError();
        }
    }
}
