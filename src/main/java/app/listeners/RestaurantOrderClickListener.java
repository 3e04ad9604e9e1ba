/*
 * Redeems a gift card from the restaurant home page's alert. It closes the secondary alert, then
 * asks the store presenter to redeem using the user id, both codes from the dialog and two further
 * stored preference ids.
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantOrderClickListener implements View.OnClickListener {
    public final RestaurantHomePage1.AlertDialogRunnable owner;
    public RestaurantOrderClickListener(RestaurantHomePage1.AlertDialogRunnable owner) {
        this.owner = owner;
    }

    public void onClick(View v) {

        owner.activity.secondaryAlert.dismiss();
        if (RestaurantHomePage1.getStorePresenter(owner.activity).userGiftCardRedeem(RestaurantHomePage1.getPrefs(owner.activity).getString(PrefStore.userId, ""),
                RestaurantHomePage1.AlertDialogRunnable.getCodeA(owner), "" +
                        RestaurantHomePage1.AlertDialogRunnable.getCodeB(owner),
                RestaurantHomePage1.getPrefs(owner.activity).getString(PrefStore.sandyId, ""), RestaurantHomePage1.getPrefs(owner.activity).getString(PrefStore.deviceUkey, ""))) {
            // A true result shows the loading indicator; false shows the internet error.
            owner.activity.showLoading("");
        } else
            owner.activity.showInternetError();
    }
}
