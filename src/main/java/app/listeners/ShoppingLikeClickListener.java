/*
 * Likes the shown ad once: when the activity's like count is zero, it raises the count and saves
 * the ad through AdStorage, and on a successful save it sends a like behaviour for the ad's first
 * store, bumps the ad's likes text, marks it liked, shows the filled heart and a confirmation
 * alert.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ShoppingViewActivity;

import app.alert.PrefStore;
import ads.database.AdStorage;

public class ShoppingLikeClickListener implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public ShoppingLikeClickListener(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count is raised before the save, so even a failed save blocks later taps.
        if (ShoppingViewActivity.getLikeCount(activity) == 0) {
            ShoppingViewActivity.incrementLikeCount(activity);
            if (new AdStorage().saveSavedAd(ShoppingViewActivity.getAd(activity))) {
                // Without at least one store the like request is skipped, but the local
                // count still rises.
                if (ShoppingViewActivity.getAd(activity) != null && ShoppingViewActivity.getAd(activity).stores != null && ShoppingViewActivity.getAd(activity).stores.size() > 0) {
                    // Behaviour code "6" is sent with the ad id as a string and the first store's
                    // id.
                    ShoppingViewActivity.getPresenter(activity).saveUserAdBehaviour(BaseActivity.preferences.getString(PrefStore.userId, ""), ShoppingViewActivity.getAd(activity).adId + "", "6", ShoppingViewActivity.getAd(activity).stores.get(0).id);
                }
                // likes is a count held as text; an empty value counts as zero, e.g. "" becomes
                // "1" and "4" becomes "5".
                if (!ShoppingViewActivity.getAd(activity).likes.equalsIgnoreCase("")) {
                    ShoppingViewActivity.getAd(activity).likes = "" + (Integer.parseInt(ShoppingViewActivity.getAd(activity).likes) + 1);
                } else {
                    ShoppingViewActivity.getAd(activity).likes = "1";
                }
                ShoppingViewActivity.getAd(activity).isLiked = 1;
                ShoppingViewActivity.getLikesText(activity).setText(ShoppingViewActivity.getAd(activity).likes + " Likes");
                ShoppingViewActivity.getSavedIcon(activity).setImageResource(R.mipmap.ic_heart_hover);
                activity.showAlertDialog(activity, "Success!", "This information has been saved under notifications.", "", "Ok", "BookMark");
            }
        }
    }
}
