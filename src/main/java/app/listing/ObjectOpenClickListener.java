/*
 * Opens RestaurantHomePage1 with the captured Ad2 under the "Object" extra, as the other Object
 * listeners do. Clear-top closes any activities stacked above an existing copy of that page.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class ObjectOpenClickListener implements View.OnClickListener {
	public final HomeRecyclerAdapter adapter;
	public final Ad2 ad;

	public ObjectOpenClickListener(HomeRecyclerAdapter adapter, Ad2 ad) {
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
