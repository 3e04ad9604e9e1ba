/*
 * Shows the shopping ad reward on the UI thread after the countdown ends, reaching the activity
 * through ShoppingRewardThread and the timer's owner fields. It shows the progress bar, logs the
 * ad id, and hides the catalogue icon and countdown text. It then shows one whams popup passing
 * "0", the ad's points, 10 and the ad id, with a title and message chosen from the owner's view
 * counts.
 */
package app.listeners;

import android.view.View;

import app.util.Logger;
import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingRewardRunnable implements Runnable {

    public final ShoppingRewardThread shoppingOwner;

    public ShoppingRewardRunnable(ShoppingRewardThread thread) {
        this.shoppingOwner = thread;
    }

    @Override
    public void run() {
        // Here the progress bar is made VISIBLE and the countdown text INVISIBLE, the reverse of
        // the restaurant reward step.
        ShoppingViewActivity.getProgressBar(shoppingOwner.shoppingOwner.owner.owner.activity).setVisibility(View.VISIBLE);
        // The shopping ad is read with no null check, so a null ad ends this run with a
        // NullPointerException before any popup.
        Logger.error("Service called", ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).adId + " Service called");
        ShoppingViewActivity.getCatalogueIcon(shoppingOwner.shoppingOwner.owner.owner.activity).setVisibility(View.GONE);
        ShoppingViewActivity.getCountdownText(shoppingOwner.shoppingOwner.owner.owner.activity).setVisibility(View.INVISIBLE);

        // The view count picks the popup. A seen count of 0 is the first view, seen + 1 == dayLimit
        // is the last one allowed (dayLimit 3, seen 2), and any other count is a repeat. Each branch
        // skips the popup once the activity is finishing.
        if (shoppingOwner.shoppingOwner.owner.owner.data.seen == 0 &&
                !shoppingOwner.shoppingOwner.owner.owner.activity.isFinishing()) {
            // With dayLimit 1, a first view lands here and not in the daily-limit branch, because
            // seen 0 is tested first.
            shoppingOwner.shoppingOwner.owner.owner.activity.showWhamsPopup("0",
                    ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).points,
                    10,
                    ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).adId,
                    "Nice Work !!!",
                    "You have got " + ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).points
                            + " whams for viewing this information");
        } else if (shoppingOwner.shoppingOwner.owner.owner.data.seen + 1 == shoppingOwner.shoppingOwner.owner.owner.data.dayLimit &&
                !shoppingOwner.shoppingOwner.owner.owner.activity.isFinishing()) {
            shoppingOwner.shoppingOwner.owner.owner.activity.showWhamsPopup("0",
                    ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).points,
                    10,
                    ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).adId,
                    "Done for the Day!!",
                    "You have reached maximum views for today. You have been rewarded " + ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).points
                            + " whams for viewing this information");
        } else if (!shoppingOwner.shoppingOwner.owner.owner.activity.isFinishing()) {
            // Also catches counts at or past the limit, such as seen 3 with dayLimit 3, since only
            // seen + 1 == dayLimit is tested.
            shoppingOwner.shoppingOwner.owner.owner.activity.showWhamsPopup("0",
                    ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).points,
                    10,
                    ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).adId,
                    "Nice Work Again !!!",
                    "You have got " + ShoppingViewActivity.getShoppingAd(shoppingOwner.shoppingOwner.owner.owner.activity).points
                            + " whams for viewing this information");
        }
    }
}
