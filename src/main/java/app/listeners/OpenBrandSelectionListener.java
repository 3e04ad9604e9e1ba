/*
 * Leaves the bill upload flow for brand selection: it dismisses the upload dialog and starts the
 * select-brand activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class OpenBrandSelectionListener implements View.OnClickListener {
    public final EnamorUploadBillActivity.UploadTask owner;

    public OpenBrandSelectionListener(EnamorUploadBillActivity.UploadTask owner) { 
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the new activity starts, so it does not stay attached to
        // the old screen.
        EnamorUploadBillActivity.getDialog(owner.activity).dismiss();
        Intent intent = new Intent(owner.activity, LoyaltySelectBrandActivity.class);
        // With CLEAR_TOP, if brand selection is already in the task, activities above it are
        // finished and it is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(intent);
    }
}
