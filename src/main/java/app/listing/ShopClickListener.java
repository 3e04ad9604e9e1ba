/*
 * Opens RestaurantHomePage1 for one Ad2 on click, passing the item as the "Object" extra and
 * starting the activity from the context of the given StoreRecyclerAdapter.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class ShopClickListener implements View.OnClickListener {
    public final StoreRecyclerAdapter adapter;
    public final Ad2 item;

    public ShopClickListener(StoreRecyclerAdapter adapter,Ad2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,RestaurantHomePage1.class);
        intent.putExtra("Object", item);
        adapter.context.startActivity(intent);
    }

}
