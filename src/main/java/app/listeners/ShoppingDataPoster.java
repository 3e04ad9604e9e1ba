/*
 * Runnable that can run off the main thread and queues a ShoppingTimerStarter on the activity's UI
 * thread, where the countdown is built and started.
 */
package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;
import app.model.Size;

/**
 * Posts the shopping timer start to the UI thread.
 */
public class ShoppingDataPoster implements Runnable {

    public final ShoppingViewActivity activity;
    public final Size data;

    public ShoppingDataPoster(ShoppingViewActivity activity, Size data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShoppingTimerStarter(this));
    }
}
