package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

/**
 * Sends the friends ticked in the refer dialog as the card's referrals.
 */
public class ExclusiveGCReferSubmitListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCReferSubmitListener(ExclusiveGCDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendReferrals();
    }
}
