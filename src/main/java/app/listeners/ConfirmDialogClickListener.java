/*
 * Handles the confirm button of a secondary alert on the loyalty brand page. It dismisses that
 * alert, asks the API client to redeem a gift card for the stored user, and shows either a loading
 * indicator or an internet error, depending on the call's boolean result.
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;
import app.analytics.UiHelper;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final LoyaltyBrandHomePageActivity.StandardAlertTask owner;

    public ConfirmDialogClickListener(LoyaltyBrandHomePageActivity.StandardAlertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.secondaryAlert.dismiss();
        // User, sandy and device ids come from the activity's prefs and default to empty strings.
        // The height is turned into text by appending it to an empty builder.
        boolean exchange = LoyaltyBrandHomePageActivity.getApiClient(owner.activity).userGiftCardRedeem(LoyaltyBrandHomePageActivity.getPrefs(owner.activity).getString(PrefStore.userId, ""), LoyaltyBrandHomePageActivity.StandardAlertTask.getWidth(owner), UiHelper.newBuilder("").append(LoyaltyBrandHomePageActivity.StandardAlertTask.getHeight(owner)).toString(), LoyaltyBrandHomePageActivity.getPrefs(owner.activity).getString(PrefStore.sandyId, ""), LoyaltyBrandHomePageActivity.getPrefs(owner.activity).getString(PrefStore.deviceUkey, ""));
        if (exchange) {
            owner.activity.showLoading("");
        } else {
            owner.activity.showInternetError();
        }
    }
}
