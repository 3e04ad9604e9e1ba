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
        // Clears the popup flag and marks the item active before the reward is shown.
        WebViewActivity.setPopupShown(owner.timer.owner.activity,false);
        WebViewActivity.getRestaurantHomePage(owner.timer.owner.activity).active = 1;

        // Swaps the countdown and progress bar for the earned icon.
        WebViewActivity.getWhamsEarnedIcon(owner.timer.owner.activity).setVisibility(View.VISIBLE);
        WebViewActivity.getCountDownText(owner.timer.owner.activity).setVisibility(View.GONE);
        WebViewActivity.getProgressBar(owner.timer.owner.activity).setVisibility(View.INVISIBLE);

        // Headline and wham count become strings by appending empty text; e.g. 5 whams reads "You
        // have got 5 whams for viewing this information".
        WebViewActivity.showWhamPopupFor(owner.timer.owner.activity, UiHelper.appendTwoStrings(new StringBuilder(), WebViewActivity.getRestaurantHomePage(owner.timer.owner.activity).headline, ""), UiHelper.appendIntAndString(new StringBuilder(), WebViewActivity.getRestaurantHomePage(owner.timer.owner.activity).whams, ""), WebViewActivity.getRestaurantHomePage(owner.timer.owner.activity).id, "Nice Work !!!", UiHelper.appendIntAndString(UiHelper.newBuilder("You have got "), WebViewActivity.getRestaurantHomePage(owner.timer.owner.activity).whams, " whams for viewing this information"));
    }
}
