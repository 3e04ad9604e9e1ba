/*
 * Does the same as FinishButtonListener: a click finishes the offline terms and conditions
 * activity and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.OfflineTermsandConditionsActivity;

public class FinishClickListener2 implements View.OnClickListener {
	public final OfflineTermsandConditionsActivity activity;

	public FinishClickListener2(OfflineTermsandConditionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
