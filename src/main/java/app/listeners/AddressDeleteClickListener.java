/*
 * Asks for confirmation before deleting the list row at index, through the adapter's showDialog.
 * The prompt depends on the adapter's customer id: "0" asks about an address, "1" asks about an
 * email id, and any other value shows nothing.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PlaceYourOrderActivity;

public class AddressDeleteClickListener implements View.OnClickListener {
	public final int index;
	public final PlaceYourOrderActivity.AddressAdapter owner;
	public AddressDeleteClickListener(PlaceYourOrderActivity.AddressAdapter AddressAdapter, int index) {
		// index is fixed when the listener is built, so it must match the row this view is bound
		// to.
		this.index = index;
		owner=AddressAdapter;
	}

	public void onClick(View v) {
        if(PlaceYourOrderActivity.AddressAdapter.getCustomerId(owner).equalsIgnoreCase("0")) {
            owner.showDialog(PlaceYourOrderActivity.AddressAdapter.getContext(owner), "", "Are you sure want to delete this Address?", "YES", "NO", "",0,0, index);
            }else if(PlaceYourOrderActivity.AddressAdapter.getCustomerId(owner).equalsIgnoreCase("1")){
         owner.showDialog(PlaceYourOrderActivity.AddressAdapter.getContext(owner), "", "Are you sure want to delete this Email Id?", "OK", "NO", "",0,0, index);
        }
	}
}
