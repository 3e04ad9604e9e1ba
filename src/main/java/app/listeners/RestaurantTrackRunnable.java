/*
 * Runs on the thread started by RestaurantWebsiteClickListener. It asks the store presenter to
 * update the user download id for the restaurant's ad id, passing 0.
 */
package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantTrackRunnable implements Runnable {
	public final RestaurantWebsiteClickListener parent;

	public RestaurantTrackRunnable(RestaurantWebsiteClickListener restaurantWebsiteClickListener) {
		this.parent=restaurantWebsiteClickListener;
	}

	@Override
	public void run() {
		RestaurantHomePage1.getStorePresenter(parent.activity).updateUserDownloadId(RestaurantHomePage1.getStoreDetails(parent.activity).adId, 0);
	}

}
