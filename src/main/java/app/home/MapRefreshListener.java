/*
 * Swipe-to-refresh handler for the services fragment that calls its static reloadNearby.
 */
package app.home;

import android.support.v4.widget.SwipeRefreshLayout;

public class MapRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ServicesHomeFragment fragment;

    public MapRefreshListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ServicesHomeFragment.reloadNearby(fragment);
    }
}
