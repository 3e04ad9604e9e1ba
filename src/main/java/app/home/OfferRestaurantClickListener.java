/*
 * Opens the restaurant page for the given store. It hides the nearby-item panel, then starts
 * RestaurantHomePage1 with the store's id in the "ResId" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Store;

public class OfferRestaurantClickListener implements View.OnClickListener
{
	public final ShoppingFragment owner;
	public final Store offer;
	
	public OfferRestaurantClickListener(ShoppingFragment owner, Store _offer)
	{
		this.owner = owner;
		this.offer = _offer;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.getAroundMeItemContainer().setVisibility(View.GONE);
		Intent intent = new Intent(owner.getActivity(), RestaurantHomePage1.class);
		intent.putExtra("ResId", offer.id);
		owner.startActivity(intent, null);
	}
}
