/*
 * Finishes the how-to-use screen on click, so the user goes back to the previous activity in the
 * task.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.HowToUseActivity;

public class HowToUseCloseListener implements View.OnClickListener {
    public final HowToUseActivity activity;
	public	HowToUseCloseListener(HowToUseActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.finish();
		}

}
