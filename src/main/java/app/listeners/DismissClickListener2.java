/*
 * Closes the ExclusiveGCDetailsActivity alert dialog without acting on it.
 * ReferDialogClickListener, by contrast, may open referrals first.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class DismissClickListener2 implements View.OnClickListener {
	public final ExclusiveGCDetailsActivity.ReferDialogTask holder;

	public DismissClickListener2(ExclusiveGCDetailsActivity.ReferDialogTask holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.activity.alertDialog.dismiss();
	}
}
