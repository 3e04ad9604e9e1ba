/*
 * Click handler whose only action is finishing the upload bill activity it was built with. It does
 * no cleanup of its own.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;

/**
 * Closes the upload bill screen.
 */
public class UploadBillCloseListener implements View.OnClickListener {

    public final EnamorUploadBillActivity activity;

    public UploadBillCloseListener(EnamorUploadBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
