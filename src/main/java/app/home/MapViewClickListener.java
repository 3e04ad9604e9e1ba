/*
 * Click handler that moves the restaurant home fragment to tab 1 through onTabSelected.
 */
package app.home;

import android.view.View;

public class MapViewClickListener implements View.OnClickListener {
    public final RestaurantHomeFragment host;

    public MapViewClickListener(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onTabSelected(1);
    }
}
