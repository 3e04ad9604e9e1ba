package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

/**
 * Behaves the same as RestaurantOpenClickListener.
 */
public class RestaurantClickListener2 implements View.OnClickListener {
    public final DealsAdapter owner;
    public final Ad2 restaurantItem;

    @Override
    public void onClick(View arg0) {
        // Opens the restaurant home page with storeId passed through Integer.parseInt as "ResId". The
        // context comes from the row holder.
        Intent resIntent = new Intent(owner.context, RestaurantHomePage1.class);
        resIntent.putExtra("ResId", Integer.parseInt(restaurantItem.storeId));
        owner.context.startActivity(resIntent);
    }

    public RestaurantClickListener2(DealsAdapter restaurantRowHolder, Ad2 ad2) {
        owner = restaurantRowHolder;
        restaurantItem = ad2;
    }
}
