/*
 * Closes the activity's primary alert, then passes the alert's stored action to
 * handleCityInfoDismissed, so the activity reacts only after the dialog is gone.
 */
package app.listeners;

import android.view.View;

public  class DismissRetryClickListener implements View.OnClickListener {
	public final BaseActivity.ShowAlertRunnable showAlertRunnable;


	public DismissRetryClickListener(BaseActivity.ShowAlertRunnable showAlertRunnable) {

		this.showAlertRunnable=showAlertRunnable;
	}

	@Override
	public void onClick(View v) {
		showAlertRunnable.activity.primaryAlert.dismiss();
		showAlertRunnable.activity.handleCityInfoDismissed(BaseActivity.ShowAlertRunnable.getAction(showAlertRunnable));
	}


}
