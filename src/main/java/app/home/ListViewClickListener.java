/*
 * Click handler that moves the restaurant home fragment to tab 2 through onTabSelected.
 */
package app.home;

import android.view.View;

public class ListViewClickListener implements View.OnClickListener {
    public final RestaurantHomeFragment host;

    public ListViewClickListener(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.onTabSelected(2);
    }
}
