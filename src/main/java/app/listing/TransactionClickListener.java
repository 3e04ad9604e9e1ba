/*
 * Routes a gift card click by its type. Type 1 opens the add transaction screen with "deals" as
 * "from" and the ugrId as text under "UGRID". Type 0 shows the QR offer dialog through the
 * adapter's callback when status is 1, and otherwise the adapter's redeem code dialog. Other types
 * do nothing.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;

import app.model.GiftCard;

public class TransactionClickListener implements View.OnClickListener {
    public final DealsExpandableAdapter owner;
    public final GiftCard item;

    public TransactionClickListener(DealsExpandableAdapter fragment, GiftCard giftCard) {
        owner = fragment;
        item = giftCard;
    }

    @Override
    public void onClick(View v) {
        if (item.type == 1) {
            Intent i = new Intent(DealsExpandableAdapter.getContext(owner), AddTransactionActivity.class);
            i.putExtra("from", "deals");
            i.putExtra("UGRID", "" + item.ugrId);
            DealsExpandableAdapter.getContext(owner).startActivity(i);
        } else if (item.type == 0) {
            if (item.status == 1) {
                DealsExpandableAdapter.getCallback(owner).showOfferDialog(item.rdmQrImgUrl, item.gcId);
            } else {
                owner.showRedeemCodeDialog(item.rdmCode);
            }
        }
    }
}
