/*
 * Keeps document links inside the web view, and when a page finishes it hides the progress
 * indicator. If a document is set, it then starts a background thread that posts the countdown
 * back to the UI thread.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdarix.sandy.samples.PdfViewActivity1;

public class PdfWebViewClient2 extends WebViewClient {
    public final PdfViewActivity1 activity;

    public PdfWebViewClient2(PdfViewActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each URL is loaded in this same view; returning true stops the default handling.
        view.loadUrl(url);

        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any exception here is printed and swallowed, so a failed countdown setup leaves the page
        // shown.
        try {
            activity.hideProgress();
            if (PdfViewActivity1.getDocument(activity) != null)
            {
                new Thread(new UiPostRunnable(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
