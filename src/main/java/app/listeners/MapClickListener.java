/*
 * Handles a tap on the around-me map by hiding the search container and the location card, and by
 * marking the sheet closed if it was open. The tapped coordinates are not used.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;

public class MapClickListener implements GoogleMap.OnMapClickListener {
    public final GeneralAroundMeActivity activity;

    public MapClickListener(GeneralAroundMeActivity a) {
        this.activity = a;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        GeneralAroundMeActivity.getSearchContainer(this.activity).setVisibility(View.GONE);
        GeneralAroundMeActivity.getLocationCard(activity).setVisibility(View.GONE);
        if (GeneralAroundMeActivity.isSheetOpen(activity)) {
            GeneralAroundMeActivity.setSheetOpen(activity, false);
        }
    }

}
