package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.AddTransactionActivity;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

/**
 * Runs the deal's action. Type 0 activates the deal or shows the offer, type 1 opens a transaction
 * screen, and other types do nothing.
 */
public class DealActionClickListener implements View.OnClickListener {
    public final AllDealsDetailsActivity activity;
    public final GiftCard deal;

    public DealActionClickListener(AllDealsDetailsActivity activity, GiftCard deal) {
        this.activity = activity;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        if (deal.actionType == 0) {
            // With no activation code the user is asked to activate; otherwise the redeem code is
            // shown.
            if (deal.activationCode.equalsIgnoreCase("")) {
                activity.showAlertDialog(activity, "Alert!", "Do you want to activate this deal ?", "Yes", "No", "deals", deal.code, deal.storeId);
            } else {
                activity.showOffer(deal.redeemCode, deal.code);
            }
        } else if (deal.actionType == 1) {
            Intent intent = new Intent(activity, AddTransactionActivity.class);
            intent.putExtra("from", "deals");
            // The deal id is sent as a string under "UGRID".
            intent.putExtra("UGRID", deal.dealId + "");
            activity.startActivity(intent);
        }
    }
}
