/*
 * Dismisses the AddLoyaltyActivity loading dialog, but only when the dialog exists and is still
 * showing, so running this more than once does nothing extra.
 */
package app.listeners;

import com.obdarix.sandy.samples.AddLoyaltyActivity;

public class AddLoyaltyDismissRunnable implements Runnable {
    public final AddLoyaltyActivity activity;

    public AddLoyaltyDismissRunnable(AddLoyaltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception from the check or from dismiss is caught and printed, so a failed dismiss
        // never reaches the thread that runs this.
        try {

            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
