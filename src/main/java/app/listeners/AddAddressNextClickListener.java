/*
 * Opens the delivery-address screen when the next control is clicked, passing the same four extras
 * under the same keys as the deliver-click listener. It then finishes the add-address activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddAddressActivity;
import com.obdarix.sandy.samples.DeliveryAddressActivity;

public class AddAddressNextClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;

    public AddAddressNextClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent delivery = new Intent(activity, DeliveryAddressActivity.class);
        // The values come from the activity's static accessors at click time, so they reflect
        // whatever the form holds at that moment.
        delivery.putExtra("object", AddAddressActivity.getAddressData(activity));
        delivery.putExtra("IsEm", AddAddressActivity.getMode(activity));
        delivery.putExtra("Message", AddAddressActivity.getMessage(activity));
        delivery.putExtra("lolfrom", AddAddressActivity.getSource(activity));
        activity.startActivity(delivery);
        // The add-address screen is closed, so back from the delivery screen does not return to
        // it.
        activity.finish();
    }
};
