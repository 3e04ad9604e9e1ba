/*
 * Click handler for one cart row that asks for confirmation before removal. It opens the adapter's
 * Yes/No dialog, tagged "products", with the gcprId of the item at this row's position.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.YourCartActivity;
import app.model.Product2;

public class RemoveCartItemClickListener implements View.OnClickListener {
    public final int position;
    public final YourCartActivity.CartAdapter cartAdapter;

    public RemoveCartItemClickListener(YourCartActivity.CartAdapter cartAdapter, int position) {
        this.cartAdapter = cartAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        YourCartActivity.CartAdapter adapter = this.cartAdapter;
        // Position is fixed at construction, so it must still be a valid index when clicked; the
        // cast assumes that item is a Product2.
        adapter.showDialog(YourCartActivity.CartAdapter.getContext(adapter), "Alert!", "Are you sure you want to remove this item ?", "Yes", "No", "products", ((Product2) YourCartActivity.CartAdapter.getItems(this.cartAdapter).get(this.position)).gcprId, 0);
    }
}
