/*
 * A tap anywhere on the map hides the restaurant fragment's offers layout and around-me item
 * layout and clears its detail-shown flag.
 */
package app.home;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

public class MapClickHandler implements GoogleMap.OnMapClickListener {

    public final RestaurantHomeFragment restaurantHomeFragment;

    public MapClickHandler(RestaurantHomeFragment restaurantHomeFragment) {
        this.restaurantHomeFragment = restaurantHomeFragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        RestaurantHomeFragment.getOffersLayout(this.restaurantHomeFragment).setVisibility(8);
        RestaurantHomeFragment.getAroundMeItemLayout(this.restaurantHomeFragment).setVisibility(8);
        // The flag is written only when it is set, so a tap with no detail open leaves it
        // untouched.
        if (RestaurantHomeFragment.isDetailShown(this.restaurantHomeFragment)) {
            RestaurantHomeFragment.setDetailShown(this.restaurantHomeFragment, false);
        }
    }
}
