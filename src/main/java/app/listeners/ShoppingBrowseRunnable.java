package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingBrowseRunnable implements Runnable {
    public final ShoppingViewActivity activity;

    public ShoppingBrowseRunnable(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Marks the shown app ad as downloaded, since its app is installed.
        ShoppingViewActivity.getPresenter(activity).updateUserDownloadId(ShoppingViewActivity.getShoppingAd(activity).adId, 1);
    }
}
