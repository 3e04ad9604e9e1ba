/*
 * Asks for confirmation before deleting one AddressAdapter row and words the question by the
 * adapter's mode: "0" asks about an address, "1" about an email id.
 */
package app.listing;

import android.view.View;

public class DeleteAddressClickListener2 implements View.OnClickListener {
    public final AddressAdapter fragment;
    public final int position;
    public DeleteAddressClickListener2(AddressAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any other mode shows nothing. The row position is passed as the last argument of the
        // confirm dialog.
        if (AddressAdapter.getMode(fragment).equalsIgnoreCase("0")) {
            fragment.showConfirmDialog(AddressAdapter.getContext(fragment), "",
                    "Are you sure want to delete this Address?", "OK", "NO", "", 0, 0, position);
        } else if (AddressAdapter.getMode(fragment).equalsIgnoreCase("1")) {
            fragment.showConfirmDialog(AddressAdapter.getContext(fragment), "",
                    "Are you sure want to delete this Email Id?", "OK", "NO", "",0, 0, position);
        }
    }
}
