/*
 * Closes the dialog, then navigates based on where the address screen was opened from.
 * "lolredeem", in any case, opens loyalty brand selection. Anything else opens the redeemed cards
 * list with "from" set to "gift cards". Both use CLEAR_TOP, and the address activity itself is not
 * finished here.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;
import com.obdarix.sandy.samples.ProductDeliveryAddressActivity;
import com.obdarix.sandy.samples.RedeemCardsActivity;

public class RedeemNavigateListener implements View.OnClickListener {
    public final ProductDeliveryAddressActivity activity;
    public final Dialog dialog;

    public RedeemNavigateListener(ProductDeliveryAddressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent;
        if (ProductDeliveryAddressActivity.getLolFrom(activity)
                .equalsIgnoreCase("lolredeem")) {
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
