/*
 * Item click handler for the brand list of the offers screen. It shows loading, clears the floor
 * list's selection and stores the offers of the clicked brand as the filtered list. It then queues
 * ViewOffersRefresher on the UI thread to rebuild the lists from that filtered list.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.ViewOffersActivity;
import app.listing.FloorListAdapter;

/**
 * Filters the offers by the clicked brand and refreshes the offer lists.
 */
public class ViewOffersItemClickListener2 implements AdapterView.OnItemClickListener {

    public final ViewOffersActivity activity;

    public ViewOffersItemClickListener2(ViewOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showLoading("");
        FloorListAdapter adapter = ViewOffersActivity.getFloorAdapter(activity);
        // Setting -1 clears the floor highlight, and notifyDataSetChanged makes the list redraw
        // without it.
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();

        ViewOffersActivity.setFilteredOffers(activity, activity.filterOffersByBrand(
                ViewOffersActivity.getAllOffers(activity),
                (String) ViewOffersActivity.getSortedBrandIds(activity).get(i)
        ));

        activity.runOnUiThread(new ViewOffersRefresher(this));
    }
}
