/*
 * Handles an alert's positive button: it first dismisses the owning activity's current slide-up
 * dialog, then runs the alert's stored action through handleAction.
 */
package app.alert;

import android.view.View;

public class YesClickListener implements View.OnClickListener {

    public final AlertActivity.AlertRunnable alertRunnable;

    public YesClickListener(AlertActivity.AlertRunnable alertRunnable) {
        this.alertRunnable = alertRunnable;
    }

    @Override
    public void onClick(View v) {
        alertRunnable.getOuterActivity().dialogWindow.dismiss();

        AlertActivity.AlertRunnable.performAction(alertRunnable, AlertActivity.AlertRunnable.getAction(alertRunnable));

    }
}
