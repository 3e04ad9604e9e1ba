/*
 * Runnable that asks the page's store presenter to update the user download id for the page's
 * current store id, passing 1.
 */
package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantRefreshRunnable implements Runnable {
    public final RestaurantPageUpdater holder;

    public RestaurantRefreshRunnable(RestaurantPageUpdater holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        RestaurantHomePage1.getStorePresenter(this.holder.page).updateUserDownloadId(RestaurantHomePage1.getStoreDetails(this.holder.page).storeId, 1);
    }
}
