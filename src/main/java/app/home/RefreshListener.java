/*
 * Swipe-to-refresh handler for the restaurant fragment that calls its static reloadNearby.
 */
package app.home;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RestaurantHomeFragment host;

    public RefreshListener(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        RestaurantHomeFragment.reloadNearby(host);
    }
}
