/*
 * Finishes the upload bill activity when a dialog owned by its upload task is dismissed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final EnamorUploadBillActivity.UploadTask owner;

    public FinishOnDismissListener(EnamorUploadBillActivity.UploadTask owner) { 
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
