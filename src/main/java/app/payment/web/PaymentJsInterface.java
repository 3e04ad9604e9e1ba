/*
 * Receives the result page's HTML from the WebView's JavaScript, picks an outcome by matching
 * keywords, opens PaymenySuccessActivity with a matching "from" extra, and shows a toast.
 */
package app.payment.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obdarix.sandy.samples.PaymenySuccessActivity;
import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

public class PaymentJsInterface {
    public final NonSemiWebViewActivity.PaymentTask owner;

    public PaymentJsInterface(NonSemiWebViewActivity.PaymentTask owner) {
        this.owner = owner;
    }

    /**
     * The JavascriptInterface annotation is what lets page script call this method. Matching is a
     * case-sensitive substring test, checked in this order: "Failure", "Success", "Aborted". The
     * first match wins, so a page containing both "Failure" and "Success" counts as declined. The
     * fail and abort outcomes pass a "from" extra; success passes none. Any other page only shows
     * "Status Not Known!" and does not navigate.
     */
    @JavascriptInterface
    public void processHTML(String html) {

        String message;
        if (html.indexOf("Failure") != -1) {
            Intent i = new Intent(owner.activity.getApplicationContext(), PaymenySuccessActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("from", "fail");
            owner.activity.startActivity(i);
            message = "Transaction Declined!";
        } else if (html.indexOf("Success") != -1) {
            Intent i = new Intent(owner.activity.getApplicationContext(), PaymenySuccessActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.activity.startActivity(i);
            message = "Transaction Successful!";
        } else if (html.indexOf("Aborted") != -1) {
            Intent i = new Intent(owner.activity.getApplicationContext(), PaymenySuccessActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("from", "abort");
            owner.activity.startActivity(i);
            message = "Transaction Cancelled!";
        } else {
            message = "Status Not Known!";
        }
        Toast.makeText(owner.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

}
