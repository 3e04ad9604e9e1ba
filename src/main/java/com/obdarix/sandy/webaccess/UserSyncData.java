/*
 * Runs on the IntentService worker thread: when the network is available it sends the device id
 * from default shared preferences and the stored user id to the syncUserAds method. A reply
 * containing "$200" is handed to AdListResponse2, then alarms are cancelled and a daily alarm is
 * scheduled at AppGlobals.reminderTime before the service stops itself. Progress is exposed
 * through the static task and status fields.
 */
package com.obdarix.sandy.webaccess;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.alert.ApiClient;
import app.alert.JsonRequests;
import app.alert.PrefStore;
import app.api.response.AdListResponse2;
import app.notify.AppGlobals;
import app.scheduling.AlarmScheduler;
import app.util.ServiceMethods;
import app.util.NetworkUtils;

/**
 *
 * Synchronises the user's data with the server.
 *
 */

public class UserSyncData extends IntentService {

    public static SyncTask task = SyncTask.NONE;
    public static SyncStatus status = SyncStatus.NONE;

    public enum SyncStatus {
        START, ERROR_NO_INTERNETCONNECTION, ERROR_TIMEOUT, ERROR_EXCEPTION, SUCCESS, FAILURE, NODATA, END, NONE
    };

    public enum SyncTask {
        USERDATASYNC, NONE
    };

    public UserSyncData() {
        super("UserSyncData");
    }

    public String response;

    @Override
    public void onHandleIntent(Intent intent) {
        if (NetworkUtils.isNetworkAvailable(UserSyncData.this)) {
            SyncTask currentTask = SyncTask.USERDATASYNC;
            try {
                switch (currentTask) {
                    case USERDATASYNC:
                        syncUserData();
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every online attempt, so callers polling status see END rather than
            // SUCCESS or ERROR_EXCEPTION once the work finishes.
            task = SyncTask.NONE;
            status = SyncStatus.END;
        }
    }

    public final void syncUserData() {
        try {
            task = SyncTask.USERDATASYNC;
            status = SyncStatus.START;

            String did = PreferenceManager.getDefaultSharedPreferences(UserSyncData.this).getString("I", "");
            String loginId = new PrefStore(UserSyncData.this).getString(PrefStore.userId, "");
            String request = JsonRequests.buildWIdRequest(did, loginId);
            ApiClient serviceClient = new ApiClient();
            response = serviceClient.sendRequest(UserSyncData.this, request, ServiceMethods.syncUserAds);
            task = SyncTask.USERDATASYNC;
            // Set as soon as any reply arrives, before the "$200" check; a null reply makes
            // contains throw and the catch turns this into ERROR_EXCEPTION.
            status = SyncStatus.SUCCESS;

            if (response.contains("$200")) {
                new AdListResponse2(response);
                // Cancelling comes before scheduling, so the daily reminder is set after the
                // earlier alarms are cleared.
                new AlarmScheduler(UserSyncData.this).cancelAlarms();
                new AlarmScheduler(UserSyncData.this).scheduleDailyAlarm(AppGlobals.reminderTime, "");
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
            task = SyncTask.USERDATASYNC;
            status = SyncStatus.ERROR_EXCEPTION;
        }

    }

}
