/*
 * Shows the subsections of a tapped menu category. Only a category with a non-null, non-empty
 * subSections list replaces the item list's adapter; any other tap leaves the current list as it
 * is.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.alert.PrefStore;
import app.listing.CategoryExpandableAdapter;
import app.model.Section3;
import com.obdarix.sandy.samples.RestaurantMenuScreen;

public class RestaurantMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final RestaurantMenuScreen screen;

    public RestaurantMenuItemClickListener(RestaurantMenuScreen screen) {
        this.screen = screen;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((Section3) RestaurantMenuScreen.getCategories(screen).get(position)).subSections != null &&
                ((Section3) RestaurantMenuScreen.getCategories(screen).get(position)).subSections.size() > 0) {
            // A new expandable adapter is built on each qualifying tap. It is given the canOrder
            // preference, which is empty if unset, and is stored on the screen before being
            // attached to itemList.
            RestaurantMenuScreen.setExpandableAdapter(screen,new CategoryExpandableAdapter(screen,
                ((Section3) RestaurantMenuScreen.getCategories(screen).get(position)).subSections,
                RestaurantMenuScreen.getPrefs(screen).getString(PrefStore.canOrder, "")));
            screen.itemList.setAdapter(RestaurantMenuScreen.getExpandableAdapter(screen));
        }
    }

}
