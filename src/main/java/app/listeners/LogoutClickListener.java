/*
 * Handles the positive button of the activity's primary alert. After dismissing the dialog it
 * checks the alert's message. The session-expired text, matched ignoring case, re-saves the stored
 * login values and restarts at LoginOtpActivity in a fresh task. Any other message passes the
 * alert's action to handleMenuAction.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.LoginOtpActivity;

public  class  LogoutClickListener implements View.OnClickListener {

	public final BaseActivity.ShowAlertRunnable showAlertRunnable;

	public LogoutClickListener(BaseActivity.ShowAlertRunnable showAlertRunnable) {
		this.showAlertRunnable=showAlertRunnable;
	}

	@Override
	public void onClick(View v) {

		showAlertRunnable.activity.primaryAlert.dismiss();

		// Matching is on the full message text, so a change to the alert's wording must be
		// mirrored here or the expiry branch is skipped.
		if(BaseActivity.ShowAlertRunnable.getMessage(showAlertRunnable).equalsIgnoreCase("App session has been expired. Please login."))
		{
            // session expired: store the login data again and go back to the login screen
			PrefStore session = BaseActivity.session;
			// Each value is read back from the same preferences and passed on unchanged. A missing
			// width or height defaults to 720.
			session.saveLoginData(session.getInt(PrefStore.deviceWidth, 720),BaseActivity.session.getInt(PrefStore.deviceHeight, 720),
					BaseActivity.session.preferences.getString("USER_ID", ""),
					BaseActivity.session.preferences.getString("A", ""),
					BaseActivity.session.preferences.getString("B", ""),
					BaseActivity.session.preferences.getString("C", ""),
					BaseActivity.session.preferences.getString("D", ""),
					BaseActivity.session.preferences.getString("E", ""),
					BaseActivity.session.preferences.getString("F", ""),
					BaseActivity.session.preferences.getString("G", ""),
					BaseActivity.session.preferences.getString("H", ""),
					BaseActivity.session.preferences.getString("I", ""),
					BaseActivity.session.preferences.getString("VALIDATING_TEST", ""),
					showAlertRunnable.activity.getApplicationContext() );

			Intent go_to_dashboard = new Intent(showAlertRunnable.activity.getApplicationContext(), LoginOtpActivity.class);
			// CLEAR_TASK with NEW_TASK wipes the current task, so the login screen becomes its
			// only activity and Back leaves the app.
			go_to_dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			showAlertRunnable.activity.startActivity(go_to_dashboard);
			showAlertRunnable.activity.finish();
		}
		else
		{
			showAlertRunnable.activity.handleMenuAction(BaseActivity.ShowAlertRunnable.getAction(showAlertRunnable));
		}
	}

}
