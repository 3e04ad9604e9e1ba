/*
 * Opens the trending stores listing by starting SandyHomeScreen with "TrendName" set to "Trending
 * Stores". The current screen stays on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SandyHomeScreen;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class TrendingStoresClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public TrendingStoresClickListener(WhamHomeScreen wham) {
        this.screen = wham;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen, SandyHomeScreen.class);
        intent.putExtra("TrendName", "Trending Stores");
        screen.startActivity(intent);
    }
}
