/*
 * Click handler for the base activity's secondary alert. If the message is exactly the
 * session-expired text (ignoring case), it calls saveLoginData with values read back from the
 * session and restarts at the OTP login screen. Any other message passes the runnable's action to
 * handleMenuAction.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.LoginOtpActivity;

public class SessionExpiredClickListener implements View.OnClickListener {
	public final BaseActivity.ShowSecondaryAlertRunnable holder;

	public SessionExpiredClickListener(BaseActivity.ShowSecondaryAlertRunnable holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The alert is closed first on both paths.
		holder.activity.secondaryAlert.dismiss();
		if (BaseActivity.ShowSecondaryAlertRunnable.getMessage(holder)
				.equalsIgnoreCase("App session has been expired. Please login.")) {
			PrefStore session = BaseActivity.session;
			// Each argument is read back from the session as currently stored. Width and height
			// default to 720 and every string defaults to empty.
			session.saveLoginData(session.getInt(PrefStore.deviceWidth, 720), BaseActivity.session.getInt(PrefStore.deviceHeight, 720),
					BaseActivity.session.prefs.getString("USER_ID", ""), BaseActivity.session.prefs.getString("A", ""),
					BaseActivity.session.prefs.getString("B", ""), BaseActivity.session.prefs.getString("C", ""), BaseActivity.session.prefs
							.getString("D", ""), BaseActivity.session.prefs.getString("E", ""),
					BaseActivity.session.prefs.getString("F", ""), BaseActivity.session.prefs.getString("G", ""), BaseActivity.session.prefs
							.getString("H", ""), BaseActivity.session.prefs.getString("I", ""),
					BaseActivity.session.prefs.getString("VALIDATING_TEST", ""),
					holder.activity.getApplicationContext());
			Intent i = new Intent(holder.activity.getApplicationContext(), LoginOtpActivity.class);
			// NEW_TASK with CLEAR_TASK empties the task before the login screen starts, so back
			// from login cannot return to earlier screens.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			holder.activity.startActivity(i);
			holder.activity.finish();
		} else {
			holder.activity.handleMenuAction(BaseActivity.ShowSecondaryAlertRunnable.getAction(holder));
		}
	}
}
