/*
 * Runnable that switches the categories screen from its no-data text to the item list. It builds a
 * new adapter from the loaded response items, stores it on the activity and binds that stored
 * instance, then hides the loading indicator.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.CategoriesActivity;
import app.listing.StoreRecyclerAdapter;
import app.notify.AppGlobals;

/**
 * Shows the item list, binds its adapter and hides the loading indicator.
 */
public class CategoriesLoader implements Runnable {

    public final CategoriesActivity activity;

    public CategoriesLoader(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CategoriesActivity.getNoDataText(activity).setVisibility(View.GONE);
        CategoriesActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
        // The adapter is stored on the activity before it is bound, so CategoriesMerger can later
        // push more items into the same adapter through getAdapter.
        CategoriesActivity.setAdapter(activity, new StoreRecyclerAdapter(
                activity,
                CategoriesActivity.getCategoriesResponse(activity).items,
                AppGlobals.itemNames,
                "Restaurant",
                activity
        ));
        CategoriesActivity.getRecyclerView(activity).setAdapter(CategoriesActivity.getAdapter(activity));
        activity.hideLoading();
    }
}
