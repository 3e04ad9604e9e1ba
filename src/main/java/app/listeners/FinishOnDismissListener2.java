/*
 * Finishes the delivery address activity whenever the dialog this listener is attached to is
 * dismissed, whether by a button, back press or a dismiss call.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.Enamor_DeliveryAddressActivity;

public class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {
    public final Enamor_DeliveryAddressActivity activity;

    public FinishOnDismissListener2(Enamor_DeliveryAddressActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
