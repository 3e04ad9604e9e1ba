/*
 * Main-thread step that runs after the points request stores a balance; it fills the owner's
 * greeting with the saved user name and the points line with the stored count.
 */
package app.listeners;

import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.analytics.UiHelper;

public class GreetingUpdater implements Runnable {

    public final WhamPointsTask2 task;

    public GreetingUpdater(WhamPointsTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        String userName= PreferenceManager.getDefaultSharedPreferences(this.task.owner).getString("USER_NAME","");
        this.task.owner.greetingText.setText(UiHelper.newBuilder("Hi ").append(userName).append(", ").toString());
        // The count defaults to 0 when no balance is stored.
        this.task.owner.pointsText.setText(UiHelper.newBuilder("You Have ").append(BaseActivity.prefs.getInt(PrefStore.whamPoints, 0)).append(" ").toString());
    }
}
