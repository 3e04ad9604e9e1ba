/*
 * Closes the dialog and opens the brand selection screen on top of the delivery address screen,
 * which is not finished here.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.Enamor_DeliveryAddressActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class BrandSelectDialogListener implements View.OnClickListener {
    public final Enamor_DeliveryAddressActivity activity;
    public final Dialog dialog;

    public BrandSelectDialogListener(Enamor_DeliveryAddressActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(activity, LoyaltySelectBrandActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing brand selection instance in the task forward
        // and removes any activities above it, instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
