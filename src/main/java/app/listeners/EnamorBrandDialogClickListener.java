/*
 * Closes the given dialog and returns to the loyalty brand-selection screen.
 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and drops the screens above it.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorAddAddressActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class EnamorBrandDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EnamorAddAddressActivity activity;

    public EnamorBrandDialogClickListener(EnamorAddAddressActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike the add-address redeem listener, there is no source check: this path always
        // targets brand selection, and the activity itself is not finished here.
        dialog.dismiss();
            
        Intent extraAddAddress = new Intent(activity, LoyaltySelectBrandActivity.class);
        extraAddAddress.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(extraAddAddress);
    }
};
