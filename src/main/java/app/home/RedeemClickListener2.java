/*
 * Always closes the gift-card dialog first. When text is "2", it checks the card's points against
 * the stored whamPoints balance. For any other text, it opens the gift card offer. The fragment
 * must implement RedeemOffer and RewardListener, or the casts throw.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import app.alert.PrefStore;
import app.callbacks.RedeemOffer;
import app.callbacks.RewardListener;
import app.listeners.BaseActivity;
import app.model.GiftCard;

public class RedeemClickListener2 implements View.OnClickListener {

    public final GiftCard product;
    public final String text;
    public final HomeFragment activity;
    public final Dialog dialog;

    public RedeemClickListener2(HomeFragment homeFragment, Dialog dialog, String str, GiftCard giftCard) {
        this.activity = homeFragment;
        this.dialog = dialog;
        this.text = str;
        this.product = giftCard;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.text.equalsIgnoreCase("2")) {
            // Empty points, or Integer.parseInt giving 0 for them, only closes the dialog.
            if (!this.product.points.equalsIgnoreCase("") && Integer.parseInt(this.product.points) != 0) {
                // A card with redeemStatus 1 goes no further. Otherwise the parsed points are
                // compared with the balance, which defaults to 0. For example, 500 needed against
                // 300 held shows the alert, while 300 against 500 opens the feedback dialog.
                if (this.product.redeemStatus == 1) {
                    this.dialog.dismiss();
                } else if (this.product.points.equalsIgnoreCase("") || Integer.parseInt(this.product.points) > HomeFragment.getPrefs(this.activity).getInt(PrefStore.whamPoints, 0)) {
                    ((BaseActivity) HomeFragment.getHostActivity(this.activity)).showAlertDialog(HomeFragment.getHostActivity(this.activity), "Alert", "You don't have enough Whams to Redeem!", "Ok", "", "");
                } else {
                    ((BaseActivity) HomeFragment.getHostActivity(this.activity)).showFeedbackDialog((RedeemOffer) this.activity);
                }
            }
        } else {
            ((BaseActivity) HomeFragment.getHostActivity(this.activity)).showGiftCardOffer((RewardListener) this.activity);
        }
    }
}
