/*
 * Fetches the advertising id off the main thread, then builds and sends the create-account request
 * on the main thread. doInBackground asks Google Play services for the advertising id info and
 * returns its id, or null when the service is unavailable, the lookup fails or the info is null.
 * onPostExecute reads the form fields from the activity and stored values from preferences, nests
 * them under the "nwu" key of a JSON object, and hands the string to ServiceRequester for
 * WS_CREATE_USER_ACCOUNT along with the stored device key.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.obdarix.sandy.samples.CreateAccountActivity;

import java.io.IOException;

import org.json.JSONObject;

import app.alert.PrefStore;
import app.alert.ServiceRequester;
import app.api.ApiRequests;
import app.geo.ApiHelper;
import app.notify.AppGlobals;
import app.api.ApiEndpoint;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public class CreateAccountTask extends AsyncTask<Void, Void, String> {
    public final CreateAccountActivity activity;

    public CreateAccountTask(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... voids) {
        String advertisingId = null;
        AdvertisingIdClient.Info adInfo = null;
        try {
            // getAdvertisingIdInfo blocks and may not be called on the main thread, which is why
            // it runs in doInBackground.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves adInfo null; the resulting NullPointerException is caught, so
        // advertisingId stays null.
        try {
            advertisingId = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A null result still reaches onPostExecute.
        return advertisingId;
    }

    @Override
    public void onPostExecute(String advertisingId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String sandyId = preferences.getString("I", "");
        ApiRequests apiRequests = new ApiRequests(activity, activity);
        String fn = CreateAccountActivity.getFirstName(activity);
        String ln = CreateAccountActivity.getLastName(activity);
        String emailId = CreateAccountActivity.getBlankText(activity);
        String gcmKey = CreateAccountActivity.getPreferences(activity).getString(PrefStore.regId, "");
        String gId = CreateAccountActivity.getGender(activity);
        String ageGroup = CreateAccountActivity.getAgeGroup(activity);
        // Concatenation turns the selected city id into a string, e.g. 12 becomes "12".
        String cId = "" + CreateAccountActivity.getSelectedCityId(activity);
        String mNo = CreateAccountActivity.getPreferences(activity).getString(PrefStore.phoneNum, "");
        String authCode = CreateAccountActivity.getPreferences(activity).getString(PrefStore.otp, "");
        String dno = CreateAccountActivity.getPreferences(activity).getString(PrefStore.deviceUkey, "");
        ServiceRequester serviceRequester = new ServiceRequester(apiRequests.context, apiRequests);
        ApiEndpoint endpoint = ApiEndpoint.WS_CREATE_USER_ACCOUNT;
        JSONObject jObj = new JSONObject();
        JSONObject userEnrollment = new JSONObject();
        String json = "";
        try {
            userEnrollment.put("FN", fn);
            userEnrollment.put("LN", ln);
            // Only the email is encrypted, through ApiHelper with the sandyId read above; the
            // other fields go as plain values.
            userEnrollment.put("EmId", ApiHelper.getInstance().encrypt(sandyId, emailId));
            userEnrollment.put("GCMKey", gcmKey);
            userEnrollment.put("GId", gId);
            userEnrollment.put("AG", ageGroup);
            userEnrollment.put("CId", cId);
            userEnrollment.put("MobNo", mNo);
            userEnrollment.put("AuthCode", authCode);
            // For a null advertisingId, JSONObject.put removes the key, so DAdId is left out of
            // the body instead of being sent empty.
            userEnrollment.put("DAdId", advertisingId);
            userEnrollment.put("DType", 1);
            userEnrollment.put("DMod", AppGlobals.emptyStringOne);
            userEnrollment.put("DBrand", AppGlobals.emptyStringTwo);
            userEnrollment.put("Lat", "");
            userEnrollment.put("Lng", "");
            userEnrollment.put("DNo", dno);
            jObj.put("nwu", userEnrollment);
            // Removes every backslash from the serialised JSON, including the ones toString puts
            // before each "/" character.
            json = jObj.toString().replace("\\", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The device key from apiRequests.settings goes with the request separately from the body.
        serviceRequester.startConnection(endpoint, json, apiRequests.settings.getString(PrefStore.deviceKey, ""));
    }

}
