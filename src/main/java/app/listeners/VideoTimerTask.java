package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import app.util.Logger;
import com.obdarix.sandy.samples.VideoActivity;

/**
 * Awards the current item's points, then hides the countdown views and cancels the timer, reaching
 * the activity through three enclosing owners.
 */
public class VideoTimerTask implements Runnable {
    public final VideoTimerOwner owner;

    public VideoTimerTask(VideoTimerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (VideoActivity.getVideoItem(owner.enclosing.enclosing.enclosing.activity) != null) {
            owner.enclosing.enclosing.enclosing.activity.addWhamPoints("0", VideoActivity.getVideoItem(owner.enclosing.enclosing.enclosing.activity).whamPoints, 10, VideoActivity.getVideoItem(owner.enclosing.enclosing.enclosing.activity).itemId, "Nice Work !!!", UiHelper.appendTwoStrings(UiHelper.newBuilder("You have got "), VideoActivity.getVideoItem(owner.enclosing.enclosing.enclosing.activity).whamPoints, " whams for viewing this information"));
        }
        // Without a timer, points are still awarded, but the progress bar and countdown text stay
        // visible.
        if(VideoActivity.getCountDownTimer(owner.enclosing.enclosing.enclosing.activity) != null)
        {
            VideoActivity.getProgressBar(owner.enclosing.enclosing.enclosing.activity).setVisibility(View.GONE);
            VideoActivity.getCountdownText(owner.enclosing.enclosing.enclosing.activity).setVisibility(View.GONE);
            VideoActivity.getCountDownTimer(owner.enclosing.enclosing.enclosing.activity).cancel();
            Logger.error("Timer", " is cancelled");
        }
    }
};
