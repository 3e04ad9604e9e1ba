/*
 * On a swipe-to-refresh gesture it shows loading with an empty message, then calls
 * SandyHomeScreen.refreshHome to reload the home screen.
 */
package app.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obdarix.sandy.samples.SandyHomeScreen;

public class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SandyHomeScreen screen;

    public HomeRefreshListener(SandyHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        screen.showLoading("");
        SandyHomeScreen.refreshHome(screen);
    }
}
