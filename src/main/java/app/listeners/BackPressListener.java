/*
 * Click handler that forwards to the settings activity's onBackPressed, so a tap behaves like the
 * system back key.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.SettingsHomePageActivity;

public class BackPressListener implements View.OnClickListener {
	public final SettingsHomePageActivity activity;

	public BackPressListener(SettingsHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
