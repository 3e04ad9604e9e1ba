/*
 * Opens the restaurant home screen when a card's mainBg is tapped, passing the whole Ad2 under
 * "Object". If that screen is already in the task, the activities above it are closed.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantClickListener implements View.OnClickListener {
    public final RestaurantAdapter adapter;
    public final Ad2 restaurant;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RestaurantHomePage1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Object", restaurant);
        adapter.context.startActivity(intent);
    }

    public RestaurantClickListener(RestaurantAdapter adapter, Ad2 restaurant) {
        this.adapter = adapter;
        this.restaurant = restaurant;
    }
}
