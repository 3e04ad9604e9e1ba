/*
 * Opens RestaurantHomePage1 for the captured Ad2, passed under "Object", the same launch
 * ObjectClickListener performs. The clear-top flag closes any activities above an existing copy of
 * that page.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class ObjectDetailClickListener implements View.OnClickListener {
	public final HomeRecyclerAdapter adapter;
	public final Ad2 ad;

	public ObjectDetailClickListener(HomeRecyclerAdapter adapter, Ad2 ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, RestaurantHomePage1.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Object", ad);
		adapter.context.startActivity(intent);
	}
}
