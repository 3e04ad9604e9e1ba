/*
 * On tap, opens RestaurantHomePage1 with a "ResId" extra parsed from the Place's name, but only
 * when the Place has a location. Otherwise the tap does nothing. A name without "~~~" passes the
 * whole name to parseId.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.util.NetworkUtils;
import app.model.Place;

public class ResIdClickListener implements View.OnClickListener {
	public final AroundMeActivity2 adapter;
	public final Place place;

	public ResIdClickListener(AroundMeActivity2 adapter, Place place) {
		this.adapter = adapter;
		this.place = place;
	}

	@Override
	public void onClick(View v) {
		if(place.location != null){
			Intent intent = new Intent(adapter.context, RestaurantHomePage1.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The id is the text before the first "~~~" in name, e.g. "42~~~Cafe" gives "42".
			intent.putExtra("ResId", NetworkUtils.parseId(place.name.split("~~~")[0]));
			adapter.context.startActivity(intent);
		}
	}
}
