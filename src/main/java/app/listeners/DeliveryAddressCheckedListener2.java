/*
 * Mirrors a checkbox's state into the delivery-address activity through its static setAlertMessage
 * setter.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.obdarix.sandy.samples.DeliveryAddressActivity;

public class DeliveryAddressCheckedListener2 implements CompoundButton.OnCheckedChangeListener {

    public final DeliveryAddressActivity activity;

    public DeliveryAddressCheckedListener2(DeliveryAddressActivity deliveryAddressActivity) {
        this.activity = deliveryAddressActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checked is stored as the string "1" and unchecked as "0", never as a boolean.
        if (b)
            DeliveryAddressActivity.setAlertMessage(activity,"1");
        else
            DeliveryAddressActivity.setAlertMessage(activity,"0");
    }
}
