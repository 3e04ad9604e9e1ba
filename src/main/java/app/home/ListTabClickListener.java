/*
 * Click handler that selects tab 1 on the services home fragment through selectTab.
 */
package app.home;

import android.view.View;

public class ListTabClickListener implements View.OnClickListener {
    public final ServicesHomeFragment fragment;

    public ListTabClickListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectTab(1);
    }
}
