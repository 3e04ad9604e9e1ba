/*
 * Rebuilds the two offer lists of ViewOffersActivity from its filtered offers and decides which
 * lists and titles are visible. Loyalty offers, held in otherOffers, are shown in the ex-offers
 * list under the ex-offers title. Offers held in exOffers are shown in the other-offers list. The
 * loading indicator is hidden at the end.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ViewOffersActivity;

import java.util.ArrayList;

import app.listing.StoreListAdapter2;
import app.model.Ad2;
import app.notify.AppGlobals;

public class ViewOffersRefreshRunnable implements Runnable {
    public final ViewOffersActivity activity;

    public ViewOffersRefreshRunnable(ViewOffersActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        ViewOffersActivity.getOtherOffersList(this.activity).setVisibility(View.VISIBLE);
        ViewOffersActivity.getNoOffersText(this.activity).setVisibility(View.GONE);
        // Fresh lists replace the old ones, so offers from an earlier run are not carried over.
        ViewOffersActivity.setExOffers(this.activity,new ArrayList<Ad2>());
        ViewOffersActivity.setOtherOffers(this.activity, new ArrayList<Ad2>());
        for (int i = 0; i < ViewOffersActivity.getFilteredOffers(this.activity).size(); i++) {
            Ad2 adObj = (Ad2) (ViewOffersActivity.getFilteredOffers(this.activity).get(i));
            // Loyalty offers go to the other-offers list. Any other offer goes to ex-offers only
            // when its bcode is 0, and is dropped otherwise.
            if (adObj.isLoyaltyAd == 1) {
                ViewOffersActivity.getOtherOffers(this.activity).add(adObj);
            } else if (adObj.bcode == 0) {
                ViewOffersActivity.getExOffers(this.activity).add(adObj);
            }
        }
        // Both titles and the ex-offers list start hidden; the other-offers list stays visible
        // from the top of this method.
        ViewOffersActivity.getExOffersTitle(this.activity).setVisibility(View.GONE);
        ViewOffersActivity.getOtherOffersTitle(this.activity).setVisibility(View.GONE);
        ViewOffersActivity.getExOffersList(this.activity).setVisibility(View.GONE);
        if (ViewOffersActivity.getOtherOffers(this.activity).size() > 0) {
            ViewOffersActivity.getExOffersTitle(this.activity).setVisibility(View.VISIBLE);
            ViewOffersActivity.getExOffersList(this.activity).setVisibility(View.VISIBLE);
            // The ex-offers list and its title appear only when at least one loyalty offer exists.
            ViewOffersActivity.setExOffersAdapter(this.activity, new StoreListAdapter2(this.activity, ViewOffersActivity.getOtherOffers(this.activity), ViewOffersActivity.getBCode(this.activity), AppGlobals.itemNames));
            ViewOffersActivity.getExOffersList(this.activity).setAdapter(ViewOffersActivity.getExOffersAdapter(this.activity));
            // The minimum height gives the list room for one row or for several, depending on how
            // many loyalty offers there are.
            if (ViewOffersActivity.getOtherOffers(this.activity).size() > 1) {
                ViewOffersActivity.getExOffersList(this.activity).setMinimumHeight(250);
            } else if (ViewOffersActivity.getOtherOffers(this.activity).size() == 1) {
                ViewOffersActivity.getExOffersList(this.activity).setMinimumHeight(110);
            }
        }
        if (ViewOffersActivity.getExOffers(this.activity).size() > 0) {
            // The other-offers title appears only when both groups are non-empty. Example: 2
            // loyalty and 0 other offers shows only the first list with its title. 0 and 3 fills
            // the second list but shows it with no title.
            if (ViewOffersActivity.getOtherOffers(this.activity).size() > 0) {
                ViewOffersActivity.getOtherOffersTitle(this.activity).setVisibility(View.VISIBLE);
            }
            ViewOffersActivity.setOtherOffersAdapter(this.activity, new StoreListAdapter2(this.activity, ViewOffersActivity.getExOffers(this.activity), ViewOffersActivity.getBCode(this.activity), AppGlobals.itemNames));
            ViewOffersActivity.getOtherOffersList(this.activity).setAdapter(ViewOffersActivity.getOtherOffersAdapter(this.activity));
        }
        this.activity.hideLoading();
    }
}
