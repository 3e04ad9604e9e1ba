package app.listeners;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.ShoppingViewActivity;

/**
 * Sends one request, built from the first shopping item.
 */
public class ShoppingFetchRunnable implements Runnable {
    public final ShoppingViewActivity activity;

    public ShoppingFetchRunnable(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips the request when the data is null or has no stores, because store 0 is read below.
        if (ShoppingViewActivity.getShoppingAd(activity) != null &&
                ShoppingViewActivity.getShoppingAd(activity).stores != null &&
                ShoppingViewActivity.getShoppingAd(activity).stores.size() > 0) {
            // An unset user id is sent as an empty string.
            ShoppingViewActivity.getPresenter(activity).saveUserAdBehaviour(BaseActivity.preferences.getString(PrefStore.userId, ""),
                    ShoppingViewActivity.getShoppingAd(activity).adId, "1",
                    ShoppingViewActivity.getShoppingAd(activity).stores.get(0).id);
        }
    }
}
