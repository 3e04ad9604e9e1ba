/*
 * Opens a home-screen Ad2 item on click. It hands the whole item as the "Object" extra to the web
 * view screen or to the restaurant home page, with FLAG_ACTIVITY_CLEAR_TOP, starting from the
 * HomeAdapter's context.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;

public class TopPicClickListener implements View.OnClickListener {

    public final HomeAdapter owner;
    public final Ad2 item;

    public TopPicClickListener(HomeAdapter homeAdapter, Ad2 item) {
        this.owner = homeAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Only URL open type 3 opens the web view; every other type goes to the restaurant home page.
        if (item.urlOpenType == 3) {
            in = new Intent(owner.context, WebviewTopPicsActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Both branches use the same extra key, so each target screen reads the item under
            // "Object".
            in.putExtra("Object", item);
        } else {
            in = new Intent(owner.context, RestaurantHomePage1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("Object", item);
        }
        owner.context.startActivity(in);
    }

}
