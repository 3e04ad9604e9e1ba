/*
 * Marks one AddressAdapter row as selected by storing its position as the adapter's selected
 * index. It then notifies the adapter so the visible rows are bound again with the new index.
 */
package app.listing;

import android.view.View;

public class RemoveItemClickListener implements View.OnClickListener {
    public final AddressAdapter fragment;
    public final int position;
    public RemoveItemClickListener(AddressAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddressAdapter.setSelectedIndex(fragment, position);
        fragment.notifyDataSetChanged();
    }
}
