/*
 * Runs on the UI thread after WhamPointsTask stores the points and writes the stored whamPoints
 * preference into the activity's label, defaulting to 0; for example, 25 gives "25 Whams! ".
 */
package app.listeners;

import com.obdarix.sandy.samples.AllProductsActivity;

import app.alert.PrefStore;
import app.analytics.UiHelper;

public class AllProductsUpdateRunnable implements Runnable {
    public final WhamPointsTask task;

    public AllProductsUpdateRunnable(WhamPointsTask t) {
        this.task = t;
    }

    @Override
    public void run() {
        AllProductsActivity.getWhamsPointsText(this.task.activity).setText(UiHelper.newBuilder("").append(AllProductsActivity.getPrefs(this.task.activity).getInt(PrefStore.whamPoints, 0)).append(" Whams! ").toString());
    }
}
