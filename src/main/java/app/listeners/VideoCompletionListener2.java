/*
 * When playback ends, opens the home screen and finishes the video activity. CLEAR_TOP reuses a
 * home screen already in the task and drops the activities above it.
 */
package app.listeners;

import android.content.Intent;
import android.media.MediaPlayer;

import com.obdarix.sandy.samples.VideoViewActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
	public final VideoViewActivity activity;

	public VideoCompletionListener2(VideoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Intent intnt = new Intent(activity, WhamHomeScreen.class);
		intnt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intnt);
		activity.finish();

	}
}
