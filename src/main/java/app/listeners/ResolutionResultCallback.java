/*
 * Handles the result of a location settings check for a BaseActivity. On success it calls
 * setBluetoothEnabled(true) on the activity. When the user can fix the settings, it starts the
 * system resolution dialog. When the settings cannot be changed, it only logs.
 */
package app.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import app.util.Logger;

public class ResolutionResultCallback implements ResultCallback {

    public final BaseActivity activity;

    public ResolutionResultCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onResult(Result result)
    {
        // The generic Result must be a LocationSettingsResult, or this cast throws
        // ClassCastException.
        final Status status = ((LocationSettingsResult) result).getStatus();
        final LocationSettingsStates locationSettingsStates = ((LocationSettingsResult) result).getLocationSettingsStates();
        // Status codes other than the three listed fall through the switch with no action.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Logger.info("Success : ", "Success");
                activity.setBluetoothEnabled(true);
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Logger.info("RESOLUTION_REQUIRED : ", "RESOLUTION_REQUIRED");
                try {
                    // The user's answer comes back to the activity's onActivityResult with request
                    // code 3, which the activity must match.
                    status.startResolutionForResult(activity, 3);
                } catch (IntentSender.SendIntentException e) {
                    // the resolution dialog could not be started; nothing else is done
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Logger.info("SETTINGS_CHANGE_UNAVAILABLE : ", "SETTINGS_CHANGE_UNAVAILABLE");
                break;
        }
    }
}
