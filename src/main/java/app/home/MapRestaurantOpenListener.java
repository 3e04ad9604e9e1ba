/*
 * Click handler bound to one Ad2 on the services fragment. It hides the map bottom layout and
 * opens RestaurantHomePage1 with the ad's storeId, parsed as an int, as "ResId".
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class MapRestaurantOpenListener implements View.OnClickListener {
    public final ServicesHomeFragment fragment;
    public final Ad2 restaurant;

    public MapRestaurantOpenListener(ServicesHomeFragment fragment, Ad2 restaurant) {
        this.fragment = fragment;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View view) {
        ServicesHomeFragment.getMapBottomLayout(fragment).setVisibility(View.GONE);
        // Unlike the Store listeners, the id here comes from a string field.
        Intent intent = new Intent(fragment.getActivity(), RestaurantHomePage1.class);
        // A null or non-numeric storeId throws NumberFormatException here, after the bottom layout
        // is already hidden.
        intent.putExtra("ResId", Integer.parseInt(restaurant.storeId));
        fragment.startActivity(intent, null);
    }
}
