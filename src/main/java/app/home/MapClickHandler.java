package app.home;

import com.google.android.gms.maps.model.LatLng;

/**
 * A tap anywhere on the map hides the store info view and its overlay, then clears the shown flag
 * if set.
 */
public class MapClickHandler implements c.e.b.a.k.b_2.d_2 {

    public final RestaurantHomeFragment restaurantHomeFragment;

    public MapClickHandler(RestaurantHomeFragment restaurantHomeFragment) {
        this.restaurantHomeFragment = restaurantHomeFragment;
    }

    @Override
    public void a(LatLng latLng) {
        RestaurantHomeFragment.getStoreInfoView(this.restaurantHomeFragment).setVisibility(8);
        RestaurantHomeFragment.getStoreInfoOverlay(this.restaurantHomeFragment).setVisibility(8);
        if (RestaurantHomeFragment.isStoreInfoShown(this.restaurantHomeFragment)) {
            RestaurantHomeFragment.setStoreInfoShown(this.restaurantHomeFragment, false);
        }
    }
}
