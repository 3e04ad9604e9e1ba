/*
 * Turns the shopping list into a grid over the brands data. It stores a new SectionAdapter built
 * with 2 as its third argument and clears the list's child views. It then installs a three-span
 * GridLayoutManager and the adapter, and hides the loading indicator.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import app.listeners.BaseActivity;
import app.listing.SectionAdapter;

public class RestaurantGridSetupTask implements Runnable
{
	public final ShoppingFragment owner;
	
	public RestaurantGridSetupTask(ShoppingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.setCategoryAdapter(new SectionAdapter(owner.getActivity(), owner.getBrandsData().items, 2));
		owner.getShoppingList().removeAllViews();
		
		GridLayoutManager mLayoutManager = new GridLayoutManager(owner.getActivity(), 3);
		owner.getShoppingList().setLayoutManager(mLayoutManager);
		owner.getShoppingList().setAdapter(owner.getCategoryAdapter());
		((BaseActivity) owner.getHostActivity()).hideLoading();
	}
}
