/*
 * Mirrors a compound button's checked state into the delivery address activity's status, as the
 * string "1" when checked and "0" when not; DeliveryAddressSaveClickListener later sends that
 * status with the address.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.obdarix.sandy.samples.Enamor_DeliveryAddressActivity;

public class DeliveryAddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Enamor_DeliveryAddressActivity activity;

    public DeliveryAddressCheckedListener(Enamor_DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            Enamor_DeliveryAddressActivity.setStatus(activity, "1");
        else
            Enamor_DeliveryAddressActivity.setStatus(activity, "0");
    }
}
