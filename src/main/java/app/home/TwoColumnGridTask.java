/*
 * Rebuilds the shopping recycler view as a grid over the second tab's data, then hides the host
 * activity's loading indicator.
 */
package app.home;

import android.support.v7.widget.GridLayoutManager;

import app.listeners.BaseActivity;
import app.listing.SectionAdapter;

public class TwoColumnGridTask implements Runnable {

    public final ShoppingFragment shoppingFragment;

    public TwoColumnGridTask(ShoppingFragment shoppingFragment) {
        this.shoppingFragment = shoppingFragment;
    }

    @Override
    public void run() {
        // The adapter is stored on the fragment first, so the getter used when attaching it below
        // returns this new instance.
        ShoppingFragment.setSectionAdapter(this.shoppingFragment, new SectionAdapter(this.shoppingFragment.getActivity(), ShoppingFragment.getTabTwoData(this.shoppingFragment).items, 2));
        ShoppingFragment.getRecyclerView(this.shoppingFragment).removeAllViews();
        // The grid lays out 3 spans per row.
        GridLayoutManager mrLayoutManager = new GridLayoutManager(this.shoppingFragment.getActivity(), 3);
        ShoppingFragment.getRecyclerView(this.shoppingFragment).setLayoutManager(mrLayoutManager);
        ShoppingFragment.getRecyclerView(this.shoppingFragment).setAdapter(ShoppingFragment.getSectionAdapter(this.shoppingFragment));
        ((BaseActivity) ShoppingFragment.getHostActivity(this.shoppingFragment)).hideLoading();
    }
}
