/*
 * Opens AllDealsDetailsActivity from the adapter's context and passes the deal's gcId as the
 * "CntxId" extra; the adapter's context is read at click time.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AllDealsDetailsActivity;

import app.model.GiftCard;

public class OpenDealDetailsListener implements View.OnClickListener {

    public final GiftCard deal;
    public final ActiveDealsAdapter parent;

    public OpenDealDetailsListener(ActiveDealsAdapter activeDealsAdapter, GiftCard deal) {
        super();
        this.parent = activeDealsAdapter;
        this.deal = deal;
    }

    @Override
    public void onClick(View view) {
        Intent splash = new Intent(parent.context, AllDealsDetailsActivity.class);
        splash.putExtra("CntxId", deal.gcId);
        parent.context.startActivity(splash);
    }
}
