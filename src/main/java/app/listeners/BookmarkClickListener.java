/*
 * Click handler for the product screen's bookmark button, reading the shown product from the
 * activity and storing it through a fresh AdStorage.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ProductViewActivity;

import ads.database.AdStorage;

/**
 * Saves the shown product with the saved ads, so it is listed under notifications.
 */
public class BookmarkClickListener implements View.OnClickListener {
    public final ProductViewActivity activity;

    public BookmarkClickListener(ProductViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The success dialog shows only when the product is not null and the save returns true;
        // otherwise the tap does nothing visible.
        if (ProductViewActivity.getCategory(activity) != null && new AdStorage().saveSavedAd(ProductViewActivity.getCategory(activity))) {
            activity.showAlertDialog(activity, "Success!", "This information has been saved under notifications.", "", "Ok", "BookMark");
        }
    }
}
