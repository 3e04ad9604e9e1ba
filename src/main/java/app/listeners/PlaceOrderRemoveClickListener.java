/*
 * Marks the clicked row as the adapter's selected position and refreshes the list so the rows
 * redraw with the new selection; no item is removed here.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PlaceYourOrderActivity.AddressAdapter;

public class PlaceOrderRemoveClickListener implements View.OnClickListener {
    public final AddressAdapter adapter;
    public final int position;

    public PlaceOrderRemoveClickListener(AddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddressAdapter.setSelectedPosition(adapter, position);
        adapter.notifyDataSetChanged();
    }
}
