/*
 * Opens DeliveryAddressActivity to edit one AddressAdapter row. It passes the row object, "edit"
 * as the origin, the adapter's mode under "IsEm" and its limit as a string under "GcId".
 */
package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.DeliveryAddressActivity;

import java.io.Serializable;

public class EditAddressClickListener2 implements View.OnClickListener {
    public final AddressAdapter fragment;
    public final int position;
    public EditAddressClickListener2(AddressAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(AddressAdapter.getContext(fragment), DeliveryAddressActivity.class);
        // The cast selects the Serializable putExtra overload and throws ClassCastException if the
        // row's type is not Serializable.
        intent.putExtra("UserAddrs", (Serializable) AddressAdapter.getItems(fragment).get(position));
        intent.putExtra("from", "edit");
        intent.putExtra("IsEm", AddressAdapter.getMode(fragment));
        intent.putExtra("GcId", ""+AddressAdapter.getLimit(fragment));
        AddressAdapter.getContext(fragment).startActivity(intent);
    }
}
