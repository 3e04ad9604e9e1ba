/*
 * Rebuilds the brand grid of the loyalty brand-selection screen from the activity's current brand
 * list. It shows the grid, hides the empty view, creates and stores a new BrandAdapter, clears old
 * child views, sets a three-column grid layout and attaches the adapter.
 */
package app.listeners;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class LoyaltyBrandGridUpdater implements Runnable {

    public final LoyaltySelectBrandActivity activity;

    public LoyaltyBrandGridUpdater(LoyaltySelectBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoyaltySelectBrandActivity.getBrandGrid(activity).setVisibility(View.VISIBLE);
        LoyaltySelectBrandActivity.getEmptyView(activity).setVisibility(View.GONE);

        // A new adapter is built on every run and stored back on the activity, so later lookups
        // through getBrandAdapter see this one.
        LoyaltySelectBrandActivity.setBrandAdapter(activity, activity.new BrandAdapter(activity, LoyaltySelectBrandActivity.getBrandList(activity), 2));
        LoyaltySelectBrandActivity.getBrandGrid(activity).removeAllViews();

        // Three columns per row, so seven brands lay out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        LoyaltySelectBrandActivity.getBrandGrid(activity).setLayoutManager(manager);

        LoyaltySelectBrandActivity.getBrandGrid(activity).setAdapter(LoyaltySelectBrandActivity.getBrandAdapter(activity));
    }
}
