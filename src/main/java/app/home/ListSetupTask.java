/*
 * Swaps the refresh layout for the shopping list and fills it from the shopping home items with a
 * new StoreListAdapter, which is stored on the fragment before it is set. The layout manager goes
 * into the static field ShoppingFragment.shoppingLayoutManager. That field is shared by every
 * ShoppingFragment instance and replaced on each run. The loading indicator is hidden at the end.
 */
package app.home;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.listing.StoreListAdapter;
import app.notify.AppGlobals;

public class ListSetupTask implements Runnable
{
	public final ShoppingFragment owner;
	
	public ListSetupTask(ShoppingFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		owner.getRefreshLayout().setVisibility(View.GONE);
		owner.getShoppingList().setVisibility(View.VISIBLE);
		owner.getShoppingList().removeAllViews();
		ShoppingFragment.shoppingLayoutManager = new LinearLayoutManager(owner.getActivity());
		owner.getShoppingList().setLayoutManager(ShoppingFragment.shoppingLayoutManager);
		owner.getShoppingList().setHasFixedSize(true);
		// With at least one item, saves the last item's pageOffset under isDefaultUserId. A null or
		// empty list leaves the stored value unchanged.
		if (owner.getShoppingHome().items != null && owner.getShoppingHome().items.size() > 0)
		{
			owner.getPreferences().putInt(PrefStore.isDefaultUserId, owner.getShoppingHome().items.get(owner.getShoppingHome().items.size() - 1).pageOffset);
		}
		// The adapter is created even when the item list is null or empty, after the pageOffset
		// step above has been skipped.
		owner.setStoreListAdapter(new StoreListAdapter(owner.getActivity(), owner.getShoppingHome().items, owner, AppGlobals.itemNames, owner));
		owner.getShoppingList().setAdapter(owner.getStoreListAdapter());
		((BaseActivity) owner.getHostActivity()).hideLoading();
	}
}
