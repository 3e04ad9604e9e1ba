/*
 * Clears the global selected items, then starts a NearestStoresTask for the click listener's
 * activity over the global card list. The task runs on the serial executor, so it queues behind
 * other serial tasks.
 */
package app.listeners;

import android.os.AsyncTask;

import app.notify.AppGlobals;
import app.notify.NearestStoresTask;

public class WhamDelayedFetchRunnable implements Runnable {
    public final WhamFetchClickListener clickListener;

    public WhamDelayedFetchRunnable(WhamFetchClickListener whamFetchClickListener) {
        clickListener = whamFetchClickListener;
    }

    @Override
    public void run() {
        AppGlobals.selectedItems.clear();
        (new NearestStoresTask(clickListener.activity, AppGlobals.cardList)).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, null);
    }
}
