package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Restaurant;

/**
 * Opens RestaurantHomePage1 for a tapped row of the stores held by the first offers item.
 */
public class MapItemClickListener implements AdapterView.OnItemClickListener {
    public final ServicesHomeFragment fragment;

    public MapItemClickListener(ServicesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ServicesHomeFragment.setDetailShown(fragment, true);
        ServicesHomeFragment.getMapBottomLayout(fragment).setVisibility(View.GONE);
        Intent intent = new Intent(fragment.g(), RestaurantHomePage1.class);
        // position indexes the stores of element 0, which must be a Restaurant. An empty offers
        // list throws here.
        intent.putExtra("ResId", ((Restaurant) ServicesHomeFragment.getOffersList(fragment).get(0)).stores.get(position).id);
        fragment.startActivity(intent, null);
    }
}
