/*
 * Decides what happens when video playback ends, based on the extras the video activity was
 * started with. If none of the three extras checked here is present, nothing happens.
 */
package app.listeners;

import android.content.Intent;
import android.media.MediaPlayer;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.VideoActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoActivity activity;

    public VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
		// If started with VideoUrl or Object, the activity returns result code 5000 to its caller
		// and closes. This branch wins even if isSeenVideoUrl is also present.
		if ((activity.getIntent().hasExtra("VideoUrl")) || (activity.getIntent().hasExtra("Object"))) {
			activity.setResult(5000);
			activity.finish();
		} else if (activity.getIntent().hasExtra("isSeenVideoUrl")) { 
			Intent intent = new Intent(activity, WhamHomeScreen.class);
			// With only isSeenVideoUrl, the home screen is started with the CLEAR_TOP and
			// CLEAR_TASK flags and showinfo set to "false", using a fade transition. This activity
			// is not finished here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("showinfo", "false");
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} 
	}
};
