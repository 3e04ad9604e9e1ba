/*
 * Handles a click tied to one Store: it hides the activity's store item layout and opens the
 * restaurant home page, passing the store's numeric id as the "ResId" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AroundMeActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Store;

public class AroundMeListClickListener implements View.OnClickListener {
    public final AroundMeActivity activity;
    public final Store restaurant;

    public AroundMeListClickListener(AroundMeActivity activity, Store restaurant) {
        this.activity = activity;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View v) {
        // The layout is hidden before the new screen starts, so it stays gone when this activity
        // shows again unless other code restores it.
        AroundMeActivity.getStoreItemLayout(activity).setVisibility(View.GONE);
        Intent iRest = new Intent(activity, RestaurantHomePage1.class);
        iRest.putExtra("ResId", restaurant.id);
        activity.startActivity(iRest);
    }
}
