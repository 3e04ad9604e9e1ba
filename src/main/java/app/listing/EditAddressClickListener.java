/*
 * Opens the delivery address screen in edit mode for one row. It passes the adapter's selected
 * address as "allobject", the row's address as "UserAddrs", "edit" as "from", and the proceed flag
 * and mode under "IsEm" and "GcId".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.Enamor_DeliveryAddressActivity;

import java.io.Serializable;

public class EditAddressClickListener implements View.OnClickListener {
    public final AddressListAdapter owner;
    public final int position;

    public EditAddressClickListener(AddressListAdapter addressListAdapter, int i) {
        owner = addressListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(AddressListAdapter.getContext(owner), Enamor_DeliveryAddressActivity.class);
        i.putExtra("allobject", AddressListAdapter.getSelectedAddress(owner));
        // The cast selects the Serializable overload of putExtra; an element that is not
        // Serializable throws ClassCastException here.
        i.putExtra("UserAddrs", (Serializable) AddressListAdapter.getAddresses(owner).get(position));
        i.putExtra("from", "edit");
        i.putExtra("IsEm", AddressListAdapter.getProceedFlag(owner));
        i.putExtra("GcId", AddressListAdapter.getMode(owner));
        AddressListAdapter.getContext(owner).startActivity(i);
    }
}
