/*
 * Click handler for the purchase button of the deal details alert: it closes the alert, then asks
 * the screen's presenter to redeem the deal's gift card, passing the user, device and id values
 * read from shared preferences and the deal's points as text.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AllDealsDetailsActivity;

import app.analytics.UiHelper;
import app.alert.PrefStore;

/**
 * Dismisses the alert and submits the deal purchase.
 */
public class AllDealsPurchaseListener implements View.OnClickListener {

    public final AllDealsDetailsActivity.AlertRunnable holder;

    public AllDealsPurchaseListener(AllDealsDetailsActivity.AlertRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.secondaryAlert.dismiss();
        // The alert is closed first in both outcomes. A true result from the presenter shows the
        // loading indicator and false shows the internet error. Preference keys with no stored
        // value are sent as "".
        if (AllDealsDetailsActivity.getPresenter(holder.activity)
                .userGiftCardRedeem(
                        BaseActivity.PointsFormatter.prefs.getString(PrefStore.userId, ""),
                        AllDealsDetailsActivity.getDeal(holder.activity).giftCardId,
                        UiHelper.newBuilder("").append(AllDealsDetailsActivity.getDeal(holder.activity).points).toString(),
                        BaseActivity.PointsFormatter.prefs.getString(PrefStore.sandyId, ""),
                        BaseActivity.PointsFormatter.prefs.getString(PrefStore.deviceUkey, ""))) {
            holder.activity.showLoading("");
        } else {
            holder.activity.showInternetError();
        }
    }
}
