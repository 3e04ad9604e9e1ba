/*
 * Closes the referral screen when the view is clicked by finishing the activity; nothing is saved
 * or sent.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamoreReferalActivity;

public class ReferalCloseListener implements View.OnClickListener {
    public final EnamoreReferalActivity activity;

    public ReferalCloseListener(EnamoreReferalActivity enamoreReferalActivity) {
        this.activity = enamoreReferalActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
