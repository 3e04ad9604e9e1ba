/*
 * Toggles the services fragment between its around-me list and its map. With no network it shows
 * the internet error, and with system location off it asks for location. Otherwise it flips the
 * view using the fragment's locationEnabled and refreshing flags.
 */
package app.home;

import android.view.View;

import com.obdarix.sandy.R;

import app.listeners.BaseActivity;
import app.util.NetworkUtils;

public class MapViewToggleListener implements View.OnClickListener {
    public final ServicesHomeFragment fragment;

    public MapViewToggleListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(ServicesHomeFragment.getActivity(fragment))) {
            if (ServicesHomeFragment.isLocationEnabled(ServicesHomeFragment.getActivity(fragment))) {
                // The flag pair locationEnabled true, refreshing false means the map is showing.
                // This branch switches to the list and sets the pair to false, true.
                if (ServicesHomeFragment.getLocationEnabled(fragment)) {
                    ServicesHomeFragment.getAroundMeList(fragment).setVisibility(View.VISIBLE);
                    ServicesHomeFragment.getMapLayout(fragment).setVisibility(View.GONE);
                    ServicesHomeFragment.getMapOrListIcon(fragment).setImageResource(R.mipmap.ic_map_map);
                    ServicesHomeFragment.setRefreshing(fragment, true);
                    ServicesHomeFragment.setLocationEnabled(fragment, false);
                } else if (ServicesHomeFragment.isRefreshing(fragment)) {
                    ServicesHomeFragment.getMapLayout(fragment).setVisibility(View.VISIBLE);
                    ServicesHomeFragment.getAroundMeList(fragment).setVisibility(View.GONE);
                    ServicesHomeFragment.getMapOrListIcon(fragment).setImageResource(R.mipmap.new_list_sroundme);
                    ServicesHomeFragment.setLocationEnabled(fragment, true);
                    ServicesHomeFragment.setRefreshing(fragment, false);
                }
            } else if (!ServicesHomeFragment.isLocationEnabled(ServicesHomeFragment.getActivity(fragment))) {
                ((BaseActivity) ServicesHomeFragment.getActivity(fragment)).requestLocation();
            } else {
                fragment.checkBluetooth();
            }
        } else {
            ((BaseActivity) ServicesHomeFragment.getActivity(fragment)).showInternetError();
        }
    }
}
