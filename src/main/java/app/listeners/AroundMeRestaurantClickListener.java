/*
 * Does the same as the Store-based list listener but for an Ad2: it hides the store item layout
 * and opens the restaurant home page with the ad's storeId, parsed to an int, as "ResId".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AroundMeActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class AroundMeRestaurantClickListener implements View.OnClickListener {
    public final AroundMeActivity activity;
    public final Ad2 restaurant;

    public AroundMeRestaurantClickListener(AroundMeActivity activity, Ad2 restaurant) {
        this.activity = activity;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View v) {
        AroundMeActivity.getStoreItemLayout(activity).setVisibility(View.GONE);
        // Uses the same extra key and int type as AroundMeListClickListener, so both listeners
        // open the page the same way.
        Intent iRest = new Intent(activity, RestaurantHomePage1.class);
        // storeId is a string here and must parse as an int, or the tap throws
        // NumberFormatException.
        iRest.putExtra("ResId", Integer.parseInt(restaurant.storeId));
        activity.startActivity(iRest);
    }
}
