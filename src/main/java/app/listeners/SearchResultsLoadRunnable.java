/*
 * Rebuilds the search results list. A new OfferListAdapter over the activity's results, with 0 and
 * the global item names, is stored on the activity. It is then set on the list view, and
 * refreshList is called.
 */
package app.listeners;

import app.listing.OfferListAdapter;
import app.notify.AppGlobals;
import com.obdarix.sandy.samples.SearchResultsActivity;

public class SearchResultsLoadRunnable implements Runnable {
    public final SearchResultsActivity activity;

    public SearchResultsLoadRunnable(SearchResultsActivity searchResultsActivity) {
        activity = searchResultsActivity;
    }

    @Override
    public void run() {
        com.obdarix.sandy.samples.SearchResultsActivity.setAdapter(activity, new OfferListAdapter(activity, com.obdarix.sandy.samples.SearchResultsActivity.getResults(activity), 0, AppGlobals.itemNames));
        // The adapter is read back from the activity after being stored, so the list view and the
        // activity hold the same instance when refreshList runs.
        com.obdarix.sandy.samples.SearchResultsActivity.getResultsList(activity).setAdapter(com.obdarix.sandy.samples.SearchResultsActivity.getAdapter(activity));
        activity.refreshList();
    }
}
