/*
 * On a click, opens item details for the tapped row and sends the item at that position from the
 * screen's store item list under the "object" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.ItemDetailsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

import java.io.Serializable;

public class WhamHomeItemClickListener implements AdapterView.OnItemClickListener {
    public final WhamHomeScreen screen;

    public WhamHomeItemClickListener(WhamHomeScreen whamHomeScreen) {
        screen = whamHomeScreen;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The id argument is not used; only position selects the item.
        Intent intent = new Intent(screen, ItemDetailsActivity.class);
        // The position indexes the store item list directly. The cast picks the Serializable
        // putExtra overload.
        intent.putExtra("object", (Serializable) com.obdarix.sandy.samples.WhamHomeScreen.getWhamStoreItems(screen).get(position));
        screen.startActivity(intent);
    }
}
