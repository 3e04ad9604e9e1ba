/*
 * WebViewClient for the payment page: it hands the HTML of response or cancel handler pages to
 * page script, and reports load errors as toasts.
 */
package app.payment.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

public class PaymentWebViewClient extends WebViewClient {

    public final NonSemiWebViewActivity.PaymentTask owner;

    public PaymentWebViewClient(NonSemiWebViewActivity.PaymentTask owner) {
        this.owner = owner;
    }

    /**
     * For a URL containing /RespHdlr.aspx or /CnclHdlr.aspx, injects script that wraps the html
     * element's inner markup in head tags and passes it to window.HTMLOUT.processHTML. A
     * JavaScript interface must be registered under the name HTMLOUT for this call to reach Java.
     */
    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(owner.activity.webView, url);
        if ((url.indexOf("/RespHdlr.aspx") != -1) || (url.indexOf("/CnclHdlr.aspx") != -1)) {
            owner.activity.webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        Toast.makeText(owner.activity.getApplicationContext(),
                "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }

}
