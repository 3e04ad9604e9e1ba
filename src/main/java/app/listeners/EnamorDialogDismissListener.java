/*
 * Click handler that only dismisses the first info dialog of the bill upload screen and, unlike
 * the infoDialog2 handler, starts no camera.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;

public class EnamorDialogDismissListener implements View.OnClickListener {
    public final EnamorUploadBillActivity activity;

    public EnamorDialogDismissListener(EnamorUploadBillActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.infoDialog.dismiss();
    }
}
