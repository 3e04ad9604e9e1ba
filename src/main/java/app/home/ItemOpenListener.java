/*
 * Click handler bound to one Store. It hides the around-me item layout and opens
 * RestaurantHomePage1, passing the store's id as the "ResId" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Store;

public class ItemOpenListener implements View.OnClickListener {
    public final RestaurantHomeFragment host;
    public final Store item;

    public ItemOpenListener(RestaurantHomeFragment host, Store item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        RestaurantHomeFragment.getAroundMeItemLayout(host).setVisibility(View.GONE);
        Intent intent = new Intent(host.getActivity(), RestaurantHomePage1.class);
        intent.putExtra("ResId", item.id);
        // A null options bundle starts the activity with default launch options.
        host.startActivity(intent, null);
    }
}
