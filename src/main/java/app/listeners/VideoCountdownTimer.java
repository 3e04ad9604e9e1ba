/*
 * Drives the on-screen video countdown. On each tick it shows the whole seconds left, stores that
 * number on the activity, logs it, and animates the progress bar from 0 to 100. On finish, if the
 * stored number is 1, it starts a thread that posts work to the UI thread. The activity is reached
 * through startRunnable.frameRunnable.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.animation.DecelerateInterpolator;

import com.obdarix.sandy.samples.VideoActivity;
import app.util.Logger;

public class VideoCountdownTimer extends CountDownTimer {
    public final VideoStartRunnable startRunnable;

    public VideoCountdownTimer(VideoStartRunnable videoStartRunnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        startRunnable = videoStartRunnable;
    }

    @Override
    public void onFinish() {
        // Only a last stored value of exactly 1 starts the follow-up, and that value comes from
        // the most recent onTick.
        if (com.obdarix.sandy.samples.VideoActivity.getElapsedSeconds(startRunnable.frameRunnable.activity) == 1) {
            (new VideoUiPostThread(this)).start();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time, so 2999 ms shows "2".
        com.obdarix.sandy.samples.VideoActivity.getCountdownText(startRunnable.frameRunnable.activity).setText((new StringBuilder()).append(millisUntilFinished / 1000L).append("").toString());
        // The stored value is parsed back from the text just set, so it always equals that floored
        // number.
        com.obdarix.sandy.samples.VideoActivity.setElapsedSeconds(startRunnable.frameRunnable.activity, Integer.parseInt(com.obdarix.sandy.samples.VideoActivity.getCountdownText(startRunnable.frameRunnable.activity).getText().toString()));
        Logger.error("millisUntilFinished", (new StringBuilder()).append(com.obdarix.sandy.samples.VideoActivity.getElapsedSeconds(startRunnable.frameRunnable.activity)).append(" is pending").toString());
        // Each tick starts a new 1500 ms animation; with the 1000 ms interval set by
        // VideoStartRunnable, a new one starts before the previous one ends.
        ObjectAnimator objectanimator = ObjectAnimator.ofInt(com.obdarix.sandy.samples.VideoActivity.getProgressBar(startRunnable.frameRunnable.activity), "progress", new int[]{
                0, 100
        });
        objectanimator.setDuration(1500L);
        objectanimator.setInterpolator(new DecelerateInterpolator());
        objectanimator.start();
    }
}
