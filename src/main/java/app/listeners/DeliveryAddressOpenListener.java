package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorAddAddressActivity;
import com.obdarix.sandy.samples.Enamor_DeliveryAddressActivity;

/**
 * Opens the delivery address screen for a new address or email id, handing it the brand, the
 * reward, the mode and the message, then finishes this screen so Back skips it.
 */
public class DeliveryAddressOpenListener implements View.OnClickListener {
    public final EnamorAddAddressActivity activity;

    public DeliveryAddressOpenListener(EnamorAddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Enamor_DeliveryAddressActivity.class);
        intent.putExtra("allobject", EnamorAddAddressActivity.getAllAddresses(activity));
        intent.putExtra("object", EnamorAddAddressActivity.getSelectedItem(activity));
        intent.putExtra("IsEm", EnamorAddAddressActivity.getEmailMode(activity));
        intent.putExtra("Message", EnamorAddAddressActivity.getMessage(activity));
        activity.startActivity(intent);
        activity.finish();
    }
}
