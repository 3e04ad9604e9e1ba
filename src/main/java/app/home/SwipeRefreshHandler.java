/*
 * Handles a pull-to-refresh on the shopping fragment. When location is enabled on the fragment's
 * activity, it reloads the stores; otherwise it asks the host activity to request location.
 */
package app.home;

import android.support.v4.widget.SwipeRefreshLayout;

import app.listeners.BaseActivity;

public class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {

    public final ShoppingFragment shoppingFragment;

    public SwipeRefreshHandler(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void onRefresh() {
        // Location is checked on every pull, so enabling it and pulling again reloads without
        // reopening the screen.
        if (ShoppingFragment.isLocationEnabled(this.shoppingFragment.getActivity())) {
            ShoppingFragment.reloadStores(this.shoppingFragment);
        } else if (!ShoppingFragment.isLocationEnabled(this.shoppingFragment.getActivity())) {
            ((BaseActivity) ShoppingFragment.getHostActivity(this.shoppingFragment)).requestLocation();
        } else {
            this.shoppingFragment.ensureBluetooth();
        }
    }
}
