/*
 * Looks up the advertising id in the background and then, on the UI thread, sends the phone-auth
 * request with the encrypted OTP. Before the lookup, it sets the activity's device id to a string
 * resource whenever the id is null or empty. The advertising id, which may be null, is saved under
 * the device key in PrefStore and passed on with the gender, age group, device id and attempt
 * count.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.LoginOtpActivity;

import app.alert.PrefStore;
import app.geo.ApiHelper;

import java.io.IOException;

public class LoginOtpTask2 extends AsyncTask {
    public final LoginOtpActivity activity;

    @Override
    public Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        AdvertisingIdClient.Info adInfo = null;
        try {
            // Null and empty device ids both fall back to the same resource string, and null is
            // checked first so equalsIgnoreCase never runs on null.
            if (LoginOtpActivity.getDeviceId(activity) == null) {
                LoginOtpActivity.setDeviceId(activity, activity.getResources().getString(R.string.dev));
            } else if (LoginOtpActivity.getDeviceId(activity).equalsIgnoreCase("")) {
                LoginOtpActivity.setDeviceId(activity, activity.getResources().getString(R.string.dev));
            }
            // If Play services are missing or an IO error occurs, adInfo stays null and is
            // reported only by a stack trace.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException exc) {
            exc.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        String advertId = null;
        // When adInfo is null, the NullPointerException is caught, so the result is a null
        // advertising id and not a crash.
        try {
            advertId = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return advertId;
    }

    @Override
    public void onPostExecute(Object o) {
        String advertId = (String) o;
        // The encryption key is read from default shared preferences under "I", defaulting to an
        // empty string.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String i = sharedPref.getString("I", "");
        PrefStore prefStore = LoginOtpActivity.getPrefStore(activity);
        // The id is saved even when it is null, before the auth call is attempted.
        prefStore.putString(PrefStore.deviceDkey, advertId);
        try {
            // The OTP text is trimmed and encrypted with the stored key, and any failure in
            // encryption or in the call is caught and printed, so no auth request goes out in that
            // case.
            LoginOtpActivity.getHost(activity).userPhoneAuth(ApiHelper.getInstance().encrypt(i, LoginOtpActivity.otpField.getText().toString().trim()), advertId, LoginOtpActivity.getPrefStore(activity).getString(PrefStore.deviceUkey, ""), LoginOtpActivity.getGender(activity), LoginOtpActivity.getAgeGroup(activity), LoginOtpActivity.getDeviceId(activity), activity.attempts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoginOtpTask2(LoginOtpActivity activity) {
        this.activity = activity;
    }
}
