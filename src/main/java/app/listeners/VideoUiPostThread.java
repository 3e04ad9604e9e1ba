/*
 * A plain background thread that only posts a VideoTimerTask onto the video activity's UI thread
 * through runOnUiThread.
 */
package app.listeners;

public class VideoUiPostThread extends Thread {
    public final VideoCountdownTimer timer;

    public VideoUiPostThread(VideoCountdownTimer videoCountdownTimer) {
        timer = videoCountdownTimer;
    }

    @Override
    public void run() {
        timer.startRunnable.frameRunnable.activity.runOnUiThread(new VideoTimerTask(this));
    }
}
