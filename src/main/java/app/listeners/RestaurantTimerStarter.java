package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;

/**
 * Starts the restaurant reward countdown when the store details allow it.
 */
public class RestaurantTimerStarter implements Runnable {

    public final RestaurantUiPoster poster;

    public RestaurantTimerStarter(RestaurantUiPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        // The timer starts only if details exist, the reward value is neither empty nor "0",
        // timerSeconds is nonzero and rewardStatus is not 1.
        if (RestaurantHomePage1.getStoreDetails(poster.page) != null &&
                !RestaurantHomePage1.getStoreDetails(poster.page).rewardValue.equalsIgnoreCase("") &&
                !RestaurantHomePage1.getStoreDetails(poster.page).rewardValue.equalsIgnoreCase("0") &&
                RestaurantHomePage1.getStoreDetails(poster.page).timerSeconds != 0 &&
                RestaurantHomePage1.getStoreDetails(poster.page).rewardStatus != 1) {

            RestaurantHomePage1 page = poster.page;
            // Seconds become milliseconds with a one-second tick, e.g. 30 gives 30000 ms. start()
            // returns the timer itself, so the page stores the running instance.
            RestaurantHomePage1.setCountDownTimer(page, new RestaurantCountdownTimer(
                    this,
                    RestaurantHomePage1.getStoreDetails(page).timerSeconds * 1000,
                    1000L
            ).start());
        }
    }
}
