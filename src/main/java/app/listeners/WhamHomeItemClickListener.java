package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.ItemDetailsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

import java.io.Serializable;

/**
 * Opens details for the tapped store item.
 */
public class WhamHomeItemClickListener implements AdapterView.OnItemClickListener {
    public final WhamHomeScreen screen;

    public WhamHomeItemClickListener(WhamHomeScreen whamhomescreen) {
        screen = whamhomescreen;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent(screen, ItemDetailsActivity.class);
        // Position i indexes the store item list directly. The cast picks the Serializable
        // putExtra overload.
        intent.putExtra("object", (Serializable) com.obdarix.sandy.samples.WhamHomeScreen.getWhamStoreItems(screen).get(i));
        screen.startActivity(intent);
    }
}
