/*
 * Runs off the main thread to report social-media activity for points. It builds a JSON body from
 * the session's user id and stored social id, the two names given to the constructor, a fixed code
 * string and the current location. It posts the body to the social-media points endpoint with the
 * device key and returns the raw response text. Any failure is logged, and the response gathered
 * so far is returned, which is empty if the post did not complete.
 */
package app.listeners;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.alert.PrefStore;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.geo.ApiHelper;
import app.location.LocationTracker;
import app.util.Logger;

public class SocialMediaPointsTask extends AsyncTask {
    public final BaseActivity socialActivity;
    public final String lastName;
    public final String firstName;

    public SocialMediaPointsTask(BaseActivity activity, String firstName, String lastName) {
        super();
        this.socialActivity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
    }

	@Override
    public Object doInBackground(Object... params) {
        String response = "";

        try {
            JSONObject obj = new JSONObject();

            // The session is a static field on the base activity, so its values are read at run
            // time on the background thread.
            obj.put("UId", BaseActivity.session.getString(PrefStore.userId, ""));
            obj.put("SMUId", BaseActivity.session.prefs.getString("FACEBOOK_ID", ""));
            obj.put("NOP", firstName);
            obj.put("NOL", lastName);
            obj.put("SMCode", "Enamor");
            // Latitude and longitude are sent as strings. The current location must be available,
            // or this throws and nothing is posted.
            obj.put("Lat", "" + LocationTracker.getCurrentLocation().latitude);
            obj.put("Long", "" + LocationTracker.getCurrentLocation().longitude);
            // Backslashes are stripped from the serialized JSON, so escaped slashes such as \/
            // become /, both in the log and in the body that is posted.
            Logger.info("SM Request : ", obj.toString().replace("\\", ""));
            Logger.info("SM Re URL : ", ApiUrls.getUrl(socialActivity, ApiEndpoint.WS_ADD_SCOCIALMEDIA_PNTS));
            response = ApiHelper.getInstance().postWithMdCode(ApiUrls.getUrl(socialActivity, ApiEndpoint.WS_ADD_SCOCIALMEDIA_PNTS), obj.toString().replace("\\", ""), BaseActivity.session.getString(PrefStore.deviceKey, ""));
            Logger.error("SM Response : ", "" + response);
            JSONObject mObj = new JSONObject(response);
            // A non-JSON response, or one without ResultType, throws here and is logged by the
            // catch. Either way the raw response is returned.
            mObj.getString("ResultType").startsWith("$200");
        }
        catch (Exception e) {
            Logger.error("Wham points Response : ", e.getMessage());
        }

        return response;
    }
};
