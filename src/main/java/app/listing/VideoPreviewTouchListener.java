/*
 * Plays a menu item's video while the user holds a finger on its image, and brings the image back
 * when the finger lifts or the gesture is cancelled. A press posts a VideoPlayRunnable on the
 * adapter's shared handler after 100 ms. Release stops any playback and removes that pending
 * runnable, so a tap shorter than 100 ms never starts the video, then swaps the image back in.
 */
package app.listing;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import app.model.CartItem;

public class VideoPreviewTouchListener implements View.OnTouchListener {
    public final CartItem item;
    public final VideoView videoView;
    public final RelativeLayout layout;
    public final CategoryExpandableAdapter adapter;

    public VideoPreviewTouchListener(CategoryExpandableAdapter adapter, RelativeLayout layout, VideoView videoView,
                                     CartItem item) {
        this.adapter = adapter;
        this.layout = layout;
        this.videoView = videoView;
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            CategoryExpandableAdapter.setPendingRunnable(adapter, new VideoPlayRunnable(this));
            CategoryExpandableAdapter.getHandler(adapter).postDelayed(CategoryExpandableAdapter.getPendingRunnable(adapter), 100);
            // Returning true for the down event makes this view receive the later up and cancel
            // events.
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP ||
                motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            // Removes whatever runnable the adapter holds now, which is the one from the latest
            // press in any row.
            CategoryExpandableAdapter.getHandler(adapter).removeCallbacks(CategoryExpandableAdapter.getPendingRunnable(adapter));
            layout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Log.e("Action is", "Move");
        }
        // Move and other actions return false.
        return false;
    }
}
