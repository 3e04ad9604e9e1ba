/*
 * Click handler for one deal in the home screen's active-deals pager, acting through the adapter's
 * screen and context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.AddTransactionActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class DealActionListener implements View.OnClickListener {

    public final WhamHomeScreen.ActiveDealsPagerAdapter holder;
    public final GiftCard deal;

    public DealActionListener(WhamHomeScreen.ActiveDealsPagerAdapter holder, GiftCard deal) {
        this.holder = holder;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        // Status 0 shows the deal code in place, status 1 opens the add-transaction screen; any other
        // status does nothing.
        switch (this.deal.status) {
            case 0:
                // The redeem code and the gift card ID are passed to the home screen's
                // showDealCode, so no new activity starts.
                this.holder.screen.showDealCode(this.deal.redeemCode, this.deal.gcId);
                break;
            case 1:
                Intent i=new Intent(this.holder.context, AddTransactionActivity.class);
                // "from" tells the add-transaction screen that it was opened from deals, and UGRID
                // is sent as a string, so ugrId 42 becomes "42".
                i.putExtra("from","deals");
                i.putExtra("UGRID",""+ this.deal.ugrId);
                this.holder.context.startActivity(i);
                break;
        }
    }
}
