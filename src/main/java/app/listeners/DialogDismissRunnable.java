/*
 * Dismisses the owner's loading dialog only if it exists and is showing. Any exception is caught
 * and printed, not rethrown.
 */
package app.listeners;

public class DialogDismissRunnable implements Runnable {
    public final BaseActivity owner;

    public DialogDismissRunnable(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing())
                owner.loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
