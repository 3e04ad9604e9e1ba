/*
 * Sends an Ad2 item from a HomeAdapter to one of two screens on click, passing the item as
 * "Object" with FLAG_ACTIVITY_CLEAR_TOP; its branching is the same as TopPicClickListener's.
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;
import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;

public class TopPicItemClickListener implements View.OnClickListener {

    public final HomeAdapter owner;
    public final Ad2 item;

    public TopPicItemClickListener(HomeAdapter homeAdapter, Ad2 item) {
        this.owner = homeAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // URL open type 3 opens the web view; any other type opens the restaurant home page.
        if (item.urlOpenType == 3) {
            in = new Intent(owner.context, WebviewTopPicsActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This putExtra call compiles only because Ad2 is Serializable or Parcelable, and the
            // restaurant branch relies on the same key.
            in.putExtra("Object", item);
        } else {
            in = new Intent(owner.context, RestaurantHomePage1.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("Object", item);
        }
        owner.context.startActivity(in);
    }
}
