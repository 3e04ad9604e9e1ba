/*
 * Opens AllDealsDetailsActivity for the tapped deal. It passes the GiftCard under the extra key
 * "object" and starts the activity from the owning adapter's context.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AllDealsDetailsActivity;

import app.model.GiftCard;

public class DealDetailsClickListener implements View.OnClickListener {

    public final GiftCard deal;
    public final DealsRecyclerAdapter owner;

    public DealDetailsClickListener(DealsRecyclerAdapter owner, GiftCard deal) {
        this.owner = owner;
        this.deal = deal;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, AllDealsDetailsActivity.class);
        intent.putExtra("object", deal);
        owner.context.startActivity(intent);
    }
}
