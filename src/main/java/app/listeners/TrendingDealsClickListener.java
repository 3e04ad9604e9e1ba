/*
 * Opens the trending deals screen from the home screen on click, with no extras or flags. The home
 * screen is not finished, so back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.TrendingDealsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class TrendingDealsClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public TrendingDealsClickListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent in_trending_deals = new Intent( screen, TrendingDealsActivity.class);
        screen.startActivity(in_trending_deals);
    }
};
