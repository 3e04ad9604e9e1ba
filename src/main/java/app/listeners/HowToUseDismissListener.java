/*
 * Dismisses the how-to-use info dialog on click; infoDialog must already be created, because a
 * null field would throw here.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.HowToUseActivity;

public class HowToUseDismissListener implements View.OnClickListener {
    public final HowToUseActivity activity;
	public	HowToUseDismissListener(HowToUseActivity activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.infoDialog.dismiss();
		}

}
