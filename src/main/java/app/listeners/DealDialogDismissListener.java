/*
 * Click handler that closes the splash activity's alert dialog, found through the alert task
 * holder given at construction, and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorSplashActivity;

/**
 * Dismisses the splash activity's alert dialog.
 */
public class DealDialogDismissListener implements View.OnClickListener {

    public final EnamorSplashActivity.AlertTask holder;

    public DealDialogDismissListener(EnamorSplashActivity.AlertTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.alertDialog.dismiss();
    }
}
