/*
 * Fetches the user's wham points in the background. It posts the stored user id and sandy id as
 * JSON to the WS_USER_WHAM_POINTS endpoint along with the stored device key. On a result type
 * starting with "$200", it stores the points in preferences and posts AllProductsUpdateRunnable to
 * refresh the label. Any exception is logged and leaves the stored points unchanged.
 */
package app.listeners;

import android.os.AsyncTask;

import com.obdarix.sandy.samples.AllProductsActivity;

import org.json.JSONObject;

import app.alert.PrefStore;
import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.geo.ApiHelper;
import app.util.Logger;

public class WhamPointsTask extends AsyncTask<Object, Integer, Object> {
    public final AllProductsActivity activity;

    public WhamPointsTask(AllProductsActivity a) {
        this.activity = a;
    }

    @Override
    public Object doInBackground(Object... objArr) {
        String res = "";
        try {
            JSONObject o = new JSONObject();
            o.put("UserId", AllProductsActivity.getPrefs(this.activity).getString(PrefStore.userId, ""));
            o.put("WId", AllProductsActivity.getPrefs(this.activity).getString(PrefStore.sandyId, ""));
            Logger.info("Object Array : ", o.toString().replace("\\", ""));
            res = ApiHelper.getInstance().postWithMdCode(ApiUrls.getUrl(this.activity, ApiEndpoint.WS_USER_WHAM_POINTS), o.toString().replace("\\", ""), AllProductsActivity.getPrefs(this.activity).getString(PrefStore.deviceKey, ""));
            Logger.error("Wham points Response : ", res + "");
            JSONObject jObj = new JSONObject(res);
            if (jObj.getString("ResultType").startsWith("$200")) {
                // Response must be an integer string. Otherwise the parse throws, the catch logs
                // it, and nothing is stored.
                int points = Integer.parseInt(jObj.getString("Response"));
                AllProductsActivity.getPrefs(this.activity).putInt(PrefStore.whamPoints, points);
                this.activity.runOnUiThread(new AllProductsUpdateRunnable(this));
            }
        } catch (Exception e) {
            Logger.error("Wham points Response : ", e.getMessage());
        }
        // Returns the raw response, or an empty string if the request itself threw.
        return res;
    }
}
