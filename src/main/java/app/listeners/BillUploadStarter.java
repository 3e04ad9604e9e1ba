/*
 * Runnable that launches a new upload task of the bill upload screen on AsyncTask's shared thread
 * pool executor, so the upload can run in parallel with other AsyncTasks rather than serially.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.obdarix.sandy.samples.EnamorUploadBillActivity;

/**
 * Starts the bill upload task on the thread pool executor.
 */
public class BillUploadStarter implements Runnable {

    public final EnamorUploadBillActivity activity;

    public BillUploadStarter(EnamorUploadBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        activity.new UploadTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null
        );
    }
}
