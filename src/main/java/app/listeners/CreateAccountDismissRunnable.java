/*
 * Closes the create-account loading dialog only if it exists and is showing. Any exception from
 * the dismiss is printed and swallowed, so it does not reach the caller.
 */
package app.listeners;

import com.obdarix.sandy.samples.CreateAccountActivity;

public class CreateAccountDismissRunnable implements Runnable {
    public final CreateAccountActivity activity;
    public CreateAccountDismissRunnable(CreateAccountActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
