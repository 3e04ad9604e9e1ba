/*
 * Runnable that loads the saved ads into the notifications activity. It can run off the main
 * thread because it posts the view refresh through runOnUiThread.
 */
package app.listeners;

import ads.database.AdStorage;
import com.obdarix.sandy.samples.NotificationsActivity;

public class NotificationsLoader implements Runnable {

    public final NotificationsActivity activity;

    public NotificationsLoader(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdStorage storage=new AdStorage();
        NotificationsActivity.setNotifications(this.activity, storage.getSavedAds());
        this.activity.runOnUiThread(new NotificationsUpdateRunnable(this));
    }
}
