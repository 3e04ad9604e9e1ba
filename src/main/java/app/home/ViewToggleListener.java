/*
 * Switches the restaurant fragment between its around-me list and its map. Missing network gives
 * the internet error, and system location off gives a location request. Otherwise the fragment's
 * locationEnabled and refreshing flags decide the direction and are swapped.
 */
package app.home;

import android.view.View;

import com.obdarix.sandy.R;

import app.listeners.BaseActivity;
import app.util.NetworkUtils;

public class ViewToggleListener implements View.OnClickListener {
    public final RestaurantHomeFragment host;

    public ViewToggleListener(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(RestaurantHomeFragment.getActivity(host))) {
            if (RestaurantHomeFragment.isLocationEnabled(RestaurantHomeFragment.getActivity(host))) {
                // locationEnabled true, set when the map was shown, means the map is up. The list
                // comes back and refreshing becomes true for the next click.
                if (RestaurantHomeFragment.getLocationEnabled(host)) {
                    RestaurantHomeFragment.getAroundMeList(host).setVisibility(View.VISIBLE);
                    RestaurantHomeFragment.getMapLayout(host).setVisibility(View.GONE);
                    RestaurantHomeFragment.getMapOrListIcon(host).setImageResource(R.mipmap.ic_map_map);
                    RestaurantHomeFragment.setRefreshing(host, true);
                    RestaurantHomeFragment.setLocationEnabled(host, false);
                } else if (RestaurantHomeFragment.isRefreshing(host)) {
                    RestaurantHomeFragment.getMapLayout(host).setVisibility(View.VISIBLE);
                    RestaurantHomeFragment.getAroundMeList(host).setVisibility(View.GONE);
                    RestaurantHomeFragment.getMapOrListIcon(host).setImageResource(R.mipmap.new_list_sroundme);
                    RestaurantHomeFragment.setLocationEnabled(host, true);
                    RestaurantHomeFragment.setRefreshing(host, false);
                }
            } else if (!RestaurantHomeFragment.isLocationEnabled(RestaurantHomeFragment.getActivity(host))) {
                ((BaseActivity) RestaurantHomeFragment.getActivity(host)).requestLocation();
            } else {
                host.ensureBluetooth();
            }
        } else {
            ((BaseActivity) RestaurantHomeFragment.getActivity(host)).showInternetError();
        }
    }
}
