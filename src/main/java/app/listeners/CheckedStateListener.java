/*
 * Mirrors a compound button into the delivery address activity as a string flag: passValue gets
 * "1" when the button becomes checked and "0" when it becomes unchecked.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.obdarix.sandy.samples.ProductDeliveryAddressActivity;

public class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {
    public final ProductDeliveryAddressActivity activity;

    public CheckedStateListener(ProductDeliveryAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            ProductDeliveryAddressActivity.passValue(activity, "1");
        } else {
            ProductDeliveryAddressActivity.passValue(activity, "0");
        }
    }
}
