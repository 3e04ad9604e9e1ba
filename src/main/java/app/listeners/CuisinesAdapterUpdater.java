/*
 * Shows loaded restaurants. It hides the no-data text, builds a StoreRecyclerAdapter over the
 * restaurant list with AppGlobals.itemNames and type "Restaurant", attaches it to the recycler and
 * hides loading.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.CuisinesActivity;

import app.listing.StoreRecyclerAdapter;
import app.notify.AppGlobals;

public class CuisinesAdapterUpdater implements Runnable {
    public final CuisinesActivity activity;

    public CuisinesAdapterUpdater(CuisinesActivity cuisinesActivity) {
        this.activity = cuisinesActivity;
    }

    @Override
    public void run() {
        CuisinesActivity.getNoDataText(activity).setVisibility(View.GONE);
        CuisinesActivity.setAdapter(activity, new StoreRecyclerAdapter(activity, CuisinesActivity.getRestaurants(activity),
                AppGlobals.itemNames, "Restaurant", activity));
        // The adapter is stored on the activity and read back, so later getAdapter calls return
        // the instance attached here.
        CuisinesActivity.getRecycler(activity).setAdapter(CuisinesActivity.getAdapter(activity));
        activity.hideLoading();
    }
}
