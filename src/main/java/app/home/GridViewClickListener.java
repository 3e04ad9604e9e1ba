/*
 * Click handler that moves the restaurant home fragment to tab 3 through onTabSelected.
 */
package app.home;

import android.view.View;

public class GridViewClickListener implements View.OnClickListener {
    public final RestaurantHomeFragment host;

    public GridViewClickListener(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onTabSelected(3);
    }
}
