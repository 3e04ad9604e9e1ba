/*
 * On click, dismisses the dialog that ExclusiveGCDetailsActivity.getDialog returns for the stored
 * activity; the activity itself stays open.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCDismissClickListener implements View.OnClickListener {

	public final ExclusiveGCDetailsActivity activity;

	public ExclusiveGCDismissClickListener(ExclusiveGCDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExclusiveGCDetailsActivity.getDialog(activity).dismiss();
	}
}
