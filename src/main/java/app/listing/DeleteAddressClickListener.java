/*
 * Asks for confirmation before deleting a row, using the adapter's shared alert with OK and NO
 * buttons and passing the row position.
 */
package app.listing;

import android.view.View;

public class DeleteAddressClickListener implements View.OnClickListener {
    public final AddressListAdapter owner;
    public final int position;

    public DeleteAddressClickListener(AddressListAdapter addressListAdapter, int i) {
        owner = addressListAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The proceed flag, compared ignoring case, picks the wording: "0" means an address and
        // "1" means an email id. Any other value, including empty, shows no alert.
        if (AddressListAdapter.getProceedFlag(owner).equalsIgnoreCase("0")) {
            owner.showAlert(AddressListAdapter.getContext(owner), "", "Are you sure want to delete this Address?", "OK", "NO", "", 0, 0, position);
        } else if (AddressListAdapter.getProceedFlag(owner).equalsIgnoreCase("1")) {
            owner.showAlert(AddressListAdapter.getContext(owner), "", "Are you sure want to delete this Email Id?", "OK", "NO", "", 0, 0, position);
        }
    }
}
