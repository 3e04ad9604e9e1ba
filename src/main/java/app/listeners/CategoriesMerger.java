/*
 * Runnable that appends the brands response's items to the activity's brand list and passes the
 * grown list to the adapter if one exists. It then clears the requesting flag and hides loading.
 */
package app.listeners;

import com.obdarix.sandy.samples.CategoriesActivity;

/**
 * Appends the loaded brands to the list, updates the adapter and hides loading.
 */
public class CategoriesMerger implements Runnable {

    public final CategoriesActivity activity;

    public CategoriesMerger(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CategoriesActivity.getBrandList(activity).addAll(CategoriesActivity.getBrandsResponse(activity).items);
        // If CategoriesLoader has not bound an adapter yet, the items still accumulate in the
        // brand list.
        if (CategoriesActivity.getAdapter(activity) != null) {
            CategoriesActivity.getAdapter(activity).setItems(CategoriesActivity.getBrandList(activity));
        }
        CategoriesActivity.setRequesting(activity, false);
        activity.hideLoading();
    }
}
