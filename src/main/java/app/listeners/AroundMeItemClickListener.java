/*
 * Opens the restaurant home page for a store tapped in the around-me list. It first flags a store
 * as selected and hides the store item layout, then passes that store's id as ResId.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.Ad2;
import com.obdarix.sandy.samples.AroundMeActivity;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class AroundMeItemClickListener implements AdapterView.OnItemClickListener {
    public final AroundMeActivity activity;

    public AroundMeItemClickListener(AroundMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        AroundMeActivity.setStoreSelected(activity,true);
        AroundMeActivity.getStoreItemLayout(activity).setVisibility(View.GONE);
        Intent at=new Intent(activity,RestaurantHomePage1.class);
        // Stores are always read from the first cluster item, so position indexes that item's
        // stores list; an empty cluster list or an out-of-range position throws.
        at.putExtra("ResId",((Ad2) AroundMeActivity.getClusterItems(activity).get(0)).stores.get(position).id);
        activity.startActivity(at);
    }
}
