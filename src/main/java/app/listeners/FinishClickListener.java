/*
 * Closes the ExclusiveGCWinnersActivity it was built with when the attached view is tapped, which
 * returns to the screen beneath it.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCWinnersActivity;

public class FinishClickListener implements View.OnClickListener {
	public final ExclusiveGCWinnersActivity activity;

	public FinishClickListener(ExclusiveGCWinnersActivity exclusiveGCWinnersActivity) {
		this.activity = exclusiveGCWinnersActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
