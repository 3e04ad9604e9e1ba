/*
 * Map tap handler for the services fragment. It hides the info and bottom layouts and clears the
 * detail flag that MapItemClickListener sets.
 */
package app.home;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class MapClickListener implements GoogleMap.OnMapClickListener {
    public final ServicesHomeFragment fragment;

    public MapClickListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Both layouts are hidden on every tap, whatever the flag holds.
        ServicesHomeFragment.getMapInfoLayout(fragment).setVisibility(View.GONE);
        ServicesHomeFragment.getMapBottomLayout(fragment).setVisibility(View.GONE);
        if (ServicesHomeFragment.isDetailShown(fragment)) {
            ServicesHomeFragment.setDetailShown(fragment, false);
        }
    }
}
