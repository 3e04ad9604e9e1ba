package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.MapsActivity;

import app.listing.FloorListAdapter;

/**
 * Marks the tapped floor of MapsActivity's floor list as the selected one and redraws the list.
 */
public class FloorItemClickListener implements AdapterView.OnItemClickListener {

    public final MapsActivity activity;

    public FloorItemClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FloorListAdapter adapter = (FloorListAdapter) adapterView.getAdapter();
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
