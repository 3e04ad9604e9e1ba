/*
 * Background task that sends the device's push registration id and device details to the server as
 * JSON. When the reply's ResultType starts with "$200", it saves the key, marks the send status as
 * "Saved" and records the day returned by DateUtils.getDayOfMonth in the session. The raw response
 * text is returned either way.
 */
package app.listeners;

import android.os.AsyncTask;

import org.json.JSONObject;

import app.alert.PrefStore;
import app.geo.ApiHelper;
import app.notify.AppGlobals;
import app.util.DateUtils;
import app.util.Logger;
import app.api.ApiEndpoint;
import app.api.ApiUrls;

public class GcmKeySendTask extends AsyncTask {
    public final BaseActivity service;

    @Override
    public Object doInBackground(Object... params) {
        // Starts empty, so if the request throws before a reply arrives, the task returns an empty
        // string.
        String api_result = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("UserId", BaseActivity.session.getString(PrefStore.userId, ""));
            jsonObj.put("ApiKey", BaseActivity.getRegistrationId(service));
            jsonObj.put("DType", 1);
            jsonObj.put("DName", AppGlobals.emptyStringOne);
            jsonObj.put("DMake", AppGlobals.emptyStringTwo);
            jsonObj.put("DAdId", BaseActivity.session.getString(PrefStore.deviceDkey, ""));
            jsonObj.put("DNo", BaseActivity.session.getString(PrefStore.deviceUkey, ""));
            // All backslashes are removed from the JSON text before posting; for example, an
            // escaped slash "\/" is sent as "/".
            api_result = ApiHelper.getInstance().postJson(ApiUrls.getUrl(service, ApiEndpoint.WS_UPDATE_API_KEY), jsonObj.toString().replace("\\", ""));
            Logger.error("Send GCM Responce: ", "" + api_result);
            // A reply that is not JSON, or has no ResultType, throws here; the catch below logs
            // it, and nothing is saved.
            JSONObject api_result_object = new JSONObject(api_result);
            String string = api_result_object.getString("ResultType");
            // Only a result code beginning with "$200" counts as success; any other code leaves
            // the session unchanged.
            if (string.startsWith("$200")) {
                BaseActivity.session.editor.putString("GCM_KEY", BaseActivity.getRegistrationId(service));
                BaseActivity.session.editor.commit();
                BaseActivity.session.putString(PrefStore.gcmKeySendStatus, "Saved");
                BaseActivity.session.editor.putString("GCM_DATE", DateUtils.getDayOfMonth());
                BaseActivity.session.editor.commit();
                Logger.error("Send GCM GCM_DATE: ", "Date Is" + DateUtils.getDayOfMonth());
            }
        } catch (Exception e) {
            Logger.error("Send GCM Error: ", e.getMessage());
        }
        // Returns the server's raw reply, or "" on an early failure.
        return api_result;
    }

    public GcmKeySendTask(BaseActivity service) {
        this.service = service;
    }
}
