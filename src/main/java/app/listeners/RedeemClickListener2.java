/*
 * Handles the confirm tap in a redeem dialog. It closes the dialog, then either sends a loyalty
 * redeem request at once or, when the selected deal needs delivery, opens the address screen with
 * the brand, deal and message. Data comes from the activity that owns the dialog runnable, through
 * its static accessors.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.EnamorAddAddressActivity;
import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

public class RedeemClickListener2 implements View.OnClickListener {

    public final EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable holder;

    public RedeemClickListener2(EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before either path runs, so it is gone even when the request fails.
        holder.owner.secondaryAlert.dismiss();

        // deliveryRequired 0 redeems at once; any other value opens the address screen first.
        if (EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(holder.owner).deliveryRequired == 0) {
            // The user, sandy and device ids come from preferences, with an empty string as the
            // default. The empty StringBuilder appends turn the extra and label values into
            // strings, and the trailing arguments are fixed constants.
            if (EnamorLoyaltyBrandHomePageActivity.getServerRequest(holder.owner).addUserLoyaltyRedeem(EnamorLoyaltyBrandHomePageActivity.getPrefs(holder.owner).getString(PrefStore.userId, "")
                    ,  EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable.getCode(holder), new StringBuilder("").append(EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable.getExtra(holder)).toString(), new StringBuilder("").append(EnamorLoyaltyBrandHomePageActivity.ShowDialogRunnable.getLabel(holder)).toString(),
                    EnamorLoyaltyBrandHomePageActivity.getPrefs(holder.owner).getString(PrefStore.sandyId, ""), EnamorLoyaltyBrandHomePageActivity.getPrefs(holder.owner).getString(PrefStore.deviceUkey, ""),
                    "0", "", "", "", "", "","0","0")) {
                // The loader appears only when the request was sent; a false return calls
                // showInternetError instead.
                holder.owner.showLoading("");
                return;
            }
            holder.owner.showInternetError();
            return;
        }
        Intent intent = new Intent(holder.owner, EnamorAddAddressActivity.class);
        intent.putExtra("allobject", EnamorLoyaltyBrandHomePageActivity.getBrand(holder.owner));
        intent.putExtra("object", EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(holder.owner));
        intent.putExtra("Message", EnamorLoyaltyBrandHomePageActivity.getMessage(holder.owner));
        intent.putExtra("lolfrom", "lolredeem");
        // deliveryType 1 sends IsEm "0" and 2 sends "1"; any other value adds no IsEm extra.
        if (EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(holder.owner).deliveryType == 1) {
            intent.putExtra("IsEm", "0");
        } else if (EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(holder.owner).deliveryType == 2) {
            intent.putExtra("IsEm", "1");
        }
        // No redeem request is sent from this path.
        holder.owner.startActivity(intent);
    }
}
