package app.listeners;

import android.os.AsyncTask;

import com.obdarix.sandy.samples.MyInstanceIDService;

import org.json.JSONObject;

import app.alert.PrefStore;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.geo.ApiHelper;
import app.notify.AppGlobals;
import app.util.DateUtils;
import app.util.Logger;

/**
 * Sends a refreshed token to the server with the user and device keys, as GcmKeySendTask does for
 * the screens. A "$200" result marks the key as saved and records the day.
 */
public class UpdateApiKeyTask extends AsyncTask {
    public final MyInstanceIDService service;

    public UpdateApiKeyTask(MyInstanceIDService service) {
        this.service = service;
    }

    @Override
    public Object doInBackground(Object... params) {
        String api_result = "";
        try {
            PrefStore prefs = MyInstanceIDService.getPrefs(service);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("UserId", prefs.getString(PrefStore.userId, ""));
            jsonObj.put("ApiKey", MyInstanceIDService.getToken(service));
            jsonObj.put("DType", 1);
            jsonObj.put("DName", AppGlobals.emptyStringOne);
            jsonObj.put("DMake", AppGlobals.emptyStringTwo);
            jsonObj.put("DAdId", prefs.getString(PrefStore.deviceDkey, ""));
            jsonObj.put("DNo", prefs.getString(PrefStore.deviceUkey, ""));
            api_result = ApiHelper.getInstance().postJson(ApiUrls.getUrl(service, ApiEndpoint.WS_UPDATE_API_KEY), jsonObj.toString().replace("\\", ""));
            Logger.error("Update API key response: ", "" + api_result);
            if (new JSONObject(api_result).getString("ResultType").startsWith("$200")) {
                prefs.editor.putString("GCM_KEY", MyInstanceIDService.getToken(service));
                prefs.editor.putString(PrefStore.gcmKeySendStatus, "Saved");
                prefs.editor.putString("GCM_DATE", DateUtils.getDayOfMonth());
                prefs.editor.commit();
            }
        } catch (Exception e) {
            Logger.error("Update API key error: ", e.getMessage());
        }
        return api_result;
    }
}
