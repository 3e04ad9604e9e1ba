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
        // Skips the request when the data is null or has no items, because item 0 is read below.
        if (ShoppingViewActivity.getShoppingData(activity) != null &&
                ShoppingViewActivity.getShoppingData(activity).items != null &&
                ShoppingViewActivity.getShoppingData(activity).items.size() > 0) {
            // An unset user id is sent as an empty string, and a null storeName becomes "null"
            // when concatenated.
            ShoppingViewActivity.getApiService(activity).submitRequest(Globals.preferences.getString(PrefStore.userId, ""),
                    ShoppingViewActivity.getShoppingData(activity).storeName + "", "1",
                    ShoppingViewActivity.getShoppingData(activity).items.get(0).itemId);
        }
    }
}
