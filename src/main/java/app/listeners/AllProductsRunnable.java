/*
 * Runnable that can run on any thread and posts an AllProductsWhamsUpdater, owning this runnable,
 * to the products activity's UI thread.
 */
package app.listeners;

import com.obdarix.sandy.samples.AllProductsActivity;

public class AllProductsRunnable implements Runnable {
    public final AllProductsActivity activity;

    public AllProductsRunnable(AllProductsActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new AllProductsWhamsUpdater(this));
    }
}
