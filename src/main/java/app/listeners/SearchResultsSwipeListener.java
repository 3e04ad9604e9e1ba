package app.listeners;

import android.widget.AbsListView;

import com.obdarix.sandy.samples.SearchResultsActivity;

/**
 * Drops a swiped-away offer from the search results and redraws the list.
 */
public class SearchResultsSwipeListener implements SwipeDismissHelper.DismissCallback {
    public final SearchResultsActivity activity;

    public SearchResultsSwipeListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public SwipeDismissHelper.DismissResult onDismiss(AbsListView view, int position) {
        SearchResultsActivity.getResults(activity).remove(position);
        SearchResultsActivity.getAdapter(activity).notifyDataSetChanged();
        return null;
    }
}
