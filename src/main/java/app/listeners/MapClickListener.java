package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.google.android.gms.maps.model.LatLng;

import c.e.b.a.k.GoogleMap;

/**
 * Map tap handler. It hides the search box and location card, and closes the sheet only if it is
 * open.
 */
public class MapClickListener implements GoogleMap.d_2 {
    public final GeneralAroundMeActivity activity;

    public MapClickListener(GeneralAroundMeActivity a) {
        this.activity = a;
    }

    @Override
    public void a(LatLng latLng) {
        GeneralAroundMeActivity.getSearchContainer(this.activity).setVisibility(View.GONE);
        GeneralAroundMeActivity.getLocationCard(activity).setVisibility(View.GONE);
        if (GeneralAroundMeActivity.isSheetOpen(activity)) {
            GeneralAroundMeActivity.setSheetOpen(activity, false);
        }
    }

}
