/*
 * Once the media player reports it is prepared, this hides the loading dialog and starts the video
 * view, so playback waits for preparation.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.obdarix.sandy.samples.VideoViewActivity;

public class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
	public final VideoViewActivity activity;

	public VideoPreparedListener2(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		activity.progressDialog.dismiss();
		activity.videoView.start();
	}
}
