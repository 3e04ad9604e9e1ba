/*
 * Finishes the held recharge status activity on any click of the view it is attached to, with no
 * other work.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.RechargeStatusActivity;

public class RechargeStatusCloseListener implements View.OnClickListener {
    public final RechargeStatusActivity activity;

    public RechargeStatusCloseListener(RechargeStatusActivity rechargeStatusActivity) {
        activity = rechargeStatusActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
