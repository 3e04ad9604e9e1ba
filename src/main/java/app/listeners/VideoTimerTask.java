/*
 * Runs when the video countdown ends. It reaches the video activity through the owner chain of
 * timer, startRunnable and frameRunnable. It shows the points popup for the current video item,
 * using its points and ad id and a message built from the points. It then hides the progress bar
 * and countdown text and cancels the countdown timer, if one exists.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import app.util.Logger;
import com.obdarix.sandy.samples.VideoActivity;

public class VideoTimerTask implements Runnable {
    public final VideoUiPostThread owner;

    public VideoTimerTask(VideoUiPostThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The popup is skipped when there is no video item. The timer cleanup below runs either
        // way.
        if (VideoActivity.getVideoItem(owner.timer.startRunnable.frameRunnable.activity) != null) {
            owner.timer.startRunnable.frameRunnable.activity.showWhamsPopup("0", VideoActivity.getVideoItem(owner.timer.startRunnable.frameRunnable.activity).vdPnts, 10, VideoActivity.getVideoItem(owner.timer.startRunnable.frameRunnable.activity).adId, "Nice Work !!!", UiHelper.appendTwoStrings(UiHelper.newBuilder("You have got "), VideoActivity.getVideoItem(owner.timer.startRunnable.frameRunnable.activity).vdPnts, " whams for viewing this information"));
        }
        // The progress bar and countdown text are hidden only when a countdown timer object
        // exists. If there is none, both stay as they are.
        if(VideoActivity.getCountDownTimer(owner.timer.startRunnable.frameRunnable.activity) != null)
        {
            VideoActivity.getProgressBar(owner.timer.startRunnable.frameRunnable.activity).setVisibility(View.GONE);
            VideoActivity.getCountdownText(owner.timer.startRunnable.frameRunnable.activity).setVisibility(View.GONE);
            VideoActivity.getCountDownTimer(owner.timer.startRunnable.frameRunnable.activity).cancel();
            Logger.error("Timer", " is cancelled");
        }
    }
};
