/*
 * Closes a dialog and sends the user to one of two redeem screens, chosen by where the add-address
 * flow was entered from. Both targets use FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the
 * task is brought forward and the screens above it are removed.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddAddressActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;
import com.obdarix.sandy.samples.RedeemCardsActivity;

public class AddAddressRedeemClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final AddAddressActivity activity;

    public AddAddressRedeemClickListener(AddAddressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the target is chosen, so it closes whichever branch follows.
        dialog.dismiss();
            
        Intent extraAddAddress;
        // The match ignores case, so "LOLREDEEM" also goes to brand selection. Any other value,
        // including an empty string, goes to the redeem-cards screen. The source must not be null
        // or equalsIgnoreCase throws.
        if(AddAddressActivity.getSource(activity).equalsIgnoreCase("lolredeem")){
            extraAddAddress = new Intent(activity, LoyaltySelectBrandActivity.class);
            extraAddAddress.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else
        {
            extraAddAddress = new Intent(activity, RedeemCardsActivity.class);
            extraAddAddress.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only this branch tags the target with a "from" extra.
            extraAddAddress.putExtra("from", "gift cards");
        }

        activity.startActivity(extraAddAddress);
    }
};
