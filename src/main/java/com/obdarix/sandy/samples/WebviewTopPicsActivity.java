/*
 * Shows a top-pick offer page in a full-screen WebView, set up the same way as WebViewActivity but
 * driven by an Ad2 passed in the Object extra. initViews loads that offer's shop URL, changes the
 * countdown area when its whamsEarned value is 1, and attaches a back-button listener and a web
 * client that both receive this activity. Those listeners work through the static accessors and
 * showWhamPopup, which opens a dialog and starts an AwardWhamsTask. The back key returns to one of
 * two home screens, chosen by the from extra.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.notify.PopupDialog;
import app.util.Logger;
import app.model.Ad2;
import app.listeners.BaseActivity;
import app.listeners.TopPicsDismissListener;
import app.listeners.TopPicsWebClient;
import app.listeners.WebviewTopPicsHomeClickListener;
import app.analytics.UiHelper;

public class WebviewTopPicsActivity extends BaseActivity {

    public LinearLayout layoutContainer;
    public WebView webView;
    public TextView headerText;
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextView countDownText;
    public CountDownTimer countDownTimer;
    /**
     * Starts at 90; listeners replace and read it through the static setter and getter.
     */
    public long countDownSeconds = 90;
    public boolean popupShown = false;
    /**
     * Null unless the intent carries an Object extra; listeners read it through getTopPic.
     */
    public Ad2 topPic;
    /**
     * Empty unless the intent has a from extra; it decides which screen onBackPressed opens.
     */
    public String fromSource = "";
    public ImageView whamsEarnedIcon;
    /**
     * Overwritten by each showWhamPopup call, so getPopupDialog returns the latest dialog.
     */
    public Dialog popupDialog3;

    // Accessors used by the listeners attached to this screen.
    public static long setCountDownSeconds(WebviewTopPicsActivity activity, long seconds) {
        activity.countDownSeconds = seconds;
        return seconds;
    }

    public static CountDownTimer setCountDownTimer(WebviewTopPicsActivity activity, CountDownTimer timer) {
        activity.countDownTimer = timer;
        return timer;
    }

    public static String getFromSource(WebviewTopPicsActivity activity) {
        return activity.fromSource;
    }

    public static void showWhamPopupFor(WebviewTopPicsActivity activity, String whamCode, String user_id, String sourceofApp, String headerText, String t) {
        activity.showWhamPopup(whamCode, user_id, sourceofApp, headerText, t);
    }

    public static boolean setPopupShown(WebviewTopPicsActivity activity, boolean shown) {
        activity.popupShown = shown;
        return shown;
    }

    public static Ad2 getTopPic(WebviewTopPicsActivity activity) {
        return activity.topPic;
    }

    public static boolean isPopupShown(WebviewTopPicsActivity activity) {
        return activity.popupShown;
    }

    public static ImageView getWhamsEarnedIcon(WebviewTopPicsActivity activity) {
        return activity.whamsEarnedIcon;
    }

    public static ProgressBar getProgressBar(WebviewTopPicsActivity activity) {
        return activity.progressBar;
    }

    public static TextView getCountDownText(WebviewTopPicsActivity activity) {
        return activity.countDownText;
    }

    public static long getCountDownSeconds(WebviewTopPicsActivity activity) {
        return activity.countDownSeconds;
    }

    public static Dialog getPopupDialog(WebviewTopPicsActivity activity) {
        return activity.popupDialog3;
    }

    /**
     * Builds the screen from the webview layout, looking every view up in layoutContainer; the
     * header text is cleared here.
     */
    @Override
    public void initViews() {

        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        layoutContainer = (LinearLayout) layoutInflater.inflate(R.layout.webview, null);
        webView = (WebView) layoutContainer.findViewById(R.id.wvShop);
        backButton = (ImageView) layoutContainer.findViewById(R.id.ivBack);
        countDownText = (TextView) layoutContainer.findViewById(R.id.tvCountDownTimer);
        headerText = (TextView) layoutContainer.findViewById(R.id.tvHeader);
        progressBar = (ProgressBar) layoutContainer.findViewById(R.id.circular_progress_bar);
        whamsEarnedIcon = (ImageView) layoutContainer.findViewById(R.id.ivWhamsEarned);
        backButton = (ImageView) layoutContainer.findViewById(R.id.ivBack);
        headerText.setText("");
        // JavaScript, DOM storage, content access and file access are on, while pages from file
        // URLs get no access to other file URLs or other origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSupportZoom(true);
        // Replaced at the end of initViews by a TopPicsWebClient that receives this activity.
        webView.setWebViewClient(new WebViewClient());
        webView.setClickable(true);
        webView.setWebChromeClient(new WebChromeClient());
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_white));

        showLoading("");

        if (getIntent().hasExtra("from")) {
            fromSource = UiHelper.getStringExtra(this, "from");
        }

        if (getIntent().hasExtra("Object")) {
            topPic = (Ad2) getIntent().getExtras().getSerializable("Object");
            webView.loadUrl(topPic.shopUrl);
            // With whamsEarned equal to 1 the earned icon takes the countdown's place: the text is
            // removed from the layout (GONE), while the progress bar only becomes invisible and
            // keeps its space. Any other value leaves these views as the layout defines them.
            if (topPic.whamsEarned == 1) {
                whamsEarnedIcon.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        // The on-screen back button is handled by WebviewTopPicsHomeClickListener, separately from
        // the back key handled in onBackPressed.
        backButton.setOnClickListener(new WebviewTopPicsHomeClickListener(this));

        webView.setWebViewClient(new TopPicsWebClient(this));

        // The container is attached to middleLayout only after both listeners are set.
        UiHelper.addViewWithSize(-1, -1, middleLayout, layoutContainer);

    }

    /**
     * show Wham Popup from here
     */
    public final void showWhamPopup(String whamCode, String user_id, String sourceofApp, String headerText, String t) {
        // Each call inflates a fresh wham_points_popup layout in a new PopupDialog, then finds the
        // title, message and confirm area inside that dialog.
        LinearLayout _v = (LinearLayout) LayoutInflater.from(WebviewTopPicsActivity.this).inflate(R.layout.wham_points_popup, null);
        popupDialog3 = new PopupDialog(WebviewTopPicsActivity.this, _v, false);
        TextView tvHeader = (TextView) popupDialog3.findViewById(R.id.tvAlertTitle);
        TextView tvDescription = (TextView) popupDialog3.findViewById(R.id.tvAlertMsg);
        LinearLayout llYesClick = (LinearLayout) popupDialog3.findViewById(R.id.llYesClick);
        tvHeader.setText(headerText);
        tvDescription.setText(t);
        // t = "" hides the message view, while any non-empty text such as "Points added" shows it.
        if (t.equalsIgnoreCase(""))
            tvDescription.setVisibility(View.GONE);
        else
            tvDescription.setVisibility(View.VISIBLE);

        final int sdk = Build.VERSION.SDK_INT;

        // The award task starts before the user taps the popup; THREAD_POOL_EXECUTOR runs it
        // alongside other AsyncTasks rather than on the default serial executor.
        AwardWhamsTask awardTask = new AwardWhamsTask(whamCode, UiHelper.concat(user_id, ""), sourceofApp);

        awardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        // TopPicsDismissListener receives this activity and can get this dialog through
        // getPopupDialog.
        llYesClick.setOnClickListener(new TopPicsDismissListener(this));
        popupDialog3.show();
    }

    /**
     * Replaces the default back behaviour and does not call super, so this screen does not finish
     * itself here. A from value of home in any case, for example "Home", opens WhamHomeScreen; any
     * other value, including the empty default, opens SandyHomeScreen.
     */
    @Override
    public void onBackPressed() {
        Intent i;
        if (fromSource.equalsIgnoreCase("home"))
            i = new Intent(WebviewTopPicsActivity.this, WhamHomeScreen.class);
        else
            i = new Intent(WebviewTopPicsActivity.this, SandyHomeScreen.class);

        // With CLEAR_TOP, if the chosen home screen is already in the task, the activities above
        // it, this one included, are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        // The timer exists only once a listener stored it through setCountDownTimer; cancelling
        // stops its callbacks after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Logger.error("Timer", " is cancelled");
        }
        super.onDestroy();
    }
}
