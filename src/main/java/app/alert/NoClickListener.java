/*
 * Handles an alert's negative button: it dismisses the owning activity's current slide-up dialog
 * and never runs the alert's action.
 */
package app.alert;

import android.view.View;

public class NoClickListener implements View.OnClickListener {

    public final AlertActivity.AlertRunnable alertRunnable;

    public NoClickListener(AlertActivity.AlertRunnable alertRunnable) {
        this.alertRunnable = alertRunnable;
    }

    @Override
    public void onClick(View v) {
        alertRunnable.getOuterActivity().dialogWindow.dismiss();
        AlertActivity.AlertRunnable.dismissOuterDialog(alertRunnable, AlertActivity.AlertRunnable.getAction(alertRunnable));
    }
}
