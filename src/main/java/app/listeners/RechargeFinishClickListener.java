/*
 * Closes the recharge activity on any click. The clicked view is ignored, so any control this is
 * set on acts as a close action.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.RechargeActivity;

public class RechargeFinishClickListener implements View.OnClickListener {
    public final RechargeActivity activity;

    public RechargeFinishClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
};
