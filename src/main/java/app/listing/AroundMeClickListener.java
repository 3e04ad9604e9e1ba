/*
 * Opens the restaurant home screen when a nearby place is tapped, passing a restaurant id taken
 * from the place name, with "AroundMe" under "from".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import app.model.Place;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class AroundMeClickListener implements View.OnClickListener {
    public final AroundMeActivity2 screen;
    public final Place item;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen.context, RestaurantHomePage1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is the text before the first "~~~", so "12~~~Cafe" gives 12. With no separator
        // the whole name is parsed, and a non-numeric id makes parseInt throw
        // NumberFormatException.
        String id = item.name.split("~~~")[0];
        String from = "AroundMe";
        intent.putExtra("ResId", Integer.parseInt(id));
        intent.putExtra("from", from);
        screen.context.startActivity(intent);
    }

    public AroundMeClickListener(AroundMeActivity2 screen, Place item) {
        this.screen = screen;
        this.item = item;
    }
}
