/*
 * Runnable that can run on any thread and queues a RestaurantTimerStarter on the page's UI thread.
 * The timer check there reaches the page through this object.
 */
package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;
import app.model.Size;

/**
 * Posts the reward timer start to the UI thread.
 */
public class RestaurantUiPoster implements Runnable {

    public final RestaurantHomePage1 page;
    public final Size data;

    public RestaurantUiPoster(RestaurantHomePage1 page, Size data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public void run() {
        page.runOnUiThread(new RestaurantTimerStarter(this));
    }
}
