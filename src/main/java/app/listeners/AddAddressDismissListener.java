/*
 * Closes the held activity when a dialog it is registered on is dismissed, so dismissing that
 * dialog by any means also leaves the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.AddAddressActivity;

public class AddAddressDismissListener implements DialogInterface.OnDismissListener {
    public final AddAddressActivity activity;

    public AddAddressDismissListener(AddAddressActivity addAddressActivity) {
        activity = addAddressActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
