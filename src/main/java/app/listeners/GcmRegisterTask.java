package app.listeners;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obdarix.sandy.samples.MyInstanceIDService;

import app.alert.PrefStore;
import app.notify.AppGlobals;
import app.util.Logger;

import java.io.IOException;

/**
 * Registers again after a token refresh: gets a new token for AppGlobals.senderId, stores it under
 * PrefStore.regId and, once it is stored, sends it to the server with UpdateApiKeyTask.
 */
public class GcmRegisterTask extends AsyncTask {
    public final MyInstanceIDService service;

    public GcmRegisterTask(MyInstanceIDService service) {
        this.service = service;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            if (MyInstanceIDService.getInstanceId(service) == null)
                MyInstanceIDService.setInstanceId(service, GoogleCloudMessaging.getInstance(service));
            MyInstanceIDService.setToken(service, MyInstanceIDService.getInstanceId(service).register(new String[]{
                    AppGlobals.senderId
            }));
            MyInstanceIDService.getPrefs(service).putString(PrefStore.regId, MyInstanceIDService.getToken(service));
            Logger.error("GCM REG ID", MyInstanceIDService.getToken(service));
            return "";
        } catch (IOException e) {
            Logger.error("GCM Error : ", e.getMessage());
            return "Error :" + e.getMessage();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // Only a token that was stored is sent.
        if ("".equals(result)) {
            MyInstanceIDService.uploadToken(service);
        }
    }
}
