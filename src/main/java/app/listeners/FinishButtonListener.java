/*
 * Finishes the offline terms and conditions activity on click, returning to whatever screen is
 * below it in the back stack.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.OfflineTermsandConditionsActivity;

public class FinishButtonListener implements View.OnClickListener {
	public final OfflineTermsandConditionsActivity activity;

	public FinishButtonListener(OfflineTermsandConditionsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
