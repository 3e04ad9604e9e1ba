/*
 * Runnable that passes the shopping view ad's adId to the presenter's updateUserDownloadId
 * together with the value 1.
 */
package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingViewRunnable implements Runnable {
    public final ShoppingViewActivity activity;

    public ShoppingViewRunnable(ShoppingViewActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Marks the shown app ad as downloaded.
        ShoppingViewActivity.getPresenter(this.activity).updateUserDownloadId(ShoppingViewActivity.getShoppingAd(this.activity).adId, 1);
    }
}
