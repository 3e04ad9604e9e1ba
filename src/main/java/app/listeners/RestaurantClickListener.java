/*
 * Click handler for a trending ad in the home screen's pager that opens the restaurant home page
 * with that ad as the "Object" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class RestaurantClickListener implements View.OnClickListener {

    public final WhamHomeScreen.TrendingWhamsAdPagerAdapter holder;
    public final Ad2 deal;

    public RestaurantClickListener(WhamHomeScreen.TrendingWhamsAdPagerAdapter holder, Ad2 deal) {
        this.holder = holder;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.context, RestaurantHomePage1.class);
        // CLEAR_TOP removes any activities above an existing restaurant page in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("Object",this.deal);
        holder.context.startActivity(i);
    }
}
