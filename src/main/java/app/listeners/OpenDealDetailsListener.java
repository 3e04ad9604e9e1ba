package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

/**
 * Opens the details screen for one deal.
 */
public class OpenDealDetailsListener implements View.OnClickListener {
    public final RestaurantHomePage1.DealPagerAdapter holder;
    public final GiftCard item;

    public OpenDealDetailsListener(RestaurantHomePage1.DealPagerAdapter holder, GiftCard item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.context, AllDealsDetailsActivity.class);
        // The deal's gcId is passed under the key "CntxId"; the details screen must read that
        // exact key.
        intent.putExtra("CntxId", item.gcId);
        holder.context.startActivity(intent);
    }
}
