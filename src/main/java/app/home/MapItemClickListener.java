/*
 * Item-click handler for the services fragment. It sets the detail flag that MapClickListener
 * later clears, hides the map bottom layout and opens RestaurantHomePage1 for the store at the
 * clicked position.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class MapItemClickListener implements AdapterView.OnItemClickListener {
    public final ServicesHomeFragment fragment;

    public MapItemClickListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Set before the lookup, so the flag stays true if that lookup throws.
        ServicesHomeFragment.setDetailShown(fragment, true);
        ServicesHomeFragment.getMapBottomLayout(fragment).setVisibility(View.GONE);
        Intent intent = new Intent(fragment.getActivity(), RestaurantHomePage1.class);
        // position indexes the stores of element 0, which must be an Ad2. An empty offers
        // list throws here.
        intent.putExtra("ResId", ((Ad2) ServicesHomeFragment.getOffersList(fragment).get(0)).stores.get(position).id);
        fragment.startActivity(intent, null);
    }
}
