/*
 * Dismisses the activity's loading dialog only when it exists and is showing, and prints any
 * exception instead of letting it propagate.
 */
package app.alert;

public class DialogDismisser implements Runnable {

    public final AlertActivity activity;

    public DialogDismisser(AlertActivity alertActivity) {
        activity = alertActivity;
    }

    @Override
    public void run() {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
