/*
 * Click handler that finishes StoreChknsActivity, returning to whichever screen lies beneath it in
 * the back stack; it does nothing else.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.StoreChknsActivity;

public class StoreChknsBackListener implements View.OnClickListener {
    public final StoreChknsActivity activity;

    public StoreChknsBackListener(StoreChknsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
