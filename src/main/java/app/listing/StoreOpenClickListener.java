/*
 * On a tap, starts RestaurantHomePage1 from the owner adapter's context with this store's Ad2
 * attached as the "Object" extra.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class StoreOpenClickListener implements View.OnClickListener {
    public final StoreListAdapter owner;
    public final Ad2 store;

    public StoreOpenClickListener(StoreListAdapter owner, Ad2 store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, RestaurantHomePage1.class);
        // Finishes any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Object", store);
        owner.context.startActivity(intent);
    }
}
