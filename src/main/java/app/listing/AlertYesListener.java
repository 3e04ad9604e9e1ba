/*
 * Handles the confirm button of the redeem alert: it closes the adapter's dialog, then asks the
 * adapter's API helper to redeem the task's gift card id and quantity.
 */
package app.listing;

import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.listeners.BaseActivity;

public class  AlertYesListener implements View.OnClickListener {
    public final GiftCardAdapter.AlertRunnable task;
    public AlertYesListener(GiftCardAdapter.AlertRunnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.outer.alertDialog.dismiss();
        // User id and the two other ids are read from preferences and default to empty strings;
        // the quantity is sent as decimal text, so 2 becomes "2".
        boolean status = task.outer.redeemManager.userGiftCardRedeem(task.outer.preferences.getString(PrefStore.userId, ""),
                task.redeemId, UiHelper.newBuilder("").append(task.quantity).toString(),
                task.outer.preferences.getString(PrefStore.sandyId, ""), task.outer.preferences.getString(PrefStore.deviceUkey, ""));
        // True shows the activity's loading view and false shows its internet error; both casts
        // require the adapter's context to be a BaseActivity.
        if (status) {
            ((BaseActivity) task.outer.context).showLoading("");
        } else {
            ((BaseActivity) task.outer.context).showInternetError();
        }
    }
}
