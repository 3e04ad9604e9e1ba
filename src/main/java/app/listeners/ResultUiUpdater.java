/*
 * Runs on the UI thread once the web view countdown ends and grants the reward, reaching the
 * activity through UiPostThread, its countdown timer and that timer's web client.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;

public class ResultUiUpdater implements Runnable {
    public final UiPostThread owner;

    public ResultUiUpdater(UiPostThread owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // Clears the popup flag and sets whamsEarned to 1 on the current top pic, then swaps the
        // countdown and progress bar for the earned icon.
        WebviewTopPicsActivity.setPopupShown(owner.owner.owner.activity,false);
        WebviewTopPicsActivity.getTopPic(owner.owner.owner.activity).whamsEarned = 1;
        WebviewTopPicsActivity.getWhamsEarnedIcon(owner.owner.owner.activity).setVisibility(View.VISIBLE);
        WebviewTopPicsActivity.getCountDownText(owner.owner.owner.activity).setVisibility(View.GONE);
        WebviewTopPicsActivity.getProgressBar(owner.owner.owner.activity).setVisibility(View.INVISIBLE);
        // Store id and points go through appendTwoStrings with an empty suffix to become text; the
        // message wraps the points in a fixed sentence.
        WebviewTopPicsActivity.showWhamPopupFor(owner.owner.owner.activity, UiHelper.appendTwoStrings(new StringBuilder(), WebviewTopPicsActivity.getTopPic(owner.owner.owner.activity).storeId,""),
                UiHelper.appendTwoStrings(new StringBuilder(), WebviewTopPicsActivity.getTopPic(owner.owner.owner.activity).wPnts,""), WebviewTopPicsActivity.getTopPic(owner.owner.owner.activity).title, "Nice Work !!!",
                UiHelper.appendTwoStrings(UiHelper.newBuilder("You have got "), WebviewTopPicsActivity.getTopPic(owner.owner.owner.activity).wPnts, " whams for viewing this information"));
    }
}
