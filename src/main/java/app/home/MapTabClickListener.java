/*
 * Click handler that selects tab 2 on the services home fragment through selectTab.
 */
package app.home;

import android.view.View;

public class MapTabClickListener implements View.OnClickListener {
    public final ServicesHomeFragment fragment;

    public MapTabClickListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectTab(2);
    }
}
