/*
 * On a swipe-to-refresh gesture, shows the home screen's loading indicator and then asks the home
 * screen to reload its content through triggerRefresh.
 */
package app.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WhamHomeScreen screen;

    public WhamRefreshListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        screen.showLoading("");
        WhamHomeScreen.triggerRefresh(screen);
    }
};
