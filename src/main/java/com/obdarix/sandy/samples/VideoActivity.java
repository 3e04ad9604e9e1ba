/*
 * Plays a video in a VideoView with a MediaController. initViews picks the source URL from the
 * intent extras, shows a non-cancelable buffering dialog, and passes preparation and completion to
 * VideoPreparedListener and VideoCompletionListener. startCountdown reveals the progress bar and
 * countdown text and starts VideoFrameRunnable on a new thread. The static methods that take the
 * activity read and set its dialog, timer, views and counters. onDestroy cancels any stored timer
 * and dismisses the dialog if it is still showing.
 */
package com.obdarix.sandy.samples;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.listeners.VideoCompletionListener;
import app.listeners.VideoFrameRunnable;
import app.listeners.VideoPreparedListener;
import app.model.Ad;
import app.util.Logger;

import com.obdarix.sandy.R;

public class VideoActivity extends BaseActivity
{
    public RelativeLayout rootView, backButton;
    public ListView howToList;
    public VideoView videoView;
    public CountDownTimer countDownTimer;
    public TextView countdownText;
    public String videoUrl = "http://203.0.113.10/demo/images/2.mp4";
    /**
     * elapsedSeconds changes only through setElapsedSeconds. playedTime comes from the
     * VideoPlayedTime extra and stays 0 without it.
     */
    public int elapsedSeconds, playedTime;
    public Ad videoItem;
    /**
     * Comes from the IsShow extra and stays 0 when that extra is absent.
     */
    public int showIntro = 0;
    public ProgressBar progressBar;
    public ProgressDialog loadingDialog2;

    @Override
    public void initViews() {

        footerLayout.setVisibility(View.GONE);
        rootView = (RelativeLayout) layoutInflater.inflate(R.layout.video, null);
        backButton = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        howToList = (ListView) rootView.findViewById(R.id.lvHowToUse);
        videoView = (VideoView) rootView.findViewById(R.id.myVideo);
        countdownText = (TextView) rootView.findViewById(R.id.tvCountDownTimer);
        progressBar = (ProgressBar) rootView.findViewById(R.id.circular_progress_bar);
        videoView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        howToList.setVisibility(View.GONE);

        // Later assignments win, so the source is decided in this order: the Object extra's
        // catalogUrl, then isSeenVideoUrl, then VideoUrl, then the default.
        if ((getIntent().hasExtra("VideoUrl"))){
            videoUrl = UiHelper.getStringExtra(VideoActivity.this, "VideoUrl");
        }

        if ((getIntent().hasExtra("isSeenVideoUrl"))){
            videoUrl = UiHelper.getStringExtra(VideoActivity.this, "isSeenVideoUrl");
        }
        if ((getIntent().hasExtra("VideoPlayedTime"))){
            playedTime = UiHelper.getIntExtra(VideoActivity.this, "VideoPlayedTime");
        }
        if ((getIntent().hasExtra("Object"))){
            videoItem = (Ad) getIntent().getExtras().getSerializable("Object");
        }

        if ((getIntent().hasExtra("IsShow"))){
            showIntro = UiHelper.getIntExtra(VideoActivity.this, "IsShow");
        }
        // Any Ad passed in the Object extra replaces both URL extras with its catalogUrl.
        if (videoItem != null)
            videoUrl = videoItem.catalogUrl;

        loadingDialog2 = new ProgressDialog(this);
        loadingDialog2.setTitle("WHAM Video Tutorial");
        loadingDialog2.setMessage("Buffering...");
        loadingDialog2.setIndeterminate(false);
        loadingDialog2.setCancelable(false);
        // The dialog cannot be cancelled by the user and is shown before playback is prepared.
        // onDestroy closes it if it is still up.
        loadingDialog2.show();

        try {
            //Creating MediaController
            MediaController mediaController = new MediaController(VideoActivity.this);
            // Anchoring to the VideoView places the playback controls over the video.
            mediaController.setAnchorView(videoView);

            //specify the location of media file; the "sandy.video.url" setting, when given, replaces it
            Uri uri = Uri.parse(System.getProperty("sandy.video.url", videoUrl));

            //Setting MediaController and URI
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
        }
        catch(Exception e)
        {
            // A failure while setting up the source is only logged. Focus and both listeners are
            // still attached below.
            Logger.error("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();

        // Both listeners receive the activity so they can reach its fields through the static
        // methods below.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootView);
    }

    @Override
    public void onDestroy() {
        // countDownTimer is non-null only after setCountDownTimer has stored one, and cancelling
        // it stops ticks after the activity is gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
            Logger.error("Timer", " is cancelled");
        }
        // Dismissing a still-visible dialog before super.onDestroy keeps its window from being
        // leaked by the destroyed activity.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }

        super.onDestroy();
    }

    public static void startCountdown(final VideoActivity page, final int milli) {
        // These view updates happen on the caller's thread, so startCountdown must be called from
        // the UI thread.
        page.progressBar.setVisibility(View.VISIBLE);
        page.countdownText.setVisibility(View.VISIBLE);

        try{
            // Any exception thrown while starting the thread is caught and ignored, so the
            // progress views stay visible with no countdown running.
            new Thread(new VideoFrameRunnable(page, milli)).start();
        }
        catch (Exception e){
        }
    }

    public static ProgressDialog getLoadingDialog(VideoActivity page) {
        return page.loadingDialog2;
    }

    /**
     * The timer is stored on the activity and also returned, so a caller can assign it and keep
     * using it in one expression.
     */
    public static CountDownTimer setCountDownTimer(VideoActivity page, CountDownTimer timer) {
        page.countDownTimer = timer;
        return timer;
    }

    public static int getPlayedTime(VideoActivity page) {
        return page.playedTime;
    }

    /**
     * The seconds value is stored and also returned, so the caller can use it in the same
     * expression.
     */
    public static int setElapsedSeconds(VideoActivity page, int seconds) {
        page.elapsedSeconds = seconds;
        return seconds;
    }

    public static VideoView getVideoView(VideoActivity page) {
        return page.videoView;
    }

    public static Ad getVideoItem(VideoActivity page) {
        return page.videoItem;
    }

    public static int getShowIntro(VideoActivity page) {
        return page.showIntro;
    }

    public static CountDownTimer getCountDownTimer(VideoActivity page) {
        return page.countDownTimer;
    }

    public static TextView getCountdownText(VideoActivity page) {
        return page.countdownText;
    }

    public static int getElapsedSeconds(VideoActivity page) {
        return page.elapsedSeconds;
    }

    public static ProgressBar getProgressBar(VideoActivity page) {
        return page.progressBar;
    }
}
