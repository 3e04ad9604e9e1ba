/*
 * Records a view of the current shopping ad in local ad storage: it saves user ad data with the
 * current time, then marks the ad as viewed.
 */
package app.listeners;

import ads.database.AdStorage;
import app.util.DateUtils;
import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingRefreshTask implements Runnable {
    public final ShoppingViewActivity activity;

    public ShoppingRefreshTask(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each call uses its own new AdStorage instance, and both use the same ad id.
        new AdStorage().saveUserAdData(ShoppingViewActivity.getShoppingAd(activity).adId, DateUtils.getCurrentDateTime(), "0", "2");
        new AdStorage().markAdViewed(ShoppingViewActivity.getShoppingAd(activity).adId);
    }
}
