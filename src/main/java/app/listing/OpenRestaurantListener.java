/*
 * Opens RestaurantHomePage1 when the view is clicked and hands over the chosen Ad2 under the
 * "Object" key. The launching context comes from StoreListAdapter2.getContext applied to the
 * stored adapter.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class OpenRestaurantListener  implements View.OnClickListener {
	public final StoreListAdapter2 activity;
	public final Ad2 restaurant;

	public OpenRestaurantListener(StoreListAdapter2 adapter, Ad2 restaurant) {
		this.activity = adapter;
		this.restaurant = restaurant;
	}

	@Override
	public void onClick(View view) {
		Intent objIntent = new Intent(StoreListAdapter2.getContext(this.activity),
				RestaurantHomePage1.class);
		// CLEAR_TOP finishes any activities above an existing RestaurantHomePage1 in the task.
		objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		objIntent.putExtra("Object", restaurant);
		StoreListAdapter2.getContext(this.activity).startActivity(objIntent);
	}

}
