/*
 * Runnable that closes a BaseActivity's loading dialog only if the dialog exists and is showing.
 * Any exception from dismiss is caught and printed rather than propagated to the caller.
 */
package app.listeners;

public class DismissDialogRunnable implements Runnable {

    public final BaseActivity activity;

    public DismissDialogRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
