/*
 * Gates a fetch behind a chain of checks on a tap. With no network it shows an error. A stored
 * flag of "0" shows an info popup instead. If location is off, it requests location. Otherwise,
 * when the bluetooth check passes, it shows a loading message and runs the fetch ten seconds
 * later.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import app.alert.PrefStore;
import app.util.NetworkUtils;

public class WhamFetchClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public WhamFetchClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (BaseActivity.PointsFormatter.getString(PrefStore.showWinfoGraphic, "").equalsIgnoreCase("0")) {
                activity.showInfoPopup("W");
            } else if (BaseActivity.isLocationEnabled(activity)) {
                // A false bluetooth check ends the click with no message from this method.
                if (activity.checkBluetoothState()) {
                    try {
                        activity.showLoading("Fetching the best WHAM!S for you");
                        (new Handler()).postDelayed(new WhamDelayedFetchRunnable(this), 10000L);
                        return;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                }
            } else {
                activity.requestLocation();
                return;
            }
        } else {
            activity.showInternetError();
            return;
        }
    }

}
