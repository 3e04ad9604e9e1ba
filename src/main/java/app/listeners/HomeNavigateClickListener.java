/*
 * Leaves the payment success screen for WhamHomeScreen. CLEAR_TOP brings back a home screen
 * already in the task and removes what sits above it, and finish() drops the success screen so
 * Back cannot reach it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.PaymenySuccessActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public  class HomeNavigateClickListener implements View.OnClickListener {
	public final PaymenySuccessActivity activity;

	public HomeNavigateClickListener(PaymenySuccessActivity paymenySuccessActivity) {
		this.activity=paymenySuccessActivity;
	}

	@Override
	public void onClick(View v) {
		Intent go_to_dashboard = new Intent(activity, WhamHomeScreen.class);
		go_to_dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(go_to_dashboard);
		activity.finish();
	}

}
