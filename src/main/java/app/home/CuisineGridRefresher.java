/*
 * Performs the same steps as CuisineGridLoader. It hides the swipe refresh view and the no-data
 * text, stores a BrandRecyclerAdapter over the top offers items ("cusine", 2) as the fragment's
 * offer adapter, shows it on the restaurant list in a three-column grid and hides loading.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import app.listeners.BaseActivity;
import app.listing.BrandRecyclerAdapter;

public class CuisineGridRefresher implements Runnable {
    public final RestaurantHomeFragment host;

    public CuisineGridRefresher(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        RestaurantHomeFragment.getSwipeRefresh(host).setVisibility(View.GONE);
        RestaurantHomeFragment.getNoSwipeDataText(host).setVisibility(View.GONE);
        RestaurantHomeFragment restaurantHomeFragment = host;
        // The adapter is stored first, because getOfferAdapter reads it back when the list is
        // wired below.
        RestaurantHomeFragment.setOfferAdapter(restaurantHomeFragment, new BrandRecyclerAdapter(RestaurantHomeFragment.getActivity(restaurantHomeFragment), RestaurantHomeFragment.getTopOffers(host).items, "cusine", 2));
        RestaurantHomeFragment.getRestaurantList(host).removeAllViews();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(RestaurantHomeFragment.getActivity(host), 3);
        RestaurantHomeFragment.getRestaurantList(host).setLayoutManager(gridLayoutManager);
        RestaurantHomeFragment.getRestaurantList(host).setAdapter(RestaurantHomeFragment.getOfferAdapter(host));
        ((BaseActivity) RestaurantHomeFragment.getActivity(host)).hideLoading();
    }
}
