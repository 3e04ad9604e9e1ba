/*
 * Closes the top-picks popup dialog held by the web view activity when clicked. The activity
 * itself stays open.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.WebviewTopPicsActivity;

public class TopPicsDismissListener implements View.OnClickListener {
    public final WebviewTopPicsActivity activity;

    public TopPicsDismissListener(WebviewTopPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebviewTopPicsActivity.getPopupDialog(activity).dismiss();
    }
}
