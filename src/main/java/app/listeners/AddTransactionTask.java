/*
 * Runnable that starts the activity's inner UpdateBillTask, an AsyncTask, each time it runs.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.obdarix.sandy.samples.AddTransactionActivity;

public class AddTransactionTask implements Runnable {

    public AddTransactionTask(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        activity.new UpdateBillTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public final AddTransactionActivity activity;
}
