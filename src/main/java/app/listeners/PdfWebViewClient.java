package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdarix.sandy.samples.PdfViewActivity;

/**
 * WebView client of the PDF screen; loads links in place and notifies the
 * activity when a page has finished loading.
 */
public class PdfWebViewClient extends WebViewClient {

    public final PdfViewActivity activity;

    public PdfWebViewClient(PdfViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Loading the URL in this WebView and returning true keeps link navigation inside the
        // screen.
        webView.loadUrl(s);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Any exception from the page-loaded callback or the PDF lookup is printed and swallowed.
        try {
            activity.onPageLoaded();
            if (PdfViewActivity.getPdfObject(activity) != null) {
                // Follow-up work runs only when a PDF object is set.
                new Thread(new PdfPageLoadRunnable(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
    }
}
