/*
 * Stand-in for com.google.android.gms.iid.InstanceIDListenerService of Google Play services
 * (play-services-iid is not served): the service the push service starts, with the action
 * com.google.android.gms.iid.InstanceID, when the app's tokens must be fetched anew; it then calls
 * onTokenRefresh, which the app's service overrides.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    private static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
