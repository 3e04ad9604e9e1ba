/*
 * Rebuilds the shopping recycler view as a grid over the fourth tab's data, then hides the host
 * activity's loading indicator.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import app.listeners.BaseActivity;
import app.listing.SectionAdapter;

public class FourColumnGridTask implements Runnable {

    public final ShoppingFragment shoppingFragment;

    public FourColumnGridTask(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void run() {
        // The adapter is stored on the fragment first, so the getter used when attaching it below
        // returns this new instance.
        ShoppingFragment.setSectionAdapter(this.shoppingFragment, new SectionAdapter(this.shoppingFragment.getActivity(), ShoppingFragment.getTabFourData(this.shoppingFragment).items, 4));
        ShoppingFragment.getRecyclerView(this.shoppingFragment).removeAllViews();
        // The grid lays out 3 spans per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.shoppingFragment.getActivity(), 3);
        ShoppingFragment.getRecyclerView(this.shoppingFragment).setLayoutManager(gridLayoutManager);
        ShoppingFragment.getRecyclerView(this.shoppingFragment).setAdapter(ShoppingFragment.getSectionAdapter(this.shoppingFragment));
        ((BaseActivity) ShoppingFragment.getHostActivity(this.shoppingFragment)).hideLoading();
    }
}
