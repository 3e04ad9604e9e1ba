/*
 * Starts the activity's photo upload task on AsyncTask's shared thread pool, so it runs alongside
 * other tasks instead of waiting on the default serial executor.
 */
package app.listeners;

import android.os.AsyncTask;
import android.os.Build;

import com.obdarix.sandy.samples.SaveUserStorePicActivity;

public class StorePicUploadRunnable implements Runnable {
    public final SaveUserStorePicActivity activity;

    public StorePicUploadRunnable(SaveUserStorePicActivity saveUserStorePicActivity) {
        this.activity = saveUserStorePicActivity;
    }

    @Override
    public void run() {
        int sdkVersion = Build.VERSION.SDK_INT;
        activity.new UploadPhotoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
