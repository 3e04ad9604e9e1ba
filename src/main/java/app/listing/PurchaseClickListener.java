/*
 * Handles a tap on a gift card. It first tells the adapter's callback which card was chosen, then
 * branches on card type. A card whose cardType is not 1 is offered for purchase when its points
 * price fits the points available. A cardType 1 card with a receipt opens tracking or shows its
 * redeem code, and any other cardType 1 card shows the offer dialog. A refused purchase casts the
 * adapter's context to BaseActivity.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.model.GiftCard;
import com.obdarix.sandy.samples.TrackingCardActivity;

public class PurchaseClickListener implements View.OnClickListener {

    public final GiftCardAdapter owner;
    public final int index;
    public final GiftCard item;

    public PurchaseClickListener(GiftCardAdapter giftCardAdapter, int index, GiftCard giftCard) {
        this.owner = giftCardAdapter;
        this.index = index;
        this.item = giftCard;
    }

    @Override
    public void onClick(View v) {
        // The callback runs on every click, before any branch, with the adapter's mode and this
        // card's index.
        owner.callback.onSelected(owner.mode, index);
        if (item.cardType != 1) {
            // offer the purchase only when the price fits the available limit, else explain why not
            String msg;
            BaseActivity baseActivity;
            // Loyalty cards are checked against the card's own lyltPoints; the others are
            // checked against the stored whamPoints.
            if (item.isLylt == 1) {
                // An empty price never qualifies, and the short-circuit keeps Integer.parseInt from being
                // called on it.
                boolean result = !item.points.equalsIgnoreCase("") && Integer.parseInt(item.points) <= item.lyltPoints;
                // For example, points "500" against lyltPoints 450 fails 500 <= 450, so the
                // upload-bills message is built instead; a points value that is not an integer
                // makes parseInt throw NumberFormatException.
                if (result) {
                    owner.showAlert(owner.context, "Alert!", "Do you want to purchase this gift card ?",
                            "Yes", "No", "giftcards", item.gcId, item.cardName);
                    return;
                } else {
                    baseActivity = (BaseActivity) owner.context;
                    msg = UiHelper.concatWithSuffix(UiHelper.newBuilder("Please upload your purchase bills of "), item.vendor, " to earn loyalty points");
                }
            } else {
                // Points under PrefStore.whamPoints default to 0 when absent, so any positive
                // price is then refused.
                boolean result = !item.points.equalsIgnoreCase("") && Integer.parseInt(item.points) <= owner.preferences.getInt(PrefStore.whamPoints, 0);
                if (result) {
                    owner.showAlert(owner.context, "Alert!", "Do you want to purchase this gift card ?",
                            "Yes", "No", "giftcards", item.gcId, item.cardName);
                    return;
                } else {
                    baseActivity = (BaseActivity) owner.context;
                    msg = "You don't have enough Whams to Redeem!";
                }
            }
            // Reached only from the two refusal branches, since both purchase offers return right
            // after showAlert.
            baseActivity.showAlertDialog(owner.context, "Alert", msg, "Ok", "", "");
        } else if (item.cardType == 1 && item.hasReceipt == 1) {
            if (item.hasTracking == 1) {
                Intent intent = new Intent(owner.context, TrackingCardActivity.class);
                intent.putExtra("UGRId", item.ugrId + "");
                intent.putExtra("StoreImgUrl", item.storeImgUrl);
                intent.putExtra("Title", item.title);
                intent.putExtra("Description", item.desc);
                owner.context.startActivity(intent);
            } else {
                // Wraps the redeem code in an HTML page whose style loads the Gotham font from the
                // app's assets, and hands the page to showRedeemCode.
                String message = UiHelper.concatWithSuffix(new StringBuilder().append("<html>")
                        .append("<head><style>"
                                + "@font-face {font-family: 'Gotham';"
                                + "src: url('file:///android_asset/Gotham-Light.otf');}" + "body {font-family: 'Gotham';font-size: 10pt;background-color:#EBEBEB}</style></head>")
                        .append("<body style=\"font-family: Gotham\">"),
                        item.rdmCode, "</body></html>");
                owner.showRedeemCode(message);
            }
        } else {
            GiftCardAdapter.showOfferDialog(owner, item.rdmQrImgUrl);
        }
    }
}
