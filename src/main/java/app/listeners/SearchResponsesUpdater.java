package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.SearchResponsesActivity;

import app.listing.OfferListAdapter;
import app.notify.AppGlobals;

/**
 * Shows the offers found as a list, hiding the grid and the "no offers" text.
 */
public class SearchResponsesUpdater implements Runnable {
    public final SearchResponsesActivity activity;

    public SearchResponsesUpdater(SearchResponsesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SearchResponsesActivity.getListLayout(activity).setVisibility(View.VISIBLE);
        SearchResponsesActivity.getGridLayout(activity).setVisibility(View.GONE);
        SearchResponsesActivity.getNoOffersText(activity).setVisibility(View.GONE);
        SearchResponsesActivity.setAdapter(activity, new OfferListAdapter(activity, SearchResponsesActivity.getResponses(activity), 0, AppGlobals.itemNames));
        SearchResponsesActivity.getResultsListView(activity).setAdapter(SearchResponsesActivity.getAdapter(activity));
    }
}
