/*
 * Background task that registers the device for push messaging and then either registers the
 * device with the app or retries fetching an id. It counts each attempt on the BaseActivity,
 * creates the messaging instance only when none exists yet, and saves the id it gets in
 * preferences named after LoginOtpActivity. An empty id leads to another fetch unless the attempt
 * count is 4 or the key was already saved; a non-empty id is passed on through registerDevice.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obdarix.sandy.samples.LoginOtpActivity;

import app.alert.PrefStore;
import app.util.Logger;

import java.io.IOException;

public class GcmRegisterTask2 extends AsyncTask {
    public final BaseActivity service;

    public GcmRegisterTask2(BaseActivity service) {
        this.service = service;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            Logger.error("GCM registerInBackground : ", "called GCM");
            // The count is raised before registering, so a failure in register still counts as an
            // attempt.
            BaseActivity.incrementAttempts(service);
            // The messaging instance is created on first use and then reused on later runs.
            if (BaseActivity.getGcmInstance(service) == null) {
                BaseActivity.setGcmInstance(service, GoogleCloudMessaging.getInstance(service));
            }
            BaseActivity.setRegistrationId(service, BaseActivity.getGcmInstance(service).register(new String[]{BaseActivity.getSenderId(service)}));

            // The id is written to these preferences before it is checked, so a null or empty id
            // is stored too.
            SharedPreferences prefrances = service.getSharedPreferences(LoginOtpActivity.class.getSimpleName(), Context.MODE_PRIVATE);
            prefrances.edit().putString("registration_id", BaseActivity.getRegistrationId(service)).commit();
            // A null id is tested first, so the isEmpty and equalsIgnoreCase calls never run on
            // null.
            if (BaseActivity.getRegistrationId(service) == null || BaseActivity.getRegistrationId(service).isEmpty() || BaseActivity.getRegistrationId(service).equalsIgnoreCase("")) {
                // Another fetch is tried for any count other than 4 when the server has not yet
                // saved the key.
                if (BaseActivity.getAttempts(service) != 4) {
                    if (!BaseActivity.session.getString(PrefStore.gcmKeySendStatus, "").equalsIgnoreCase("Saved")) {
                        service.fetchRegistrationId();
                    }
                }
                Logger.error("GCM REG ID Is : ", BaseActivity.getRegistrationId(service));
            } else {
                Logger.error("GCM REG ID", BaseActivity.getRegistrationId(service));
                // Only a non-empty id reaches device registration.
                BaseActivity.registerDevice(service);
            }
        } catch (IOException e) {
            Logger.error("GCM Error1 : ", e.getMessage());
        } catch (Exception e) {
            Logger.error("GCM Error2 : ", e.getMessage());
        }
        // IO and all other errors are logged by message only, and the task always returns "".
        return "";
    }
}
