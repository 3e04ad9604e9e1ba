/*
 * Click handler that opens the deal details screen for one gift card from the active-deals pager,
 * starting it from the adapter's context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class DealClickListener implements View.OnClickListener {

    public final WhamHomeScreen.ActiveDealsPagerAdapter holder;
    public final GiftCard deal;

    public DealClickListener(WhamHomeScreen.ActiveDealsPagerAdapter holder, GiftCard deal) {
        this.holder = holder;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.context, AllDealsDetailsActivity.class);
        // The details screen gets the gift card ID under the key "CntxId".
        i.putExtra("CntxId", deal.gcId);
        holder.context.startActivity(i);
    }
}
