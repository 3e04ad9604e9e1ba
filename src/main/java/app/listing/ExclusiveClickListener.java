/*
 * On click, opens the exclusive gift card details screen for one GiftCard. It passes the card as
 * the "object" extra and "ExclusiveCards" as the "flag" extra, starting from the adapter's
 * context.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveClickListener implements View.OnClickListener {

    public final GiftCardAdapter owner;
    public final GiftCard item;

    public ExclusiveClickListener(GiftCardAdapter giftCardAdapter, GiftCard giftCard) {
        this.owner = giftCardAdapter;
        this.item = giftCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ExclusiveGCDetailsActivity.class);
        // This putExtra call compiles only because GiftCard is Serializable or Parcelable.
        intent.putExtra("object", item);
        intent.putExtra("flag", "ExclusiveCards");
        owner.context.startActivity(intent);

    }
}
