/*
 * Handles a gift-card dialog button, and the dialog closes first. For choice "2" with a price that
 * is not empty and not "0", status 1 does nothing more. Otherwise the price is checked against the
 * stored wham points: a price within the balance brings up a "Redeem" confirmation, and a higher
 * one a not-enough-whams alert. Any other choice shows a saved-offer success alert tagged
 * "GiftCard".
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.alert.PrefStore;
import app.model.GiftCard;

public class GiftCardRedeemClickListener implements View.OnClickListener {
    public final BaseActivity owner;
    public final Dialog dialog;
    public final String choice;
    public final GiftCard item;

    public GiftCardRedeemClickListener(BaseActivity owner, Dialog dialog, String choice, GiftCard item) {
        this.owner = owner;
        this.dialog = dialog;
        this.choice = choice;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (choice.equalsIgnoreCase("2")) {
            if (!item.price.equalsIgnoreCase("")
                    && !item.price.equalsIgnoreCase("0")) {
                if (item.status == 1) {
                    dialog.dismiss();
                } else {
                    // The price is parsed as an int and widened to double. For example, a price of
                    // "150" with 200 whams gives 150 <= 200, so the confirmation appears. A price
                    // that is not a whole number throws NumberFormatException.
                    double bal = Integer.parseInt(item.price);
                    int whams = BaseActivity.preferences.getInt(PrefStore.whamPoints, 0);
                    if (bal <= whams)
                        owner.showAlertDialog(owner, "Alert!", "Do you want to purchase this gift card ?",
                                "Yes", "No", "Redeem");
                    else {
                        owner.showAlertDialog(owner, "Alert", "You don't have enough Whams to Redeem!",
                                "Ok", "", "");
                    }
                }

            }
        } else
            owner.showAlertDialog(owner, "Success!", "Your offer has been saved in Redeemed cards section.",
                    "Ok", "", "GiftCard");

    }
}
