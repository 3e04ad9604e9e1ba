/*
 * Click handler for the bill upload screen's second info dialog: it starts the camera through the
 * activity's static helper, then dismisses infoDialog2.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;

public class EnamorBillDismissListener implements View.OnClickListener {
    public final EnamorUploadBillActivity activity;

    public EnamorBillDismissListener(EnamorUploadBillActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        EnamorUploadBillActivity.startCamera(this.activity);
        this.activity.infoDialog2.dismiss();
    }
}
