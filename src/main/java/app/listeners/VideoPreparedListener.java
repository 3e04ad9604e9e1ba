/*
 * Starts playback once the media is ready. It closes the loading dialog, resumes from the saved
 * position if one is recorded, and starts the video. If the video item has a points value that is
 * neither empty nor "0" and the intro setting is non-zero, it also starts a countdown using the
 * item's seconds value.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.obdarix.sandy.samples.VideoActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoActivity activity;

    public VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onPrepared(MediaPlayer mp) {
    	VideoActivity.getLoadingDialog(activity).dismiss();
		// A played time of 0 means playback starts from the beginning, so no seek is made.
		if(VideoActivity.getPlayedTime(activity) != 0) {
    		VideoActivity.getVideoView(activity).seekTo(VideoActivity.getPlayedTime(activity)); 
    	}
		VideoActivity.getVideoView(activity).start();
		// The conditions are checked left to right, so the item is confirmed non-null before
		// vdPnts is read.
		if((VideoActivity.getVideoItem(activity)!= null) && (VideoActivity.getShowIntro(activity) != 0) && (!VideoActivity.getVideoItem(activity).vdPnts.equalsIgnoreCase("")) && (!VideoActivity.getVideoItem(activity).vdPnts.equalsIgnoreCase("0"))) {
			VideoActivity.startCountdown(activity, VideoActivity.getVideoItem(activity).vSecs);
		}
	}
};
