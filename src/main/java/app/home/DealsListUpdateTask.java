/*
 * Swaps the shopping list's loading view for the recycler view and binds a fresh StoreListAdapter
 * over the fragment's deals data. It then hides the host activity's loading indicator.
 */
package app.home;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.listing.StoreListAdapter;
import app.notify.AppGlobals;

public class DealsListUpdateTask implements Runnable {

    public final ShoppingFragment shoppingFragment;

    public DealsListUpdateTask(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void run() {
        ShoppingFragment.getLoadingView(this.shoppingFragment).setVisibility(8);
        ShoppingFragment.getRecyclerView(this.shoppingFragment).setVisibility(0);
        // Saves the id of the last deal under PrefStore.isDefaultUserId; get(size() - 1) throws on
        // an empty list, so the deals data must hold at least one item.
        ShoppingFragment.getPrefs(this.shoppingFragment).putString(PrefStore.isDefaultUserId, ShoppingFragment.getDealsData(this.shoppingFragment).items.get(ShoppingFragment.getDealsData(this.shoppingFragment).items.size() - 1).id);
        ShoppingFragment.setStoreListAdapter(this.shoppingFragment, new StoreListAdapter(this.shoppingFragment.getActivity(), ShoppingFragment.getDealsData(this.shoppingFragment).items, this.shoppingFragment, AppGlobals.itemNames, this.shoppingFragment));
        ShoppingFragment.getRecyclerView(this.shoppingFragment).setAdapter(ShoppingFragment.getStoreListAdapter(this.shoppingFragment));
        ((BaseActivity) ShoppingFragment.getHostActivity(this.shoppingFragment)).hideLoading();
    }
}
