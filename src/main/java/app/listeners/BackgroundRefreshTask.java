/*
 * Runnable that swaps the indoor navigation layout's background to the launcher mipmap and then
 * asks the activity to refresh, in that order.
 */
package app.listeners;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.IndoorNavigationActivity;

public class BackgroundRefreshTask implements Runnable {
    public final IndoorNavigationActivity activity;

    public BackgroundRefreshTask(IndoorNavigationActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        IndoorNavigationActivity.getNavigationLayout(activity).setBackgroundResource(R.mipmap.ic_launcher);
        activity.refresh();
    }
}
