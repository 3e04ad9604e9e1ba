/*
 * Handles a click on the add-address screen by opening the delivery-address screen. It reads the
 * address data, mode, message and source from the activity and attaches them as extras, then
 * finishes the add-address activity so that back navigation skips it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddAddressActivity;
import com.obdarix.sandy.samples.DeliveryAddressActivity;

public class AddAddressDeliverClickListener implements View.OnClickListener{
    public final AddAddressActivity activity;

    public AddAddressDeliverClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent go_next = new Intent( activity, DeliveryAddressActivity.class);
        // The four keys ("object", "IsEm", "Message", "lolfrom") are what the receiving screen
        // gets. The next-button listener sends the same keys, so change both together.
        go_next.putExtra("object", AddAddressActivity.getAddressData(activity));
        go_next.putExtra("IsEm", AddAddressActivity.getMode(activity));
        go_next.putExtra("Message", AddAddressActivity.getMessage(activity));
        go_next.putExtra("lolfrom", AddAddressActivity.getSource(activity));
            
        activity.startActivity(go_next);
        // Finishing after the start call removes the add-address screen from the back stack once
        // the delivery screen is on its way.
        activity.finish();
    }
};
