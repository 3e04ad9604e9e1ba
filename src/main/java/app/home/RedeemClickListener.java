/*
 * Handles the redeem button of a gift card dialog. After closing the dialog, it checks the card's
 * amount against the stored whamPoints. It then either warns the user or sends a redeem request
 * with the prefs values under userId, cityGenderKey and deviceKey.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.model.GiftCard;

public class RedeemClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;
    public final GiftCard coupon;

    public RedeemClickListener(HomeFragment fragment, Dialog dialog, GiftCard coupon) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes on every path. couponId is later parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException before any
        // request.
        dialog.dismiss();
        // An empty amount fails before Integer.parseInt sees it, and missing whamPoints counts as 0. details is
        // sent as "" + details, so a null becomes "null". A false userGiftCardRedeem result shows the
        // internet error.
        if (coupon.amount.equalsIgnoreCase("") || Integer.parseInt(coupon.amount) > HomeFragment.getPrefs(fragment).getInt(PrefStore.whamPoints, 0)) {
            ((BaseActivity) HomeFragment.getHostActivity(fragment)).showAlertDialog(HomeFragment.getHostActivity(fragment), "Alert", "You don't have enough Whams to Redeem!", "Ok", "", "");
        } else if (HomeFragment.getApiClient(fragment).userGiftCardRedeem(HomeFragment.getPrefs(fragment).getString(PrefStore.userId, ""), Integer.parseInt(coupon.couponId), "" + coupon.details, HomeFragment.getPrefs(fragment).getString(PrefStore.cityGenderKey, ""), HomeFragment.getPrefs(fragment).getString(PrefStore.deviceKey, ""))) {
            ((BaseActivity) HomeFragment.getHostActivity(fragment)).showLoading("");
        } else {
            ((BaseActivity) HomeFragment.getHostActivity(fragment)).showInternetError();
        }
    }
}
