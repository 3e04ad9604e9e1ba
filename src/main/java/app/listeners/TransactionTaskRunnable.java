/*
 * Starts the bill upload task of the add-transaction activity.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.obdarix.sandy.samples.AddTransactionActivity;

public class TransactionTaskRunnable implements Runnable {

    public final AddTransactionActivity activity;

    public TransactionTaskRunnable(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // From Honeycomb on, execute() runs tasks one after another, so the thread pool lets the
        // upload run next to other tasks; older versions run them in parallel anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.activity.new UploadBillTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        } else {
            this.activity.new UploadBillTask().execute((Void) null);
        }
    }
}
