/*
 * Runnable that rebuilds the two offer lists of the offers screen from its filtered offers. It
 * empties both holding lists and sorts each filtered offer by its isLoyaltyAd flag. It hides the
 * titles and the ex list, then binds a fresh adapter to each list that has entries. After one
 * second, DelayedRefreshRunnable hides the loading indicator that ViewOffersItemClickListener2
 * showed.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.obdarix.sandy.samples.ViewOffersActivity;
import app.listing.StoreListAdapter2;
import app.model.Ad2;
import app.notify.AppGlobals;

import java.util.ArrayList;

/**
 * Splits the filtered offers into two lists and rebinds both offer lists.
 */
public class ViewOffersRefresher implements Runnable {

    public final ViewOffersItemClickListener2 owner;

    public ViewOffersRefresher(ViewOffersItemClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewOffersActivity.getOtherOffersList(owner.activity).setVisibility(View.VISIBLE);
        ViewOffersActivity.getNoOffersText(owner.activity).setVisibility(View.GONE);
        // New lists are created on each run so that offers from an earlier brand filter do not
        // remain.
        ViewOffersActivity.setOtherOffers(owner.activity, new ArrayList<Ad2>());
        ViewOffersActivity.setExOffers(owner.activity, new ArrayList<Ad2>());

        // With an empty filtered list, both holding lists stay empty, every list and title ends
        // hidden, and the no-offers text is hidden as well.
        for (int i = 0; i < ViewOffersActivity.getFilteredOffers(owner.activity).size(); i++) {
            Ad2 ad = (Ad2) ViewOffersActivity.getFilteredOffers(owner.activity).get(i);
            // Loyalty offers go to the "other" list and every other one goes to the "ex" list.
            if (ad.isLoyaltyAd == 1) {
                ViewOffersActivity.getOtherOffers(owner.activity).add(ad);
            } else {
                ViewOffersActivity.getExOffers(owner.activity).add(ad);
            }
        }

        // Titles and the ex list start hidden. The other list was made visible above and is
        // hidden below when nothing is bound to it.
        ViewOffersActivity.getExOffersTitle(owner.activity).setVisibility(View.GONE);
        ViewOffersActivity.getOtherOffersTitle(owner.activity).setVisibility(View.GONE);
        ViewOffersActivity.getExOffersList(owner.activity).setVisibility(View.GONE);

        // The loyalty offers are shown through the ex title, ex list and ex adapter.
        if (ViewOffersActivity.getOtherOffers(owner.activity).size() > 0) {
            ViewOffersActivity.getExOffersTitle(owner.activity).setVisibility(View.VISIBLE);
            ViewOffersActivity.getExOffersList(owner.activity).setVisibility(View.VISIBLE);

            ViewOffersActivity.setExOffersAdapter(owner.activity, new StoreListAdapter2(
                    owner.activity,
                    ViewOffersActivity.getOtherOffers(owner.activity),
                    ViewOffersActivity.getBCode(owner.activity),
                    AppGlobals.itemNames
            ));
            ViewOffersActivity.getExOffersList(owner.activity)
                    .setAdapter(ViewOffersActivity.getExOffersAdapter(owner.activity));

            // Two or more loyalty offers give a minimum height of 250 and a single one gives 110.
            // setMinimumHeight takes pixels.
            if (ViewOffersActivity.getOtherOffers(owner.activity).size() > 1) {
                ViewOffersActivity.getExOffersList(owner.activity)
                        .setMinimumHeight(250);
            } else {
                ViewOffersActivity.getExOffersList(owner.activity)
                        .setMinimumHeight(110);
            }
        }

        if (ViewOffersActivity.getExOffers(owner.activity).size() > 0) {
            // A lone non-loyalty group is shown without a title. This title appears only when
            // loyalty offers are shown as well.
            if (ViewOffersActivity.getOtherOffers(owner.activity).size() > 0) {
                ViewOffersActivity.getOtherOffersTitle(owner.activity).setVisibility(View.VISIBLE);
            }

            // A new adapter is built on every refresh rather than updating the old one, so each
            // list reflects the current split.
            ViewOffersActivity.setOtherOffersAdapter(owner.activity, new StoreListAdapter2(
                    owner.activity,
                    ViewOffersActivity.getExOffers(owner.activity),
                    ViewOffersActivity.getBCode(owner.activity),
                    AppGlobals.itemNames
            ));
            ViewOffersActivity.getOtherOffersList(owner.activity)
                    .setAdapter(ViewOffersActivity.getOtherOffersAdapter(owner.activity));
        } else {
            ViewOffersActivity.getOtherOffersList(owner.activity).setVisibility(View.GONE);
        }

        // Delayed hide loading
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000L);
    }
}
