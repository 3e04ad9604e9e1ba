/*
 * Finishes a list refresh on the home fragment: it stops and hides the swipe layout, shows the
 * recycler view and binds a new HomeAdapter over the session's items. It then loads a header image
 * into storeImage, preferring the session banner, before hiding the loading indicator.
 */
package app.home;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.listing.HomeAdapter;
import app.notify.AppGlobals;
import app.image.ImageLoader;

import com.obdarix.sandy.R;

public class ListRefreshTask implements Runnable {

    public final HomeFragment homeFragment;

    public ListRefreshTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        HomeFragment.getSwipeLayout(this.homeFragment).setRefreshing(false);
        HomeFragment.getSwipeLayout(this.homeFragment).setVisibility(8);
        HomeFragment.getRecyclerView(this.homeFragment).setVisibility(0);
        HomeFragment.getRecyclerView(this.homeFragment).removeAllViews();
        if (AppGlobals.cartItems.size() > 0) {
            HomeFragment.getPrefs(this.homeFragment).putString(PrefStore.isDefaultUserId, AppGlobals.appSession.items.get(AppGlobals.appSession.items.size() - 1).id);
        }
        HomeFragment.setHomeAdapter(this.homeFragment, new HomeAdapter(HomeFragment.getHostActivity(this.homeFragment), AppGlobals.appSession.items, this.homeFragment, AppGlobals.itemNames, this.homeFragment));
        HomeFragment.getRecyclerView(this.homeFragment).setAdapter(HomeFragment.getHomeAdapter(this.homeFragment));
        if (HomeFragment.storeImage != null) {
            // An empty bannerUrl selects the fallback: for example, a session with no banner shows
            // items.get(0).imgUrl, which needs at least one session item.
            if (!AppGlobals.appSession.bannerUrl.equalsIgnoreCase("")) {
                ImageLoader.load(HomeFragment.storeImage, AppGlobals.appSession.bannerUrl.toString(), R.mipmap.pre_loading_list, 86400000L);
            } else {
                ImageLoader.load(HomeFragment.storeImage, AppGlobals.appSession.items.get(0).imgUrl.toString(), R.mipmap.pre_loading_list, 86400000L);
            }
        }
        ((BaseActivity) HomeFragment.getHostActivity(this.homeFragment)).hideLoading();
    }
}
