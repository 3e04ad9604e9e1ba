/*
 * Opens the reviews screen for the restaurant on the page, passing its storeName as
 * "RestaurantName" and its storeId as "RestaurantId", both read from the page's store details at
 * click time.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.ReviewsActivity;

public class RestaurantReviewsClickListener implements View.OnClickListener 
{
	public final RestaurantHomePage1 page;
	
	public RestaurantReviewsClickListener(RestaurantHomePage1 page)
	{
		this.page = page;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent reviews = new Intent(page, ReviewsActivity.class);
		reviews.putExtra("RestaurantName", RestaurantHomePage1.getStoreDetails(page).storeName);
		reviews.putExtra("RestaurantId", RestaurantHomePage1.getStoreDetails(page).storeId);
		page.startActivity(reviews);
	}

}
