/*
 * Registers the login OTP activity with Google Cloud Messaging off the main thread. doInBackground
 * registers with AppGlobals.senderId, keeps the returned token on the activity and saves it. It
 * returns an empty string on success, or "Error :" followed by the exception message on failure.
 */
package app.listeners;

import android.os.AsyncTask;

import app.analytics.UiHelper;
import app.notify.AppGlobals;
import app.util.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obdarix.sandy.samples.LoginOtpActivity;

import java.io.IOException;

public class LoginOtpTask extends AsyncTask {
    public final LoginOtpActivity activity;

    public LoginOtpTask(LoginOtpActivity loginOtpActivity) {
        activity = loginOtpActivity;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // Creates the messaging client only when the activity has none, so repeated runs reuse
            // one instance.
            if (LoginOtpActivity.getCredentialClient(activity) == null)
                LoginOtpActivity.setCredentialClient(activity, GoogleCloudMessaging.getInstance(activity));
            LoginOtpActivity.setToken(activity, LoginOtpActivity.getCredentialClient(activity).register(new String[]{
                    AppGlobals.senderId
            }));
            LoginOtpActivity.saveToken(activity, LoginOtpActivity.getToken(activity));
            return "";
        } catch (IOException e2) {
            Logger.error("Error : ", e2.getMessage());
            return UiHelper.newBuilder("Error :").append(e2.getMessage()).toString();
        } catch (Exception e) {
            Logger.error("Error : ", e.getMessage());
            return UiHelper.newBuilder("Error :").append(e.getMessage()).toString();
        }
    }
}
