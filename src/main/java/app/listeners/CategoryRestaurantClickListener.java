/*
 * Item click handler on the categories screen that opens RestaurantHomePage1 for the clicked
 * brand. The position i indexes the response's brands list. That brand's id and name go into the
 * intent along with the screen's "From" value.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.CategoriesActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

/**
 * Opens the clicked brand in RestaurantHomePage1.
 */
public class CategoryRestaurantClickListener implements AdapterView.OnItemClickListener {

    public final CategoriesActivity activity;

    public CategoryRestaurantClickListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, RestaurantHomePage1.class);
        // If RestaurantHomePage1 is already in the task, CLEAR_TOP finishes the activities above
        // it instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("brandID", CategoriesActivity.getCategoriesResponse(activity).brands.get(i).id);
        intent.putExtra("BrandName", CategoriesActivity.getCategoriesResponse(activity).brands.get(i).name);
        intent.putExtra("From", CategoriesActivity.getFrom(activity));
        activity.startActivity(intent);
    }
}
