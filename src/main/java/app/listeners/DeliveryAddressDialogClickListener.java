/*
 * Handles the button of a delivery-address dialog. It closes the dialog, then sends the user back
 * to a screen chosen by the activity's recorded origin.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.DeliveryAddressActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;
import com.obdarix.sandy.samples.RedeemCardsActivity;

public class DeliveryAddressDialogClickListener implements View.OnClickListener {

    public final DeliveryAddressActivity activity;
    public final Dialog dialog;

    public DeliveryAddressDialogClickListener(DeliveryAddressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is dismissed first, on both paths, before the next activity is started.
        dialog.dismiss();

        Intent intent;
        // An origin of "lolredeem", in any letter case, returns to brand selection with CLEAR_TOP.
        // Any other origin opens the redeem cards screen with from=gift cards. A null origin would
        // throw NullPointerException here.
        if (DeliveryAddressActivity.getOrigin(activity).equalsIgnoreCase("lolredeem")) {
            intent = new Intent(activity, LoyaltySelectBrandActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(activity, RedeemCardsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", "gift cards");
        }
        activity.startActivity(intent);
    }
}
