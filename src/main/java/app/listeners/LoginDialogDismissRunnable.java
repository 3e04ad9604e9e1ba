/*
 * Dismisses the login OTP activity's progress dialog if it exists and is showing, and prints any
 * exception from that check or dismiss instead of throwing it.
 */
package app.listeners;

import com.obdarix.sandy.samples.LoginOtpActivity;

public class LoginDialogDismissRunnable implements Runnable {
    public final LoginOtpActivity activity;

    public LoginDialogDismissRunnable(LoginOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
