/*
 * When run, starts a countdown lasting frameRunnable.position seconds with one-second ticks and
 * stores the running timer on the activity. For example, position 5 gives 5000 ms and about five
 * ticks.
 */
package app.listeners;

import android.os.CountDownTimer;

import com.obdarix.sandy.samples.VideoActivity;

public class VideoStartRunnable implements Runnable {
    public final VideoFrameRunnable frameRunnable;

    public VideoStartRunnable(VideoFrameRunnable videoFrameRunnable) {
        frameRunnable = videoFrameRunnable;
    }

    @Override
    public void run() {
        CountDownTimer countdowntimer = (new VideoCountdownTimer(this, frameRunnable.position * 1000, 1000L)).start();
        VideoActivity.setCountDownTimer(frameRunnable.activity, countdowntimer);
    }
}
