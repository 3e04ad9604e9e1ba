/*
 * When run, asks the page's store presenter to update the user download id for the store's adId,
 * passing the fixed value 1.
 */
package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantLoadRunnable implements Runnable
{

	public final RestaurantHomePage1 page;
	
	public RestaurantLoadRunnable(RestaurantHomePage1 page)
	{
		this.page = page;
	}
	@Override
	public void run() 
	{
		RestaurantHomePage1.getStorePresenter(page).updateUserDownloadId(RestaurantHomePage1.getStoreDetails(page).adId, 1);
	}


}
