/*
 * Countdown for a shopping ad view. On each tick it hides the Whams icon, shows the progress bar
 * and the remaining whole seconds, stores that number back on the activity and replays a progress
 * animation from 0 to 100. On finish it starts ShoppingRewardThread only when the stored seconds
 * pass a check.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.obdarix.sandy.samples.ShoppingViewActivity;

import app.util.Logger;
import app.util.NetworkUtils;

/**
 * Countdown that shows the remaining seconds and animates the progress bar.
 */
public class ShoppingCountdownTimer extends CountDownTimer {

    public final ShoppingTimerStarter owner;

    public ShoppingCountdownTimer(ShoppingTimerStarter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // The reward thread starts only if the last tick stored 1 or less, since the final tick
        // may floor to 0. Any other value ends the countdown silently.
        if (ShoppingViewActivity.getTimeoutSeconds(owner.owner.activity) <= 1L) {
            new ShoppingRewardThread(this).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ShoppingViewActivity.getWhamsIcon(owner.owner.activity).setVisibility(View.GONE);
        ShoppingViewActivity.getProgressBar(owner.owner.activity).setVisibility(View.VISIBLE);
        ShoppingViewActivity.getCountdownText(owner.owner.activity).setVisibility(View.VISIBLE);
        // Integer division floors the value, so 4500 ms left shows "4".
        ShoppingViewActivity.getCountdownText(owner.owner.activity).setText("" + (millisUntilFinished / 1000L));
        // The seconds are parsed back from the label text rather than taken from
        // millisUntilFinished, so onFinish tests the last value that was displayed.
        ShoppingViewActivity.setTimeoutSeconds(owner.owner.activity,
                (long) NetworkUtils.parseInt(ShoppingViewActivity.getCountdownText(owner.owner.activity).getText().toString()));
        Logger.error("millisUntilFinished",
                ShoppingViewActivity.getTimeoutSeconds(owner.owner.activity) + " is pending");
        ObjectAnimator anim = ObjectAnimator.ofInt(
                ShoppingViewActivity.getProgressBar(owner.owner.activity),
                "progress", 0, 100
        );
        // With the 1000 ms tick that ShoppingTimerStarter passes, each 1500 ms animation is
        // restarted before it completes.
        anim.setDuration(1500L);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}
