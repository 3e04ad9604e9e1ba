/*
 * Handles a tap on the splash screen's terms step. The checks run in order: an unticked box shows
 * the accept-terms alert, and no network shows a connection alert. Otherwise createUserLoyalty is
 * sent with the stored user id and the activity's item, status and session values.
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import app.api.ApiRequests;
import app.util.NetworkUtils;
import com.obdarix.sandy.samples.EnamorSplashActivity;

public class TermsCheckClickListener implements View.OnClickListener {
	public final EnamorSplashActivity activity;
	public TermsCheckClickListener(EnamorSplashActivity enamorSplashActivity) {
		this.activity = enamorSplashActivity;
	}
	@Override
	public void onClick(View arg0) {
		if (EnamorSplashActivity.getCheckBox(activity).isChecked()) {
			if (NetworkUtils.isOnline(activity)) {
				// The loading indicator appears only when createUserLoyalty returns true; on false
				// nothing is shown.
				if (new ApiRequests(activity, activity).createUserLoyalty(
						BaseActivity.session.getString( PrefStore.userId, ""),
						EnamorSplashActivity.getItemName(activity),
						EnamorSplashActivity.getItemCode(activity), EnamorSplashActivity.getStatus(activity),
						EnamorSplashActivity.getSessionKey(activity), "")) {
					activity.showLoading("");
				}
			} else {
				activity.showAlert(activity, "Alert !", "No Internet Connection \n Please Try Again.", "OK", "", "");

			}
		} else {
			activity.showAlert(activity, "Alert!", "Please accept Terms and Conditions",
					"Ok", "", "");

		}
	}
}
