/*
 * Opens ItemDetailsActivity for the one Product2 bound at construction, so each row of the store
 * adapter gets its own listener.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.model.Product2;
import com.obdarix.sandy.samples.ItemDetailsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public  class ItemDetailsClickListener implements View.OnClickListener {
	public final WhamHomeScreen.WhamStoreAdapter owner;
	public final Product2 item;

	public ItemDetailsClickListener(WhamHomeScreen.WhamStoreAdapter whamStoreAdapter,
			Product2 offer) {
		owner=whamStoreAdapter;
		item = offer;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(owner.context,
				ItemDetailsActivity.class);
		// The extra key is lowercase "object", while the home listener uses "Object". Extras keys
		// are case-sensitive, so the reader must use this spelling.
		i.putExtra("object", item);
		owner.activity.startActivity(i);
	}

}
