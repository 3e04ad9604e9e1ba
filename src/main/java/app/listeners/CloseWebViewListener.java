/*
 * Closes the web view activity when the bound view is clicked, by calling finish on the held
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.WebViewActivity;

public class CloseWebViewListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public CloseWebViewListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
