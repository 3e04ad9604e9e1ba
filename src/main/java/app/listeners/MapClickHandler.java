/*
 * Hides the offers, store item and cluster stores panels when the map is tapped anywhere, and
 * clears the store-selected flag.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AroundMeActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class MapClickHandler implements GoogleMap.OnMapClickListener {

    public final AroundMeActivity activity;

    public MapClickHandler(AroundMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        AroundMeActivity.getOffersLayout(activity).setVisibility(View.GONE);
        AroundMeActivity.getStoreItemLayout(activity).setVisibility(View.GONE);

        AroundMeActivity.getClusterStoresLayout(activity).setVisibility(View.GONE);

        // The flag is cleared only when it is set, so a tap with nothing selected only hides the
        // panels.
        if (AroundMeActivity.isStoreSelected(activity)) {
            AroundMeActivity.setStoreSelected(activity, false);
        }
    }
}
