/*
 * Finishes a home refresh: it stops and hides the swipe layout, shows the recycler view and fills
 * the greeting and points header on the host activity. It then binds a new HomeAdapter over the
 * global cart items. When the fragment has a store image view, it loads the first cart item's
 * image into it, and finally it hides the loading indicator.
 */
package app.home;

import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.listing.HomeAdapter;
import app.notify.AppGlobals;
import app.image.ImageLoader;

import com.obdarix.sandy.R;

public class HomeRefreshTask implements Runnable {

    public final HomeFragment homeFragment;

    public HomeRefreshTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        HomeFragment.getSwipeLayout(this.homeFragment).setRefreshing(false);
        HomeFragment.getSwipeLayout(this.homeFragment).setVisibility(8);
        HomeFragment.getRecyclerView(this.homeFragment).setVisibility(0);
        HomeFragment.getRecyclerView(this.homeFragment).removeAllViews();
        ((BaseActivity) HomeFragment.getHostActivity(this.homeFragment)).greetingText.setText(new StringBuilder().append("Hi ").append(PreferenceManager.getDefaultSharedPreferences(HomeFragment.getHostActivity(this.homeFragment)).getString("USER_NAME", "")).append(", ").toString());
        ((BaseActivity) HomeFragment.getHostActivity(this.homeFragment)).pointsText.setText(new StringBuilder().append("You Have ").append(HomeFragment.getPrefs(this.homeFragment).getInt(PrefStore.whamPoints, 0)).append(" ").toString());
        // The last cart item's id is saved only when the cart is non-empty, so an empty cart
        // leaves the stored value as it was.
        if (AppGlobals.cartItems.size() > 0) {
            HomeFragment.getPrefs(this.homeFragment).putString(PrefStore.isDefaultUserId, AppGlobals.cartItems.get(AppGlobals.cartItems.size() - 1).id);
        }
        HomeFragment.setHomeAdapter(this.homeFragment, new HomeAdapter(HomeFragment.getHostActivity(this.homeFragment), AppGlobals.cartItems, this.homeFragment, AppGlobals.itemNames, this.homeFragment));
        HomeFragment.getRecyclerView(this.homeFragment).setAdapter(HomeFragment.getHomeAdapter(this.homeFragment));
        if (HomeFragment.storeImage != null) {
            // Reads cart item 0 without the size check used above, so this relies on the cart
            // holding at least one item whenever storeImage is set.
            ImageLoader.load(HomeFragment.storeImage, AppGlobals.cartItems.get(0).imageUrl.toString(), R.mipmap.pre_loading_list, 86400000L);
        }
        ((BaseActivity) HomeFragment.getHostActivity(this.homeFragment)).hideLoading();
    }
}
