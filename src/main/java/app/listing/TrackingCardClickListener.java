/*
 * On click, a cardType 1 card that has tracking opens the tracking screen with its ugrId, image
 * URL, title and description. Any other card shows, through showRedeemCode, the message given to
 * the constructor.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.TrackingCardActivity;

public class TrackingCardClickListener implements View.OnClickListener {

    public final GiftCardAdapter owner;
    public final GiftCard item;
    public final String message;

    public TrackingCardClickListener(GiftCardAdapter giftCardAdapter, GiftCard giftCard, String message) {
        this.owner = giftCardAdapter;
        this.item = giftCard;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (item.cardType == 1 && item.hasTracking == 1) {
            Intent intent = new Intent(owner.context, TrackingCardActivity.class);
            // Concatenating with "" turns ugrId into a String extra, the same form
            // PurchaseClickListener sends under UGRId.
            intent.putExtra("UGRId", "" + item.ugrId);
            intent.putExtra("StoreImgUrl", item.storeImgUrl);
            intent.putExtra("Title", item.title);
            intent.putExtra("Description", item.desc);
            owner.context.startActivity(intent);
        } else {
            owner.showRedeemCode(message);
        }
    }
}
