/*
 * Background request for the user's points balance: it posts the stored user ID and sandyId, saves
 * the balance from a successful reply, and then refreshes the greeting on the main thread.
 */
package app.listeners;

import android.os.AsyncTask;

import app.alert.PrefStore;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.geo.ApiHelper;
import app.util.Logger;
import org.json.JSONObject;

public class WhamPointsTask2 extends AsyncTask<Object, Void, String> {

    public final BaseActivity owner;

    public WhamPointsTask2(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public String doInBackground(Object... params) {
        String response = "";
        try {
            JSONObject userPara = new JSONObject();
            userPara.put("UserId", BaseActivity.prefs.getString(PrefStore.userId, ""));
            userPara.put("WId", BaseActivity.prefs.getString(PrefStore.sandyId, ""));
            // Backslashes are removed from the JSON text in the same way for logging and for
            // sending.
            Logger.info("Object Array : ", userPara.toString().replace("\\", ""));
            response = ApiHelper.getInstance().postWithMdCode(ApiUrls.getUrl(this.owner, ApiEndpoint.WS_USER_WHAM_POINTS), userPara.toString().replace("\\", ""), BaseActivity.prefs.getString(PrefStore.deviceKey, ""));
            Logger.error("Wham points Response : ", "" + response);
            JSONObject jsonObject = new JSONObject(response);
            String resultType = jsonObject.getString("ResultType");
            // Only a ResultType that starts with "$200" counts as success; any other reply is
            // returned without saving points.
            if (resultType.startsWith("$200")) {
                // Response carries the balance as a string, so "120" is stored as 120; a
                // non-numeric value ends up in the catch.
                int whamPoints = Integer.parseInt(jsonObject.getString("Response"));
                BaseActivity.prefs.putInt(PrefStore.whamPoints, whamPoints);
                this.owner.runOnUiThread(new GreetingUpdater(this));
            }
        } catch (Exception e) {
            // Any failure, whether network, JSON or parsing, is logged, and the raw response,
            // possibly empty, is still returned.
            Logger.error("Wham points Response : ", e.getMessage());
        }
        return response;
    }
}
