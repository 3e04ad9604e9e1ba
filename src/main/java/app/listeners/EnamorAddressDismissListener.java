/*
 * Finishes the owning add-address activity whenever the dialog this listener is attached to is
 * dismissed, by any means.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.EnamorAddAddressActivity;

public class EnamorAddressDismissListener implements DialogInterface.OnDismissListener {
    public final EnamorAddAddressActivity activity;
	public EnamorAddressDismissListener(EnamorAddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
};
