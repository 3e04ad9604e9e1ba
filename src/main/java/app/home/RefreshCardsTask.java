package app.home;

import app.listeners.BaseActivity;

/**
 * Hides the loading indicator, then shows the city picker for the cities the fragment already
 * holds.
 */
public class RefreshCardsTask implements Runnable {

    public final HomeFragment homeFragment;

    public RefreshCardsTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        ((BaseActivity) HomeFragment.getHostActivity(this.homeFragment)).hideLoading();
        HomeFragment.showCityPicker(this.homeFragment, this.homeFragment.selectedCity);
    }
}
