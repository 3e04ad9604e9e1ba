/*
 * Turns a tap on a search result into a new screen. The activity's mode picks both the target
 * activity and which result list supplies the tapped item. Each target opens with
 * FLAG_ACTIVITY_CLEAR_TOP and gets two extras: the item's id under one mode-specific key and its
 * name under another.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.CategoriesActivity;
import com.obdarix.sandy.samples.CuisinesActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.SearchResponsesActivity;

public class SearchResultsItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchResponsesActivity activity;

    public SearchResultsItemClickListener(SearchResponsesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

        Intent i;
        String key;
        String value;

        // Mode 1 reads the brand results and mode 2 the category results. Any other mode value
        // falls through to CuisinesActivity with getSerBrandResult. The list is indexed by pos
        // directly, so pos must be within the items of the list that mode selects.
        if (SearchResponsesActivity.getMode(activity) == 1) {

            i = new Intent(activity, RestaurantHomePage1.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("brandID", SearchResponsesActivity.getBrandResult(activity).items.get(pos).id);

            key = "BrandName";
            value = SearchResponsesActivity.getBrandResult(activity).items.get(pos).name;

        } else if (SearchResponsesActivity.getMode(activity) == 2) {

            i = new Intent(activity, CategoriesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("CtgId", SearchResponsesActivity.getCategoryResult(activity).items.get(pos).id);

            key = "ctgName";
            value = SearchResponsesActivity.getCategoryResult(activity).items.get(pos).name;
        } else {

            i = new Intent(activity, CuisinesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.putExtra("CusinId", SearchResponsesActivity.getSerBrandResult(activity).items.get(pos).id);

            key = "CusinName";
            value = SearchResponsesActivity.getSerBrandResult(activity).items.get(pos).name;
        }

        // Every branch sets key and value, so the name extra is added in each mode, after the id
        // extra.
        i.putExtra(key, value);
        activity.startActivity(i);
    }
}
