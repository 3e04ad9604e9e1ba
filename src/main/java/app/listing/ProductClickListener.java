/*
 * Opens the item details screen for a tapped grid cell, sending the whole Product2 under the extra
 * key "object".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Product2;
import com.obdarix.sandy.samples.ItemDetailsActivity;

public class ProductClickListener implements View.OnClickListener {
    public final ProductGridAdapter adapter;
    public final Product2 product;

    public ProductClickListener(ProductGridAdapter adapter, Product2 product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                ItemDetailsActivity.class);
        // If the details screen is already in the task, the activities above it are closed instead
        // of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("object", product);
        adapter.context.startActivity(intent);
    }
}
