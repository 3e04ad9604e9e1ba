/*
 * Shows the restaurant reward on the UI thread after the countdown ends. It reveals the earned
 * icon, logs the store name, and hides the countdown text and progress bar. It then shows one
 * whams popup chosen from the owner's view counts: first view, last view allowed today, or a
 * repeat. Each popup passes "0", the store's vPnts, 10 and the store name, and a finishing page
 * gets no popup.
 */
package app.listeners;

import android.view.View;

import app.util.Logger;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RewardUpdateRunnable implements Runnable {

    public final RestaurantRewardThread rewardThread;

    public RewardUpdateRunnable(RestaurantRewardThread thread) {
        this.rewardThread = thread;
    }
    @Override
    public void run() {
        RestaurantHomePage1.getWhamsIcon(rewardThread.restaurantOwner.restaurantOwner.owner.page).setVisibility(View.VISIBLE);
        Logger.error("Service called",RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).storeName+" Service called");
        RestaurantHomePage1.getCountDownText(rewardThread.restaurantOwner.restaurantOwner.owner.page).setVisibility(View.GONE);
        // The progress bar becomes INVISIBLE and keeps its layout space, while the countdown text
        // is GONE.
        RestaurantHomePage1.getProgressBar(rewardThread.restaurantOwner.restaurantOwner.owner.page).setVisibility(View.INVISIBLE);

        // seen 0 gets "Nice Work !!!". With dayLimit 1 a first view still lands here, because this
        // test comes first.
        if (rewardThread.restaurantOwner.restaurantOwner.owner.data.seen == 0 &&
                !rewardThread.restaurantOwner.restaurantOwner.owner.page.isFinishing()) {
            rewardThread.restaurantOwner.restaurantOwner.owner.page.showWhamsPopup("0",
                    RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).vPnts,
                    10,
                    RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).storeName,
                    "Nice Work !!!",
                    "You have got " + RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).vPnts
                            + " whams for viewing this information");
        } else if (rewardThread.restaurantOwner.restaurantOwner.owner.data.seen + 1 == rewardThread.restaurantOwner.restaurantOwner.owner.data.dayLimit &&
                !rewardThread.restaurantOwner.restaurantOwner.owner.page.isFinishing()) {
            // Reached when seen + 1 equals dayLimit, as with dayLimit 3 and seen 2. The message
            // says the daily maximum is reached but still reports the store's vPnts.
            rewardThread.restaurantOwner.restaurantOwner.owner.page.showWhamsPopup("0",
                    RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).vPnts,
                    10,
                    RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).storeName,
                    "Done for the Day!!",
                    "You have reached maximum views for today. You have been rewarded " + RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).vPnts
                            + " whams for viewing this information");
        } else if (!rewardThread.restaurantOwner.restaurantOwner.owner.page.isFinishing()) {
            // Takes every other count: seen 1 with dayLimit 3, and also seen 3 with dayLimit 3,
            // since only seen + 1 == dayLimit is tested.
            rewardThread.restaurantOwner.restaurantOwner.owner.page.showWhamsPopup("0",
                    RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).vPnts,
                    10,
                    RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).storeName,
                    "Nice Work Again !!!",
                    "You have got " + RestaurantHomePage1.getStoreDetails(rewardThread.restaurantOwner.restaurantOwner.owner.page).vPnts
                            + " whams for viewing this information");
        }
    }
}
