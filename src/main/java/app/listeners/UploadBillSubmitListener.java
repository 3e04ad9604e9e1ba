/*
 * Click handler that reads the selected bill's sampleBill text and passes it to the activity's
 * info popup.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;

/**
 * Shows the info popup when the selected bill has a description.
 */
public class UploadBillSubmitListener implements View.OnClickListener {

    public final EnamorUploadBillActivity activity;

    public UploadBillSubmitListener(EnamorUploadBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty sampleBill makes the click do nothing, so bills without one open no popup.
        if (!EnamorUploadBillActivity.getSelectedBill(activity).sampleBill.equalsIgnoreCase("")) {
            activity.showInfoPopup(EnamorUploadBillActivity.getSelectedBill(activity).sampleBill);
        }
    }
}
