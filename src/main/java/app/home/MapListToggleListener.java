/*
 * Handles taps on the shopping screen's map/list toggle. Two flags on the fragment record which
 * container is shown. Each swap updates the containers' visibility, the button icon and both flags
 * together.
 */
package app.home;

import android.view.View;

import app.listeners.BaseActivity;

import com.obdarix.sandy.R;
import app.util.NetworkUtils;

/**
 * Toggles the shopping screen between map and list, but only after the network check on the
 * host activity passes and location is enabled. Otherwise an internet error or a location request
 * is shown.
 */
public class MapListToggleListener implements View.OnClickListener {

    public final ShoppingFragment shoppingFragment;

    public MapListToggleListener(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onClick(View view) {
        // The network check comes first, so with no connection the location state is never
        // consulted.
        if (NetworkUtils.isNetworkAvailable(ShoppingFragment.getHostActivity(this.shoppingFragment))) {
            if (ShoppingFragment.isLocationEnabled(ShoppingFragment.getHostActivity(this.shoppingFragment))) {
                // Swap between the map and the list container
                if (ShoppingFragment.isMapVisible(this.shoppingFragment)) {
                    ShoppingFragment.getListContainer(this.shoppingFragment).setVisibility(0);
                    ShoppingFragment.getMapContainer(this.shoppingFragment).setVisibility(8);
                    ShoppingFragment.getToggleIcon(this.shoppingFragment).setImageResource(R.mipmap.ic_map_map);
                    // Both flags are written on every swap so that exactly one is true afterwards.
                    ShoppingFragment.setListVisible(this.shoppingFragment, true);
                    ShoppingFragment.setMapVisible(this.shoppingFragment, false);
                } else if (ShoppingFragment.isListVisible(this.shoppingFragment)) {
                    ShoppingFragment.getMapContainer(this.shoppingFragment).setVisibility(0);
                    ShoppingFragment.getListContainer(this.shoppingFragment).setVisibility(8);
                    ShoppingFragment.getToggleIcon(this.shoppingFragment).setImageResource(R.mipmap.new_list_sroundme);
                    ShoppingFragment.setMapVisible(this.shoppingFragment, true);
                    ShoppingFragment.setListVisible(this.shoppingFragment, false);
                }
            } else if (!ShoppingFragment.isLocationEnabled(ShoppingFragment.getHostActivity(this.shoppingFragment))) {
                ((BaseActivity) ShoppingFragment.getHostActivity(this.shoppingFragment)).requestLocation();
            } else {
                this.shoppingFragment.ensureBluetooth();
            }
        } else {
            ((BaseActivity) ShoppingFragment.getHostActivity(this.shoppingFragment)).showInternetError();
        }
    }
}
