package app.listeners;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Each callback sets a(float) to 1.0 or 0.0 and swaps in h or g when f is set. It then invalidates
 * the owner's options menu so the menu is rebuilt.
 */
public class WhamDrawerToggle extends a.b.i.a.b_2 {
    public final BaseActivity owner;

    public WhamDrawerToggle(BaseActivity owner, Activity activity, DrawerLayout drawer,
                            int open, int close) {
        super(activity, drawer, open, close);
        this.owner = owner;
    }

    @Override
    public void a(View drawerView) {
        a(1.0F);
        if (f)
            b(h);
        owner.invalidateOptionsMenu();
    }

    @Override
    public void b(View drawerView) {
        a(0.0F);
        if (f)
            b(g);
        owner.invalidateOptionsMenu();
    }
}
