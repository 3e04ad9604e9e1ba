package app.listeners;

import android.support.v4.view.ViewPager;

/**
 * Keeps the home screen's selected index on the top picks page shown, so a tap opens that page's
 * item.
 */
public class TopPicksPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeScreenUpdater updater;

    public TopPicksPageChangeListener(HomeScreenUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updater.screen.selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
