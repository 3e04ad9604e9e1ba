/*
 * Fills the brand stores screen once its data is ready: it hides the no-data text, builds a
 * StoreRecyclerAdapter over the activity's stores with AppGlobals.itemNames and the "Store" label,
 * attaches it to the stores list and hides the loading view.
 */
package app.listeners;

import android.view.View;

import app.notify.AppGlobals;
import app.listing.StoreRecyclerAdapter;
import com.obdarix.sandy.samples.BrandStoresActivity;

public class BrandStoresRunnable implements Runnable {
    public final BrandStoresActivity activity;

    public BrandStoresRunnable(BrandStoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BrandStoresActivity.getNoDataText(activity).setVisibility(View.GONE);
        BrandStoresActivity
                .setAdapter(activity, new StoreRecyclerAdapter(activity, BrandStoresActivity.getStores(activity),
                        AppGlobals.itemNames, "Store", activity));
        // Reads the adapter back through getAdapter, so the setAdapter call above must come first.
        BrandStoresActivity.getStoresList(activity).setAdapter(BrandStoresActivity.getAdapter(activity));
        activity.hideLoading();
    }
}
