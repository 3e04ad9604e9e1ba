/*
 * Opens the shopping view for the clicked search result. The list position picks the item from the
 * activity's results, and that item is passed as a Serializable extra under "object".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.SearchResultsActivity;
import com.obdarix.sandy.samples.ShoppingViewActivity;

import java.io.Serializable;

public class SearchResultsItemSelectListener implements AdapterView.OnItemClickListener {
    public final SearchResultsActivity activity;

    public SearchResultsItemSelectListener(SearchResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        Intent object = new Intent(activity, ShoppingViewActivity.class);
        // CLEAR_TOP brings an existing shopping view in the task forward and drops the screens
        // above it.
        object.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // arg2 is the adapter position, so the results list must match the adapter's order. The
        // cast throws if the item is not Serializable.
        object.putExtra("object", (Serializable) SearchResultsActivity.getResults(activity).get(arg2));
        activity.startActivity(object);

    }
};
