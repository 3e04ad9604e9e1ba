/*
 * Posts a VideoStartRunnable built from this object onto the VideoActivity UI thread, passing
 * along the stored position.
 */
package app.listeners;

import com.obdarix.sandy.samples.VideoActivity;

public class VideoFrameRunnable implements Runnable {
    public final VideoActivity activity;
    public final int position;

    public VideoFrameRunnable(VideoActivity owner, int position) {
        this.activity = owner;
        this.position = position;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new VideoStartRunnable(this));
    }
}
