/*
 * Marks a row as selected by storing its position in the owning adapter. It then calls
 * notifyDataSetChanged so visible rows are rebound against the new selection.
 */
package app.listing;

import android.view.View;

public class SelectItemClickListener implements View.OnClickListener {
    public final AddressListAdapter owner;
    public final int position;

    public SelectItemClickListener(AddressListAdapter addressListAdapter, int i) {
        owner = addressListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        AddressListAdapter.setSelectedPosition(owner, position);
        owner.notifyDataSetChanged();
    }
}
