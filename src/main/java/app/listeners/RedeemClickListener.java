/*
 * Click handler for the redeem button on the loyalty brand page: for the selected deal it asks for
 * confirmation when the points are enough, otherwise it explains how to earn more.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorLoyaltyBrandHomePageActivity;

public class RedeemClickListener implements View.OnClickListener {

    public final EnamorLoyaltyBrandHomePageActivity activity;

    public RedeemClickListener(EnamorLoyaltyBrandHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If either flag is not 1, the click is ignored.
        if (EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(this.activity).isEnabled == 1 && EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(this.activity).canRedeem == 1) {
            // The cost is kept as a string, and an empty one counts as not affordable; a cost of
            // 500 with 450 loyalty points shows the alert, while 500 with 500 asks for
            // confirmation.
            if (!EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(this.activity).points.equalsIgnoreCase("") && Integer.parseInt(EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(this.activity).points) <= EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(this.activity).loyaltyPoints)
                this.activity.showPopup(this.activity, "  ", "Do you want to redeem this deal ?", "Yes", "No", "giftcards", EnamorLoyaltyBrandHomePageActivity.getSelectedDeal(this.activity).gcId, EnamorLoyaltyBrandHomePageActivity.getBrand(this.activity).brandId, EnamorLoyaltyBrandHomePageActivity.getBrand(this.activity).vendorId);
            else
                this.activity.showAlertDialog(this.activity, "Alert", "You do not have enough Loyalty points to redeem. You can earn Loyalty points by uploading the purchase bills and Referring your freinds", "Ok", "", "");
        }
    }
}
