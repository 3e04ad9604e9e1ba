package app.listeners;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Each callback lets the toggle turn its indicator fully open or closed and swap its description.
 * It then invalidates the owner's options menu so the menu is rebuilt.
 */
public class WhamDrawerToggle extends ActionBarDrawerToggle {
    public final BaseActivity owner;

    public WhamDrawerToggle(BaseActivity owner, Activity activity, DrawerLayout drawer,
                            int open, int close) {
        super(activity, drawer, open, close);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        owner.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        owner.invalidateOptionsMenu();
    }
}
