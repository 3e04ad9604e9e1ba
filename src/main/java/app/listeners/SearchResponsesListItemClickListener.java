package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.SearchResponsesActivity;
import com.obdarix.sandy.samples.ShoppingViewActivity;

import java.io.Serializable;

/**
 * Opens the tapped offer of the search list in the shopping view.
 */
public class SearchResponsesListItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchResponsesActivity activity;

    public SearchResponsesListItemClickListener(SearchResponsesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ShoppingViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("object", (Serializable) SearchResponsesActivity.getResponses(activity).get(position));
        activity.startActivity(intent);
    }
}
