package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.WebViewActivity;
import app.analytics.UiHelper;

public class RewardRunnable implements Runnable {

    public final PendingStartThread owner;

    public RewardRunnable(PendingStartThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clears the popup flag and marks the item seen before the reward is shown.
        WebViewActivity.setPopupShown(owner.timer.client.activity,false);
        WebViewActivity.getRestaurantHomePage(owner.timer.client.activity).isSeen = 1;

        // Swaps the countdown and progress bar for the earned icon.
        WebViewActivity.getWhamsEarnedIcon(owner.timer.client.activity).setVisibility(View.VISIBLE);
        WebViewActivity.getCountDownText(owner.timer.client.activity).setVisibility(View.GONE);
        WebViewActivity.getProgressBar(owner.timer.client.activity).setVisibility(View.INVISIBLE);

        // Store id and wham count become strings by appending empty text; e.g. 5 whams reads "You
        // have got 5 whams for viewing this information".
        WebViewActivity.showWhamPopupFor(owner.timer.client.activity, UiHelper.appendTwoStrings(new StringBuilder(), WebViewActivity.getRestaurantHomePage(owner.timer.client.activity).storeId, ""), UiHelper.appendIntAndString(new StringBuilder(), WebViewActivity.getRestaurantHomePage(owner.timer.client.activity).urlPoints, ""), WebViewActivity.getRestaurantHomePage(owner.timer.client.activity).adId, "Nice Work !!!", UiHelper.appendIntAndString(UiHelper.newBuilder("You have got "), WebViewActivity.getRestaurantHomePage(owner.timer.client.activity).urlPoints, " whams for viewing this information"));
    }
}
