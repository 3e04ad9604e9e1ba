/*
 * Starts a CartItem's video preview in place of its image. It hides the image layout, shows the
 * VideoView and plays the item's video URL. VideoPreviewTouchListener posts it 100 ms after a
 * press.
 */
package app.listing;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class VideoPlayRunnable implements Runnable {
    public final VideoPreviewTouchListener listener;
    public VideoPlayRunnable(VideoPreviewTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.layout.setVisibility(View.GONE);
        try {
            listener.videoView.setVisibility(View.VISIBLE);
            listener.videoView.setVideoURI(Uri.parse(listener.item.videoUrl));
            listener.videoView.start();
            Log.e("Action is", "Down");
        } catch (Exception e) {
            // If setting or starting the video throws, a short toast appears and the image layout
            // stays hidden.
            Toast.makeText(CategoryExpandableAdapter.getContext(listener.adapter), "Error connecting", Toast.LENGTH_SHORT).show();
        }
    }
}
