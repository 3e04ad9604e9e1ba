/*
 * Failure callback for a Google Play services task that logs an error under the login screen's tag
 * when the retriever cannot start; the exception itself is not logged.
 */
package app.listeners;

import android.util.Log;

import com.obdarix.sandy.samples.LoginOtpActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class RetrieverFailureListener implements OnFailureListener {

	private final LoginOtpActivity activity;



	public RetrieverFailureListener(LoginOtpActivity loginOtpActivity) {

		this.activity = loginOtpActivity;
	}

	@Override
	public void onFailure(Exception e) {

		Log.e(LoginOtpActivity.getTag(activity), "Failed to start retriever");

	}
}
