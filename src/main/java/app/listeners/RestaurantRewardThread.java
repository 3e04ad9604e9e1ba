/*
 * Moves the restaurant reward step onto the page's UI thread by posting a RewardUpdateRunnable
 * through runOnUiThread.
 */
package app.listeners;

public class RestaurantRewardThread extends Thread {
    public final RestaurantCountdownTimer restaurantOwner;

    public RestaurantRewardThread(RestaurantCountdownTimer timer) {
        restaurantOwner = timer;
    }

    @Override
    public void run() {
        restaurantOwner.restaurantOwner.owner.page.runOnUiThread(new RewardUpdateRunnable(this));
    }
}
