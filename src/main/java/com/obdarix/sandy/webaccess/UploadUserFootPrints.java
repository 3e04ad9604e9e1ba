/*
 * Runs on the IntentService worker thread: when the network is available it loads offline ad
 * records from AdStorage, builds a usage-log request with the stored user id, and sends it to the
 * saveUserLog method. A reply containing "$200" clears the stored user data, cancels scheduled
 * alarms and stops the service. Progress is published through the static task and status fields,
 * which callers in the process can poll.
 */
package com.obdarix.sandy.webaccess;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.alert.ApiClient;
import app.alert.JsonRequests;
import app.alert.PrefStore;
import app.model.Registry;
import app.util.Logger;
import app.util.ServiceMethods;
import ads.database.AdStorage;
import app.scheduling.AlarmScheduler;
import app.util.NetworkUtils;

/**
 *
 * Uploads the locally stored user footprints to the server.
 *
 */

public class UploadUserFootPrints extends IntentService {

    public PrefStore settings;
    public static UploadTask task = UploadTask.NONE;
    public static UploadStatus status = UploadStatus.NONE;

    public enum UploadStatus {
        START, ERROR_NO_INTERNETCONNECTION, ERROR_TIMEOUT, ERROR_EXCEPTION, SUCCESS, FAILURE, NODATA, END, NONE
    };

    public enum UploadTask {
        USERFOOTPRINTS, NONE
    };

    public UploadUserFootPrints() {
        super("UploadUserFootPrints");
    }

    public String response;

    @Override
    public void onHandleIntent(Intent intent) {
        // Settings is created per intent before uploadFootPrints reads the user id from it;
        // otherwise that read would dereference a null field.
        settings = new PrefStore(UploadUserFootPrints.this);
        if (NetworkUtils.isNetworkAvailable(UploadUserFootPrints.this)) {
            UploadTask currentTask = UploadTask.USERFOOTPRINTS;
            try {
                switch (currentTask) {
                    case USERFOOTPRINTS:
                        uploadFootPrints();
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached whether the upload succeeded or failed, so any SUCCESS or ERROR_EXCEPTION
            // set inside is overwritten with NONE/END; offline, nothing here runs and the fields
            // keep their earlier values.
            task = UploadTask.NONE;
            status = UploadStatus.END;
        }
    }

    public final void uploadFootPrints() {
        try {
            Registry loadOfflineAds = new AdStorage().loadOfflineAds();

            // Get UserId

            String userId = settings.getString(PrefStore.userId, "");
            // A null registry skips the request entirely and leaves task and status unchanged.
            if (loadOfflineAds != null) {
                task = UploadTask.USERFOOTPRINTS;
                status = UploadStatus.START;
                ApiClient serviceClient = new ApiClient();
                String did = PreferenceManager.getDefaultSharedPreferences(UploadUserFootPrints.this).getString("I", "");

                String request = JsonRequests.buildUsageLog(userId, loadOfflineAds);
                response = serviceClient.sendRequest(UploadUserFootPrints.this, request, ServiceMethods.saveUserLog);
                task = UploadTask.USERFOOTPRINTS;
                // SUCCESS only means a reply came back; the "$200" check decides whether local
                // data is cleared. A null reply makes contains throw, and the catch turns that
                // into ERROR_EXCEPTION.
                status = UploadStatus.SUCCESS;
                Logger.error("Response", response);
                if (response.contains("$200")) {
                    new AdStorage().clearUserData();
                    new AlarmScheduler(UploadUserFootPrints.this).cancelAlarms();
                    stopSelf();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            task = UploadTask.USERFOOTPRINTS;
            status = UploadStatus.ERROR_EXCEPTION;
        }

    }



}
