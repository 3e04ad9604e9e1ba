/*
 * Click handler bound to one Ad2 on the restaurant fragment. It hides the around-me item layout
 * and opens RestaurantHomePage1, passing the ad's storeId, parsed as an int, as "ResId".
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class RestaurantOpenListener implements View.OnClickListener {
    public final RestaurantHomeFragment host;
    public final Ad2 restaurant;

    public RestaurantOpenListener(RestaurantHomeFragment host, Ad2 restaurant) {
        this.host = host;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View view) {
        RestaurantHomeFragment.getAroundMeItemLayout(host).setVisibility(View.GONE);
        Intent intent = new Intent(host.getActivity(), RestaurantHomePage1.class);
        // A null or non-numeric storeId throws NumberFormatException here, after the layout is
        // already hidden.
        intent.putExtra("ResId", Integer.parseInt(restaurant.storeId));
        // A null options bundle starts the activity with default launch options.
        host.startActivity(intent, null);
    }
}
