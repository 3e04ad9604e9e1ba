/*
 * Shows a web page full-screen inside the app, hiding the base activity's header and footer and
 * placing its own inflated layout in the middle area. initViews reads intent extras to choose what
 * to load, then hands the back button and the WebView to listeners built with this activity. Those
 * listeners reach the screen's countdown, timer, popup flag and popup dialog through the static
 * accessors, and call showWhamPopup, which opens a dialog and starts an AwardWhamsTask at the same
 * time. onDestroy stops any timer a listener has stored.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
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
import app.model.Ad;
import app.listeners.BaseActivity;
import app.listeners.CloseWebViewListener;
import app.listeners.WebViewDismissListener;
import app.listeners.WebViewPageClient;
import app.analytics.UiHelper;

public class WebViewActivity extends BaseActivity {

    public LinearLayout layoutContainer;
    public WebView webView;
    public TextView headerText;
    public String url = "";
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextView countDownText;
    public CountDownTimer countDownTimer;
    /**
     * Starts at 90; listeners replace it through setCountDownSeconds and read it back through
     * getCountDownSeconds.
     */
    public long countDownSeconds = 90;
    /**
     * False until set through setPopupShown; listeners read it back through isPopupShown.
     */
    public boolean popupShown = false;
    /**
     * Stays 0 unless the intent carries an IsShow extra; read by listeners through getShowFlag.
     */
    public int showFlag = 0;
    /**
     * Replaced by a new dialog on every showWhamPopup call, so getPopupDialog returns the most
     * recent one.
     */
    public Dialog popupDialog2;
    /**
     * Null unless the intent carries a RestaurantHomePageDO extra.
     */
    public Ad restaurantHomePage;
    public ImageView whamsEarnedIcon;

    // Accessors used by the listeners attached to this screen.
    public static long setCountDownSeconds(WebViewActivity activity, long seconds) {
        activity.countDownSeconds = seconds;
        return seconds;
    }

    public static CountDownTimer setCountDownTimer(WebViewActivity activity, CountDownTimer timer) {
        activity.countDownTimer = timer;
        return timer;
    }

    public static Ad getRestaurantHomePage(WebViewActivity activity) {
        return activity.restaurantHomePage;
    }

    public static void showWhamPopupFor(WebViewActivity activity, String whamCode, String user_id, String sourceofApp, String headerText, String t) {
        activity.showWhamPopup(whamCode, user_id, sourceofApp, headerText, t);
    }

    public static boolean setPopupShown(WebViewActivity activity, boolean shown) {
        activity.popupShown = shown;
        return shown;
    }

    public static boolean isPopupShown(WebViewActivity activity) {
        return activity.popupShown;
    }

    public static int getShowFlag(WebViewActivity activity) {
        return activity.showFlag;
    }

    public static ImageView getWhamsEarnedIcon(WebViewActivity activity) {
        return activity.whamsEarnedIcon;
    }

    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    public static TextView getCountDownText(WebViewActivity activity) {
        return activity.countDownText;
    }

    public static long getCountDownSeconds(WebViewActivity activity) {
        return activity.countDownSeconds;
    }

    public static Dialog getPopupDialog(WebViewActivity activity) {
        return activity.popupDialog2;
    }

    /**
     * Builds the screen: every view is looked up in the inflated webview layout held by
     * layoutContainer, not in the base activity's own layout.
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
        // JavaScript, DOM storage, content access and file access are on, while pages loaded from
        // file URLs get no access to other file URLs or to other origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSupportZoom(true);
        // This plain client is replaced at the end of initViews by a WebViewPageClient that
        // receives this activity.
        webView.setWebViewClient(new WebViewClient());
        webView.setClickable(true);
        webView.setWebChromeClient(new WebChromeClient());
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.circular_progress_white));

        showLoading("");

        // A "From" extra, when also present, loads its own page after this one.
        if (getIntent().hasExtra("ShoppingUrl")) {
            url = UiHelper.getStringExtra(this, "ShoppingUrl");
            Logger.error("ShoppingUrl", "Url " + url);
            webView.loadUrl(url);
        }

        if (getIntent().hasExtra("IsShow"))
            showFlag = UiHelper.getIntExtra(this, "IsShow");

        if (getIntent().hasExtra("RestaurantHomePageDO")) {
            restaurantHomePage = (Ad) getIntent().getExtras().getSerializable("RestaurantHomePageDO");
            webView.loadUrl(restaurantHomePage.shopUrl);
        }

        if (getIntent().hasExtra("From")) {
            if (getIntent().getExtras().getString("From").equalsIgnoreCase("TandC")) {
                headerText.setText("Terms and Conditions");
                url = getResources().getString(R.string.TandC);
            } else if (getIntent().getExtras().getString("From").equalsIgnoreCase("PandP")) {
                headerText.setText("Privacy Policy");
                url = getResources().getString(R.string.PandP);
            }

            // For a From value other than TandC or PandP (compared ignoring case), url keeps its
            // earlier value, which is the ShoppingUrl extra if one was read.
            webView.loadUrl(url);
        }

        // Both listeners receive this activity, which gives them its public fields and the static
        // accessors above.
        backButton.setOnClickListener(new CloseWebViewListener(this));

        webView.setWebViewClient(new WebViewPageClient(this));

        // The container is attached to middleLayout only after both listeners are set.
        UiHelper.addViewWithSize(-1, -1, middleLayout, layoutContainer);

    }

    /**
     * show Wham Popup from here
     */
    public final void showWhamPopup(String whamCode, String user_id, String sourceofApp, String headerText, String t) {
        // Each call inflates a fresh wham_points_popup layout and wraps it in a new PopupDialog;
        // the title, message and confirm area are then found inside that dialog.
        LinearLayout _v = (LinearLayout) LayoutInflater.from(WebViewActivity.this).inflate(R.layout.wham_points_popup, null);
        popupDialog2 = new PopupDialog(WebViewActivity.this, _v, false);
        TextView tvHeader = (TextView) popupDialog2.findViewById(R.id.tvAlertTitle);
        TextView tvDescription = (TextView) popupDialog2.findViewById(R.id.tvAlertMsg);
        LinearLayout llYesClick = (LinearLayout) popupDialog2.findViewById(R.id.llYesClick);
        tvHeader.setText(headerText);
        tvDescription.setText(t);
        // An empty message hides the message view: t = "" gives GONE, while t = "Points added"
        // leaves it visible. The comparison ignores case, but only the empty string matches.
        if (t.equalsIgnoreCase(""))
            tvDescription.setVisibility(View.GONE);
        else
            tvDescription.setVisibility(View.VISIBLE);

        final int sdk = Build.VERSION.SDK_INT;

        // The award task starts while the popup is being built, before the user taps anything;
        // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        AwardWhamsTask awardTask = new AwardWhamsTask(whamCode, UiHelper.concat(user_id, ""), sourceofApp);

        awardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

        // WebViewDismissListener receives this activity, so it can get this dialog through
        // getPopupDialog.
        llYesClick.setOnClickListener(new WebViewDismissListener(this));
        popupDialog2.show();
    }

    @Override
    public void onDestroy() {
        // A timer exists only after a listener stores one through setCountDownTimer; cancelling it
        // stops further tick and finish callbacks once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Logger.error("Timer", " is cancelled");
        }
        super.onDestroy();
    }
}
