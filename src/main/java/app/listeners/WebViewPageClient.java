package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdarix.sandy.samples.WebViewActivity;

/**
 * Keeps every link inside the same WebView and may start the reward countdown once a page loads.
 */
public class WebViewPageClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            activity.hideAlert();
            // Requires a nonzero timer, an unshown popup, a nonzero show flag and isSeen
            // other than 1. Marking the popup shown stops later loads from starting another timer.
            // Exceptions are printed and ignored.
            if (WebViewActivity.getRestaurantHomePage(activity).vSecs != 0) {
                if (!WebViewActivity.isPopupShown(activity) && WebViewActivity.getShowFlag(activity)!=0) {
                    if(WebViewActivity.getRestaurantHomePage(activity).isSeen!=1) {
                        WebViewActivity.setPopupShown(activity,true);
                        // For example, vSecs 10 gives a 10000 ms timer ticking every 1000
                        // ms.
                        WebViewCountdownTimer timer=new WebViewCountdownTimer(this, WebViewActivity.getRestaurantHomePage(activity).vSecs * 1000, 1000);
                        WebViewActivity.setCountDownTimer(activity,timer);
                        timer.start();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps navigation in this WebView.
        view.loadUrl(url);
        return true;
    }
}
