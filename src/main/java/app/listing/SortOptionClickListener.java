/*
 * Gives single-choice toggling over the sort popup's BrandItem list. Clicking the selected item
 * only clears it and sends no callback. Clicking any other item selects it, clears all the rest
 * and reports the chosen sort to the adapter's callback.
 */
package app.listing;

import android.view.View;

import app.model.BrandItem;

public class SortOptionClickListener implements View.OnClickListener {
    public final SortPopupAdapter owner;
    public final int position;

    public SortOptionClickListener(SortPopupAdapter sortPopupAdapter, int i) {
        owner = sortPopupAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if (((BrandItem) SortPopupAdapter.getItems(owner).get(position)).selected == 1) {
            ((BrandItem) SortPopupAdapter.getItems(owner).get(position)).selected = 0;
        } else {
            // Example: with three items and item 2 selected, clicking item 0 leaves the flags as
            // 1, 0, 0.
            for (int i = 0; i < SortPopupAdapter.getItems(owner).size(); i++) {
                if (i == position) {
                    ((BrandItem) SortPopupAdapter.getItems(owner).get(position)).selected = 1;
                } else {
                    ((BrandItem) SortPopupAdapter.getItems(owner).get(i)).selected = 0;
                }
            }
            // Id "1", with case ignored, reports sort 1. Any other id, including an empty one,
            // reports 2.
            if (((BrandItem) SortPopupAdapter.getItems(owner).get(position)).id.equalsIgnoreCase("1")) {
                SortPopupAdapter.getCallback(owner).onSortChanged(1);
            } else {
                SortPopupAdapter.getCallback(owner).onSortChanged(2);
            }
        }
        // Runs on both branches, so the check icons redraw after either a clear or a new choice.
        owner.notifyDataSetChanged();
    }
}
