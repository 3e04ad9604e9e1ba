/*
 * Same dismissal as ReferralDialogRetryListener, but the task's extra goes to dismissAndFinish
 * instead. The two listeners differ only in the step after the dialog closes.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ReferralActivity;

public class ReferralRetryListener implements View.OnClickListener {
	public final ReferralActivity.CustomDialogTask holder;

	public ReferralRetryListener(ReferralActivity.CustomDialogTask holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ReferralActivity.getAlertDialog(holder.activity).dismiss();
		ReferralActivity.CustomDialogTask.dismissAndFinish(holder, ReferralActivity.CustomDialogTask.getExtra(holder));
	}
}
