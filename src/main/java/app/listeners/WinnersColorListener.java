/*
 * On click, colors the getYouText view with btn_bg and the getAllText view with expiredcard_color.
 * The two labels then show which one is active.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCWinnersActivity;

public class WinnersColorListener implements View.OnClickListener {
	public final ExclusiveGCWinnersActivity activity;

	public WinnersColorListener(ExclusiveGCWinnersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UiHelper.setActivityTextColor(activity, R.color.btn_bg, ExclusiveGCWinnersActivity.getYouText(activity));
		UiHelper.setActivityTextColor(activity, R.color.expiredcard_color, ExclusiveGCWinnersActivity.getAllText(activity));
	}
}
