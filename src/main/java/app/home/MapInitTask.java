package app.home;

import com.obdarix.sandy.R;
import com.google.android.gms.maps.model.LatLng;

import app.listeners.BaseActivity;

/**
 * Sets up the restaurant map once data arrives: clustered restaurants plus a marker at the current
 * position.
 */
public class MapInitTask implements Runnable {

    public final RestaurantHomeFragment restaurantHomeFragment;

    public MapInitTask(RestaurantHomeFragment restaurantHomeFragment) {
        this.restaurantHomeFragment = restaurantHomeFragment;
    }

    @Override
    public void run() {
        // Restaurants are appended rather than replacing earlier entries, so repeated runs keep
        // the previous items.
        RestaurantHomeFragment.getClusterItems(this.restaurantHomeFragment).addAll(RestaurantHomeFragment.getRestaurantData(this.restaurantHomeFragment).restaurants);
        // The list adapter may not exist yet. When it does, it gets the same list.
        if (RestaurantHomeFragment.getListAdapter(this.restaurantHomeFragment) != null) {
            RestaurantHomeFragment.getListAdapter(this.restaurantHomeFragment).setItems(RestaurantHomeFragment.getClusterItems(this.restaurantHomeFragment));
        }
        RestaurantHomeFragment.setLoading(this.restaurantHomeFragment, false);
        // The cluster manager is created and registered with the map before its items are added at
        // the end.
        RestaurantHomeFragment.setClusterManager(this.restaurantHomeFragment, new c.b.a.r.a.e_2(RestaurantHomeFragment.getHostActivity(this.restaurantHomeFragment), RestaurantHomeFragment.getMap(this.restaurantHomeFragment)));
        RestaurantHomeFragment.getMap(this.restaurantHomeFragment).a((c.e.b.a.k.b_2.b_3) RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment));
        RestaurantHomeFragment.getMap(this.restaurantHomeFragment).a((c.e.b.a.k.b_2.a_2) RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).a);
        RestaurantHomeFragment.getMap(this.restaurantHomeFragment).a((c.e.b.a.k.b_2.c_2) RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).a);
        RestaurantHomeFragment.getMap(this.restaurantHomeFragment).a((c.e.b.a.k.b_2.e_2) RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment));
        // These casts require the fragment to implement both e_2 callback types.
        RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).a((c.b.a.r.a.e_2.c_2) this.restaurantHomeFragment);
        RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).a((c.b.a.r.a.e_2.b_2) this.restaurantHomeFragment);
        RestaurantHomeFragment.getClusterManager(this.restaurantHomeFragment).a(RestaurantHomeFragment.getClusterItems(this.restaurantHomeFragment));
        c.e.b.a.k.b.c_2 marker = new c.e.b.a.k.b.c_2();
        // getCurrentLocation must be set before this runs, because its latitude and longitude are
        // read directly.
        marker.a(new LatLng(RestaurantHomeFragment.getCurrentLocation(this.restaurantHomeFragment).latitude, RestaurantHomeFragment.getCurrentLocation(this.restaurantHomeFragment).longitude));
        marker.b = "You are here !";
        marker.d = a.b.i.a.C.a(R.mipmap.current_location);
        RestaurantHomeFragment.getMap(this.restaurantHomeFragment).a(marker);
        ((BaseActivity) RestaurantHomeFragment.getHostActivity(this.restaurantHomeFragment)).hideLoading();
    }
}
