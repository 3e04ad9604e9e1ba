/*
 * Counts down while a top pic page is shown, updating the activity's countdown text, progress bar
 * and stored seconds on every tick, and hands off to UiPostThread for the reward when it finishes.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util.Logger;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;

public class WebviewCountdownTimer extends CountDownTimer {
    public final TopPicsWebClient owner;

    /**
     * millisInFuture and countDownInterval go straight to CountDownTimer, which calls onTick every
     * interval and onFinish once the time runs out.
     */
    public WebviewCountdownTimer(TopPicsWebClient owner, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.owner = owner;
    }
    @Override
    public void onFinish() {
        // The reward fires only if the last tick stored 1 second left or less, since the final
        // tick may floor to 0. A run whose last tick stored any other value ends with no reward.
        if (WebviewTopPicsActivity.getCountDownSeconds(owner.activity) <= 1) {
            Thread resultWaitThread = new UiPostThread(this);
            resultWaitThread.start();

        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        WebviewTopPicsActivity.getWhamsEarnedIcon(owner.activity).setVisibility(View.GONE);
        WebviewTopPicsActivity.getProgressBar(owner.activity).setVisibility(View.VISIBLE);
        WebviewTopPicsActivity.getCountDownText(owner.activity).setVisibility(View.VISIBLE);
        // Integer division drops the fraction, so 4999 ms shows "4"; the shown text is then parsed
        // back into the stored seconds that onFinish checks.
        WebviewTopPicsActivity.getCountDownText(owner.activity).setText((millisUntilFinished
                / 1000)+"");

        WebviewTopPicsActivity.setCountDownSeconds(owner.activity,(long)
                Integer.parseInt(WebviewTopPicsActivity.getCountDownText(owner.activity).
                        getText().toString()));
        Logger.error("millisUntilFinished", WebviewTopPicsActivity.getCountDownSeconds(
                owner.activity) + " is pending");
        // Each tick restarts a 1.5 second fill of the progress bar from 0 to 100, slowing toward
        // the end.
        ObjectAnimator animation = ObjectAnimator.ofInt(
                WebviewTopPicsActivity.getProgressBar(owner.activity),
                "progress",
                0, 100);
        animation.setDuration(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

    }
}
