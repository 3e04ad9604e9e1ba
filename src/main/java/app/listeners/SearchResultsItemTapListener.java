/*
 * Performs the same navigation as the item-select listener, but through a scroll-aware list's tap
 * callback. The tapped position picks a result, which is sent to the shopping view as a
 * Serializable extra. Scroll-state changes are ignored.
 */
package app.listeners;

import android.content.Intent;
import android.widget.AbsListView;

import com.obdarix.sandy.samples.SearchResultsActivity;
import com.obdarix.sandy.samples.ShoppingViewActivity;

import java.io.Serializable;

import app.util.Logger;

public class SearchResultsItemTapListener implements ScrollStateListView.AbsListItemClickListener {
    public final SearchResultsActivity activity;

    public SearchResultsItemTapListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onItemTap(AbsListView parent, int position) {
        Logger.error("Working ", "Working Working");

        Intent object = new Intent(activity, ShoppingViewActivity.class);
        object.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // position must be a valid index into the activity's results list, or get throws
        // IndexOutOfBoundsException before anything starts.
        object.putExtra("object", (Serializable) SearchResultsActivity.getResults(activity).get(position));
        activity.startActivity(object);
    }
};
