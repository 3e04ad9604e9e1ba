package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamoreReferalActivity;

import app.alert.PrefStore;
import app.prefs.PrefKeys;
import app.util.NetworkUtils;

public class ReferalSubmitClickListener implements View.OnClickListener {
    public final EnamoreReferalActivity activity;

    public ReferalSubmitClickListener(EnamoreReferalActivity enamoreReferalActivity) {
        this.activity = enamoreReferalActivity;
    }

    @Override
    public void onClick(View v) {
        // Only a completely empty phone field is rejected with an alert. The number actually sent
        // is trimmed.
        if (!EnamoreReferalActivity.getEtPhone(activity).getText().toString().equalsIgnoreCase("")) {

            // When NetworkUtils.isNetworkAvailable(activity) returns false, the internet error is shown and nothing is sent.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // User id and the stored latitude and longitude come from the screen helper's stored strings,
                // each defaulting to empty. Loading shows only when addUserLoyaltyReferral returns true. On
                // false nothing is shown.
                if (EnamoreReferalActivity.getApiRequest(activity).addUserLoyaltyReferral(
                        EnamoreReferalActivity.getScreenHelper(activity).getString(PrefStore.userId, ""),
                        EnamoreReferalActivity.getReferalObject(activity).vendorId,
                        EnamoreReferalActivity.getReferalObject(activity).brandId,
                        EnamoreReferalActivity.getEtPhone(activity).getText().toString().trim(),
                        EnamoreReferalActivity.getScreenHelper(activity).getString(PrefKeys.latitude, ""),
                        EnamoreReferalActivity.getScreenHelper(activity).getString(PrefKeys.longitude, ""))) {
                    activity.showLoading("   ");
                }
            } else {
                activity.showInternetError();
            }
        } else {
            activity.showAlertDialog(activity, "Alert!", "Please enter phone number.", "OK", "", "");
        }
    }
}
