package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdarix.sandy.samples.WebviewTopPicsActivity;

/**
 * WebView client for the top-pics page. A finished page load may start the popup countdown, but
 * only once per activity.
 */
public class TopPicsWebClient extends WebViewClient {
    public final WebviewTopPicsActivity activity;

    public TopPicsWebClient(WebviewTopPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    /**
     * Every link is loaded inside this same WebView. Returning true tells the WebView that this
     * code has handled the navigation.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            activity.hideAlert();
            // The timer starts only when vSecs is nonzero, the popup has not been shown,
            // and isSeen is not 1. Marking the popup as shown first stops later page loads
            // from starting a second timer.
            if (WebviewTopPicsActivity.getTopPic(activity).vSecs != 0
                    && !WebviewTopPicsActivity.isPopupShown(activity)
                    && WebviewTopPicsActivity.getTopPic(activity).isSeen != 1) {
                WebviewTopPicsActivity.setPopupShown(activity, true);
                // Seconds are turned into milliseconds with one tick per second. For example, 30
                // seconds gives 30000 ms with 1000 ms ticks.
                WebviewTopPicsActivity.setCountDownTimer(activity, new WebviewCountdownTimer(this,
                        WebviewTopPicsActivity.getTopPic(activity).vSecs * 1000, 1000L).start());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
