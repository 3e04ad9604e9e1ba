/*
 * Click handler bound to one Store on the services fragment. It hides the map bottom layout and
 * opens RestaurantHomePage1 with the store's id as "ResId".
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Store;

public class MapItemOpenListener implements View.OnClickListener {
    public final ServicesHomeFragment fragment;
    public final Store item;

    public MapItemOpenListener(ServicesHomeFragment fragment, Store item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ServicesHomeFragment.getMapBottomLayout(fragment).setVisibility(View.GONE);
        Intent intent = new Intent(fragment.getActivity(), RestaurantHomePage1.class);
        // The id is passed as it is, unlike the Ad2 listeners, which parse storeId.
        intent.putExtra("ResId", item.id);
        fragment.startActivity(intent, null);
    }
}
