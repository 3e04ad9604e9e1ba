/*
 * Item-click handler for the restaurant fragment's list. It marks the detail as shown, hides the
 * around-me item layout and opens RestaurantHomePage1 for the chosen store.
 */
package app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.Ad2;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final RestaurantHomeFragment host;

    public ListItemClickListener(RestaurantHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The flag is set first, so it stays true even when the lookup below throws.
        RestaurantHomeFragment.setDetailShown(host, true);
        RestaurantHomeFragment.getAroundMeItemLayout(host).setVisibility(View.GONE);
        Intent intent = new Intent(host.getActivity(), RestaurantHomePage1.class);
        // position indexes the stores of element 0, which must be an Ad2. An empty cluster
        // list throws here.
        intent.putExtra("ResId", ((Ad2) RestaurantHomeFragment.getClusterItems(host).get(0)).stores.get(position).id);
        host.startActivity(intent, null);
    }
}
