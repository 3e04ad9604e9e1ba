/*
 * Closes the SelectCityActivity loading dialog only while it exists and is showing; any error from
 * closing it is caught and printed.
 */
package app.listeners;

import com.obdarix.sandy.samples.SelectCityActivity;

public class SelectCityDismissRunnable implements Runnable {
    public final SelectCityActivity activity;

    public SelectCityDismissRunnable(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The catch keeps a failed dismiss from reaching the caller.
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
