/*
 * Opens RestaurantHomePage1 for the Ad2 captured when the listener was created.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class ObjectClickListener implements View.OnClickListener {
	public final HomeRecyclerAdapter adapter;
	public final Ad2 ad;

	public ObjectClickListener(HomeRecyclerAdapter adapter, Ad2 ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, RestaurantHomePage1.class);
		// If that page is already in the task, the activities above it are closed rather than a
		// second copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Extra keys are case-sensitive; the store page reads the ad under "Object".
		intent.putExtra("Object", ad);
		adapter.context.startActivity(intent);
	}
}
