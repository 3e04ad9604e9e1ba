/*
 * Starts a gift card purchase from a pager item after checking the card's flags and points.
 * Enabled, redeemable cards with enough points get a confirm alert; other enabled, redeemable
 * cards get a prompt to upload bills.
 */
package app.listeners;

import android.view.View;

import app.model.GiftCard;
import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;
import app.analytics.UiHelper;

public class GiftCardPurchaseClickListener implements View.OnClickListener {
    public final int position;
    public final GiftCard item;
    public final LoyaltyBrandHomePageActivity.GiftCardPagerAdapter host;

    public GiftCardPurchaseClickListener(LoyaltyBrandHomePageActivity.GiftCardPagerAdapter host, GiftCard item, int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both isEnabled and canRedeem must equal 1; any other value makes the click do nothing.
        if (item.isEnabled == 1) {
            if (item.canRedeem == 1) {
                // An empty points cost blocks the purchase before Integer.parseInt is applied; otherwise the
                // result must not exceed the card's loyalty points.
                boolean purchasable = !item.points.equalsIgnoreCase("") && Integer.parseInt(item.points) <= item.loyaltyPoints;
                if (purchasable) {
                    // The selected index is stored before the alert opens, so the confirm handler
                    // can find the chosen card.
                    LoyaltyBrandHomePageActivity.setSelectedIndex(host.activity, position);
                    host.activity.showStandardAlert(host.context, "Alert!", "Do you want to purchase this gift card ?", "Yes", "No", "giftcards", item.gcId, item.storeId);
                } else {
                    // The message reads "Please upload your purchase bills of " plus the card's
                    // vendor, plus " to earn loyalty points".
                    host.activity.showAlertDialog(host.context, "Alert", UiHelper.appendTwoStrings(UiHelper.newBuilder("Please upload your purchase bills of "), item.vendor, " to earn loyalty points"), "Ok", "", "");
                }
            }
        }
    }
}
