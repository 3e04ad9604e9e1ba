/*
 * Finishes the DeliveryAddressActivity given to the constructor whenever the dialog this listener
 * is attached to is dismissed, so closing the dialog also closes the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.DeliveryAddressActivity;

public class DeliveryAddressDismissListener implements DialogInterface.OnDismissListener {

	public final DeliveryAddressActivity activity;

	public DeliveryAddressDismissListener(DeliveryAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		activity.finish();
	}
}
