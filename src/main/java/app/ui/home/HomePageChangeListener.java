/*
 * Forwards ViewPager scroll callbacks to HomeFragment.selectTab so the tab rows follow the pager;
 * the page-selected and scroll-state callbacks do nothing.
 */
package app.ui.home;

import android.support.v4.view.ViewPager;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeFragment owner;

    public HomePageChangeListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int pos) {

    }

    // tab styling follows the page while it is being scrolled
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int tabIndex;
        // position is the page at the left edge of the visible area, so a swipe from page 0 to 1
        // keeps tab 0 styled until page 1 settles with offset 0; any position above 2 maps to tab
        // 3.
        switch (position) {
            case 0:
                tabIndex = 0;
                break;
            case 1:
                tabIndex = 1;
                break;
            case 2:
                tabIndex = 2;
                break;
            default:
                tabIndex = 3;
                break;
        }
        HomeFragment.selectTab(owner, tabIndex);
    }

    @Override
    public void onPageScrollStateChanged(int pos) {

    }
}
