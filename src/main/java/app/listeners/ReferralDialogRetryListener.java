/*
 * Closes the referral activity's alert dialog, then passes the task's stored extra to
 * navigateAfterDismiss.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ReferralActivity;

public class ReferralDialogRetryListener implements View.OnClickListener {
	public final ReferralActivity.CustomDialogTask holder;

	public ReferralDialogRetryListener(ReferralActivity.CustomDialogTask holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ReferralActivity.getAlertDialog(holder.activity).dismiss();
		ReferralActivity.CustomDialogTask.navigateAfterDismiss(holder, ReferralActivity.CustomDialogTask.getExtra(holder));
	}
}
