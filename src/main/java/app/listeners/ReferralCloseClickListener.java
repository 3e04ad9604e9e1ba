/*
 * Click handler that finishes the ReferralActivity it holds, whichever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ReferralActivity;

public class ReferralCloseClickListener implements View.OnClickListener {
    public final ReferralActivity activity;

    public ReferralCloseClickListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
