package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.AddTransactionActivity;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

/**
 * Runs the deal's action. Status 0 activates the deal or shows the offer, status 1 opens a transaction
 * screen, and other statuses do nothing.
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
        if (deal.status == 0) {
            // With no redeem code the user is asked to activate; otherwise its QR code is
            // shown.
            if (deal.redeemCode.equalsIgnoreCase("")) {
                activity.showAlertDialog(activity, "Alert!", "Do you want to activate this deal ?", "Yes", "No", "deals", deal.code, deal.storeId);
            } else {
                activity.showOffer(deal.qrImageUrl, deal.giftCardId);
            }
        } else if (deal.status == 1) {
            Intent intent = new Intent(activity, AddTransactionActivity.class);
            intent.putExtra("from", "deals");
            // The redemption id is sent as a string under "UGRID".
            intent.putExtra("UGRID", deal.ugrId + "");
            activity.startActivity(intent);
        }
    }
}
