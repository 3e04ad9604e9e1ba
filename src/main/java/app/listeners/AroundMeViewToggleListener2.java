/*
 * Switches the Around Me screen between its store list and its map on a click, but only when the
 * network check, location services and checkBluetoothState all pass. Two flags on the activity
 * drive the switch. List mode shows the list and sets back-to-list, and back-to-list shows the map
 * and sets list mode again, so each click flips both flags. When location or Bluetooth fails, the
 * click only retries the check that failed.
 */
package app.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.listing.AroundMeActivity2;
import app.location.LocationTracker;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.AroundMeActivity;
import com.google.android.gms.maps.model.LatLng;
import app.util.NetworkUtils;

/**
 * Switches the Around Me screen between map and store list, after the network and location checks pass.
 */
public class AroundMeViewToggleListener2 implements View.OnClickListener {
    /**
     * Activity whose views, flags and store response are read and changed on each click.
     */
    public final AroundMeActivity activity;

    public AroundMeViewToggleListener2(AroundMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Both location services and checkBluetoothState must pass; the branches below retry
            // whichever check failed.
            if (BaseActivity.isLocationEnabled((Context) activity) && activity.checkBluetoothState()) {
                if (AroundMeActivity.isListMode(activity)) {
                    // Before the list appears, the current location is refreshed from the
                    // LocationTracker singleton's latitude and longitude.
                    AroundMeActivity.setCurrentLocation(activity, new LatLng(LocationTracker.getInstance().latitude, LocationTracker.getInstance().longitude));
                    AroundMeActivity.getStoreRecyclerView(activity).setVisibility(View.VISIBLE);
                    AroundMeActivity.getMapLayout(activity).setVisibility(View.GONE);

                    AroundMeActivity.getMapListToggle(activity).setImageResource(R.mipmap.ic_map_map);

                    AroundMeActivity.setBackToList(activity, true);

                    // Clearing list mode, with back-to-list set above, sends the next click into
                    // the else branch, which shows the map again.
                    AroundMeActivity.setListMode(activity, false);

                    RecyclerView recyclerView;

                    AroundMeActivity2 aroundMeActivity2;

                    // Both branches build the same adapter from the stored places and ads; a null
                    // getFromScreen would make equalsIgnoreCase throw.
                    if (AroundMeActivity.getFromScreen(activity).equalsIgnoreCase("BrandHomePage")) {
                        recyclerView = AroundMeActivity.getStoreRecyclerView(activity);
                        aroundMeActivity2 = new AroundMeActivity2(activity, null, AroundMeActivity.getStoreResponse(activity).places, AroundMeActivity.getStoreResponse(activity).ads, AroundMeActivity.getFromScreen(activity));
                    } else {
                        recyclerView = AroundMeActivity.getStoreRecyclerView(activity);
                        aroundMeActivity2 = new AroundMeActivity2(activity, null, AroundMeActivity.getStoreResponse(activity).places, AroundMeActivity.getStoreResponse(activity).ads, AroundMeActivity.getFromScreen(activity));
                    }

                    // A new adapter is attached on every switch to the list, so the list shows the
                    // store response as it is at click time.
                    recyclerView.setAdapter(aroundMeActivity2);
                } else {
                    // If both flags are false, the click changes nothing.
                    if (AroundMeActivity.isBackToList(activity)) {
                        AroundMeActivity.getMapLayout(activity).setVisibility(View.VISIBLE);
                        AroundMeActivity.getStoreRecyclerView(activity).setVisibility(View.GONE);
                        AroundMeActivity.getMapListToggle(activity).setImageResource(R.mipmap.ic_map_list);
                        AroundMeActivity.setListMode(activity, true);
                        AroundMeActivity.setBackToList(activity, false);
                    }
                }
            } else if (!BaseActivity.isLocationEnabled((Context) activity)) {
                // This branch runs only when location services are off; otherwise the Bluetooth
                // check failed and is run again below.
                activity.requestLocation();
            } else {
                activity.checkBluetoothState();
            }
        } else {
            // When the network check fails, only the internet error is shown.
            activity.showInternetError();
        }
    }
}
