/*
 * Closes the web view screen's popup dialog on click; the activity itself stays open.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.WebViewActivity;

public class WebViewDismissListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.getPopupDialog(activity).dismiss();
    }
}
