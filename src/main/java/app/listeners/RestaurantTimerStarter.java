package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;

/**
 * Starts the restaurant reward countdown when the store details allow it.
 */
public class RestaurantTimerStarter implements Runnable {

    public final RestaurantUiPoster owner;

    public RestaurantTimerStarter(RestaurantUiPoster poster) {
        this.owner = poster;
    }

    @Override
    public void run() {
        // The timer starts only if details exist, the view points (vPnts) are neither empty nor "0",
        // vSecs is nonzero and isSeen is not 1.
        if (RestaurantHomePage1.getStoreDetails(owner.page) != null &&
                !RestaurantHomePage1.getStoreDetails(owner.page).vPnts.equalsIgnoreCase("") &&
                !RestaurantHomePage1.getStoreDetails(owner.page).vPnts.equalsIgnoreCase("0") &&
                RestaurantHomePage1.getStoreDetails(owner.page).vSecs != 0 &&
                RestaurantHomePage1.getStoreDetails(owner.page).isSeen != 1) {

            RestaurantHomePage1 page = owner.page;
            // Seconds become milliseconds with a one-second tick, e.g. 30 gives 30000 ms. start()
            // returns the timer itself, so the page stores the running instance.
            RestaurantHomePage1.setCountDownTimer(page, new RestaurantCountdownTimer(
                    this,
                    RestaurantHomePage1.getStoreDetails(page).vSecs * 1000,
                    1000L
            ).start());
        }
    }
}
