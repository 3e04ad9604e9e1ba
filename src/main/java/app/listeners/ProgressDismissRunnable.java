package app.listeners;

import com.obdarix.sandy.samples.SearchResponsesActivity;

/**
 * Dismisses the search screen's loading dialog, if one is showing.
 */
public class ProgressDismissRunnable implements Runnable {
    public final SearchResponsesActivity activity;

    public ProgressDismissRunnable(SearchResponsesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
