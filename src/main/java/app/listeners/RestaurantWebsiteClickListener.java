/*
 * On a tap, starts the download-id update on a new thread and, without waiting for it, opens the
 * restaurant's dwldUrl in whichever app handles ACTION_VIEW.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantWebsiteClickListener implements View.OnClickListener {

	public final RestaurantHomePage1 activity;

	public RestaurantWebsiteClickListener(RestaurantHomePage1 restaurantHomePage1) {
		this.activity=restaurantHomePage1;
	}

	@Override
	public void onClick(View v) {
		new Thread(new RestaurantTrackRunnable(this)).start();
		// A null dwldUrl makes the StringBuilder constructor throw before anything opens.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder(
				RestaurantHomePage1.getStoreDetails(activity).dwldUrl).toString())));
	}

}
