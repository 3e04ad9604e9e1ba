/*
 * Starts the create-account UploadPhotoTask with a null argument on the shared thread-pool
 * executor, so it runs in parallel rather than on AsyncTask's default serial queue.
 */
package app.listeners;

import android.os.AsyncTask;

import com.obdarix.sandy.samples.CreateAccountActivity;

public class CreateAccountTaskRunnable implements Runnable {
    public final CreateAccountActivity activity;

    public CreateAccountTaskRunnable(CreateAccountActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.new UploadPhotoTask(null).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
