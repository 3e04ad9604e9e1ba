/*
 * Reports the outcome of a Facebook share made from the OTP login activity. A cancel is only
 * logged. Success and error are logged and also shown in an alert dialog built on the activity.
 */
package app.listeners;

import android.app.AlertDialog;

import app.util.Logger;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.LoginOtpActivity;

public class FacebookPostCallback implements FacebookCallback<Sharer.Result> {
	public final LoginOtpActivity activity;

	public FacebookPostCallback(LoginOtpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Logger.debug("HelloFacebook", "Canceled");
	}

	@Override
	public void onSuccess(Sharer.Result postResult) {
		Logger.debug("HelloFacebook", "Success!");
		// A successful share with no post ID gets only the debug log and no alert.
		if (postResult.getPostId() != null) {
			String title = activity.getString(R.string.success);
			// The post ID fills the format argument of the successfully_posted_post string
			// resource.
			String message = activity.getString(R.string.successfully_posted_post, postResult.getPostId());
			showAlert(title, message);
		}
	}

	@Override
	public void onError(FacebookException error) {
		Logger.debug("HelloFacebook", String.format("Error: %s", error.toString()));
		String title = activity.getString(R.string.error);
		// The exception message becomes the alert body as it is. getMessage can be null, which
		// leaves an alert showing only its title.
		String alertMessage = error.getMessage();
		showAlert(title, alertMessage);
	}

	public final void showAlert(String title, String message) {
		// A null listener on the positive button means tapping OK just closes the dialog.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
