/*
 * Plays one remote video in a VideoView with a media controller, showing a buffering dialog that
 * the user cannot cancel. onCreate shows the dialog first, then sets up the controller and the
 * video source inside a try block, and then attaches prepared and completion listeners that are
 * each given this activity. onDestroy dismisses the dialog if it is still showing, so its window
 * does not outlive the activity.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import app.util.Logger;
import app.listeners.VideoCompletionListener2;
import app.listeners.VideoPreparedListener2;

import com.obdarix.sandy.R;

public class VideoViewActivity extends Activity {
    public VideoView videoView;
    public String videoUrl = "http://203.0.113.10/esandyLatest/Gallery/DemoVideo.mp4";
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        videoView = (VideoView) findViewById(R.id.myVideo);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Sandy Video Tutorial");
        progressDialog.setMessage("Buffering...");
        progressDialog.setIndeterminate(false);
        // Because the dialog cannot be cancelled, back does not close it; it stays until code
        // dismisses it, at the latest in onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // If the controller or the URI setup throws, the message is logged and onCreate goes on,
        // so focus and both listeners are still set, just without a source.
        try {
            final MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            // The "sandy.video.url" setting, when given, replaces the address below.
            final Uri video = Uri.parse(System.getProperty("sandy.video.url", videoUrl));
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
        } catch (final Exception e) {
            Logger.error("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        // Both listeners receive the activity itself, whose dialog and view fields are public.
        videoView.setOnPreparedListener(new VideoPreparedListener2(this));
        videoView.setOnCompletionListener(new VideoCompletionListener2(this));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the field not having been assigned; only a dialog that is still
        // showing is dismissed, and this happens before super.onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
