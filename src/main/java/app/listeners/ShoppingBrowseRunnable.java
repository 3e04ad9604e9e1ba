package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingBrowseRunnable implements Runnable {
    public final ShoppingViewActivity activity;

    public ShoppingBrowseRunnable(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets the like status of the shown shopping ad to 1 in the activity's ad storage.
        ShoppingViewActivity.getAdStorage(activity).updateLikeStatus(ShoppingViewActivity.getShoppingAd(activity).adId, 1);
    }
}
