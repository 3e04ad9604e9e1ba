/*
 * Opens the offline terms screen with the whole GiftCard as "object". It does so only when the
 * card has a terms heading and either terms text or at least one terms list entry; otherwise the
 * click does nothing.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;

import com.obdarix.sandy.samples.OfflineTermsandConditionsActivity;

public class TermsClickListener implements View.OnClickListener {
    public final DealsExpandableAdapter owner;
    public final GiftCard item;

    public TermsClickListener(DealsExpandableAdapter fragment, GiftCard giftCard) {
        this.owner = fragment;
        this.item = giftCard;
    }

    @Override
    public void onClick(View v) {
        // Example: heading "T&C" with empty text and two list entries opens the screen, while any
        // content with an empty heading does not.
        if ((!item.termsText.equalsIgnoreCase("") || item.termsList.size() > 0) && !item.termsHeading.equalsIgnoreCase("")) {
            Intent i = new Intent(DealsExpandableAdapter.getContext(owner), OfflineTermsandConditionsActivity.class);
            i.putExtra("object", item);
            DealsExpandableAdapter.getContext(owner).startActivity(i);
        }
    }
}
