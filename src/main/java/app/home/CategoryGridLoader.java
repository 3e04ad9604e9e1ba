/*
 * Rebuilds the services list as a three-column grid. It stores a BrandAdapter, made from the
 * brands data items with argument 4, on the fragment, then hides the loading indicator.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import app.listeners.BaseActivity;
import app.listing.BrandAdapter;

public class CategoryGridLoader implements Runnable {
    public final ServicesHomeFragment fragment;

    public CategoryGridLoader(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ServicesHomeFragment servicesHomeFragment = fragment;
        ServicesHomeFragment.setBrandAdapter(servicesHomeFragment, new BrandAdapter(ServicesHomeFragment.getActivity(servicesHomeFragment), ServicesHomeFragment.getBrandsData(fragment).items, 4));
        // Old child views are cleared before the new layout manager and adapter go in.
        ServicesHomeFragment.getServicesList(fragment).removeAllViews();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ServicesHomeFragment.getActivity(fragment), 3);
        ServicesHomeFragment.getServicesList(fragment).setLayoutManager(gridLayoutManager);
        // The adapter attached is the one getOfferAdapter returns. The new BrandAdapter is only
        // kept on the fragment.
        ServicesHomeFragment.getServicesList(fragment).setAdapter(ServicesHomeFragment.getOfferAdapter(fragment));
        ((BaseActivity) ServicesHomeFragment.getActivity(fragment)).hideLoading();
    }
}
