/*
 * Keeps navigation inside the web view screen and drives its loading alert. The alert is hidden
 * when a page finishes or fails, and a failure also shows an alert dialog with the error
 * description.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdarix.sandy.samples.EnamorWebViewActivity;

public class EnamorWebViewClient extends WebViewClient {
    public final EnamorWebViewActivity activity;

    public EnamorWebViewClient(EnamorWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideAlert();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.hideAlert();
        activity.showAlertDialog(activity, "Alert!", description, "", "Ok", "");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url) {
        // Loading the URL in the same view and returning true stops the system from handing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }
}
