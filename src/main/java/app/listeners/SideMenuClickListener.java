package app.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * The side menu: the base header's menu icon opens or closes it, and a tapped entry closes it and
 * opens that entry's screen.
 */
public class SideMenuClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    public final BaseActivity activity;

    public SideMenuClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.drawerLayout.isDrawerOpen(activity.sideMenuView)) {
            activity.drawerLayout.closeDrawer(activity.sideMenuView);
        } else {
            activity.drawerLayout.openDrawer(activity.sideMenuView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.drawerLayout.closeDrawer(activity.sideMenuView);
        activity.startActivity(activity.sideMenuIntents.get(position));
    }
}
