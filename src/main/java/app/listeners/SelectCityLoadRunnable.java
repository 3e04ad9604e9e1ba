/*
 * When run, creates the activity's inner PhotoUploadTask with this runnable and executes it on the
 * shared thread pool executor with null params, so several tasks can run in parallel.
 */
package app.listeners;

import android.os.AsyncTask;

import com.obdarix.sandy.samples.SelectCityActivity;

/**
 * Starts the profile photo upload in the background.
 */
public class SelectCityLoadRunnable implements Runnable {
    public final SelectCityActivity activity;

    public SelectCityLoadRunnable(SelectCityActivity selectCityActivity) {
        activity = selectCityActivity;
    }

    @Override
    public void run() {
        activity.new PhotoUploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
