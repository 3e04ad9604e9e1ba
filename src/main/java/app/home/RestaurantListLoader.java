/*
 * Shows the restaurants on the restaurant list as a vertical list. It hides the swipe refresh
 * view, clears old child views, sets a LinearLayoutManager, and builds a RestaurantAdapter over
 * the restaurants items and AppGlobals.itemNames. It then stores and attaches that adapter and
 * hides loading.
 */
package app.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.listing.RestaurantAdapter;
import app.notify.AppGlobals;
import app.listeners.BaseActivity;

public class RestaurantListLoader implements Runnable {
    public final RestaurantHomeFragment host;

    public RestaurantListLoader(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        RestaurantHomeFragment.getSwipeRefresh(host).setVisibility(View.GONE);
        RestaurantHomeFragment.getRestaurantList(host).setVisibility(View.VISIBLE);
        RestaurantHomeFragment.getRestaurantList(host).removeAllViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RestaurantHomeFragment.getActivity(host));
        RestaurantHomeFragment.getRestaurantList(host).setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip re-measuring itself.
        RestaurantHomeFragment.getRestaurantList(host).setHasFixedSize(true);
        RestaurantHomeFragment restaurantHomeFragment = host;
        // The fragment is passed twice, filling two parameter roles of the adapter, and the
        // adapter is stored before the list reads it back.
        RestaurantHomeFragment.setRestaurantAdapter(restaurantHomeFragment, new RestaurantAdapter(RestaurantHomeFragment.getActivity(restaurantHomeFragment), RestaurantHomeFragment.getRestaurants(host).items, restaurantHomeFragment, AppGlobals.itemNames, restaurantHomeFragment));
        RestaurantHomeFragment.getRestaurantList(host).setAdapter(RestaurantHomeFragment.getRestaurantAdapter(host));
        ((BaseActivity) RestaurantHomeFragment.getActivity(host)).hideLoading();
    }
}
