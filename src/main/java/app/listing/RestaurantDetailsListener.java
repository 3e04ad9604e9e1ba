/*
 * Set on a card's restaurantCell, it builds the same intent as the mainBg listener: the restaurant
 * home screen with the whole Ad2 under "Object". Activities above an existing instance are closed.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantDetailsListener implements View.OnClickListener {
    public final RestaurantAdapter adapter;
    public final Ad2 restaurant;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, RestaurantHomePage1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Object", restaurant);
        adapter.context.startActivity(intent);
    }

    public RestaurantDetailsListener(RestaurantAdapter adapter, Ad2 restaurant) {
        this.adapter = adapter;
        this.restaurant = restaurant;
    }
}
