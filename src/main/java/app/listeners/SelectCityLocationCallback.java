/*
 * Receives the result of a location-settings check and logs the outcome. Only the code logged as
 * resolution-required leads to an action: it starts the system resolution flow on the activity
 * with request code 1000, so the answer returns to that activity's result handling.
 */
package app.listeners;

import android.content.IntentSender;

import com.obdarix.sandy.samples.SelectCityActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import app.util.Logger;

public class SelectCityLocationCallback implements ResultCallback<LocationSettingsResult> {
    public final SelectCityActivity activity;

    public SelectCityLocationCallback(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LocationSettingsResult locationResult) {
        final Status status = locationResult.getStatus();
        final LocationSettingsStates states = locationResult.getLocationSettingsStates();
        // Only three codes are handled; any other status, and the settings states read above, lead
        // to no action.
        switch (status.getStatusCode()) {
            case 0:
                Logger.info("Success : ", "Success");
                break;
            case 6:
                Logger.info("RESOLUTION_REQUIRED : ", "RESOLUTION_REQUIRED");
                try {
                    // The activity must handle request code 1000 in its result callback to learn
                    // the user's choice.
                    status.startResolutionForResult(activity, 1000);
                } catch (IntentSender.SendIntentException e) {
                    // resolution could not be started; nothing else to do
                }
                break;
            // This case only logs, so the user is not prompted.
            case 8502:
                Logger.info("SETTINGS_CHANGE_UNAVAILABLE : ", "SETTINGS_CHANGE_UNAVAILABLE");
                break;
        }
    }
}
