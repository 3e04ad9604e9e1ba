/*
 * On click, shows the offer dialog through GiftCardAdapter.showOfferDialog with this card's
 * rdmQrImgUrl, the same call PurchaseClickListener falls back to.
 */
package app.listing;

import android.view.View;

import app.model.GiftCard;

public class ItemClickListener implements View.OnClickListener {

    public final GiftCardAdapter owner;
    public final GiftCard item;

    public ItemClickListener(GiftCardAdapter giftCardAdapter, GiftCard giftCard) {
        this.owner = giftCardAdapter;
        this.item = giftCard;
    }

    @Override
    public void onClick(View v) {
        GiftCardAdapter.showOfferDialog(owner, item.rdmQrImgUrl);
    }
}
