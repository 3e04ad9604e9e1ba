/*
 * Continue-button handler on the splash screen that checks, in order, that the terms checkbox is
 * ticked and that a network is available. Only when both pass does it send a create-user-loyalty
 * request. The request carries the stored user id and the screen's item name, item code, status
 * and session key. Each failed check shows its own alert and returns, so no request goes out
 * without consent and connectivity.
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import app.api.ApiRequests;
import com.obdarix.sandy.samples.EnamorSplashActivity;
import app.util.NetworkUtils;

public class SplashContinueClickListener implements View.OnClickListener {
    public final EnamorSplashActivity activity;

    public SplashContinueClickListener(EnamorSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An unticked box skips straight to the terms alert at the end.
        if (EnamorSplashActivity.getCheckBox(this.activity).isChecked()) {
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                // The stored user id defaults to an empty string, so a missing id is still sent
                // rather than stopping the request.
                EnamorSplashActivity splash2;
                // The loader shows only when the loyalty request returns true; on false the
                // click just returns with no message.
                if (new ApiRequests(splash2 = this.activity, splash2).createUserLoyalty(BaseActivity.PointsFormatter.getString(PrefStore.userId, ""), EnamorSplashActivity.getItemName(this.activity), EnamorSplashActivity.getItemCode(this.activity), EnamorSplashActivity.getStatus(this.activity), EnamorSplashActivity.getSessionKey(this.activity), "")) {
                    this.activity.showLoading("");
                    return;
                }
                return;
            }
            // Reached only when the box is ticked but no network is available.
            EnamorSplashActivity splash3;
            EnamorSplashActivity enamorSplashActivity = splash3 = this.activity;
            enamorSplashActivity.showAlert(splash3, "Alert !", "No Internet Connection \n Please Try Again.", "OK", "", "");
            return;
        }
        EnamorSplashActivity splash4;
        EnamorSplashActivity enamorSplashActivity2 = splash4 = this.activity;
        enamorSplashActivity2.showAlert(splash4, "Alert!", "Please accept Terms and Conditions", "Ok", "", "");
    }
}
