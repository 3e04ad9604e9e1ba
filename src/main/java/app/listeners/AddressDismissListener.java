/*
 * Closes the product delivery address screen whenever a dialog it listens to is dismissed,
 * whatever caused the dismissal, by calling finish on the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.ProductDeliveryAddressActivity;

public class AddressDismissListener implements DialogInterface.OnDismissListener {
    public final ProductDeliveryAddressActivity activity;

    public AddressDismissListener(ProductDeliveryAddressActivity productDeliveryAddressActivity) {
        this.activity = productDeliveryAddressActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
