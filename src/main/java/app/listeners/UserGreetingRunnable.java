/*
 * Fills the greeting and points labels. The name comes from the default shared preferences under
 * USER_NAME, and the points come from the session store under whamPoints. It updates views, so it
 * must run on the UI thread.
 */
package app.listeners;

import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.analytics.UiHelper;

public class UserGreetingRunnable implements Runnable {
    public final BaseActivity.AwardWhamsTypedTask owner;

    public UserGreetingRunnable(BaseActivity.AwardWhamsTypedTask awardWhamsTypedTask) {
        owner=awardWhamsTypedTask;
    }

    @Override
    public void run() {
        owner.activity.greetingText.setText(UiHelper.newBuilder("Hi ")
                .append(
                        PreferenceManager.getDefaultSharedPreferences(owner.activity)
                                .getString(
                                        "USER_NAME", ""))
                .append(", ").toString());
        // With 40 points this reads "You Have 40 "; a missing value shows 0.
        owner.activity.pointsText.setText(new StringBuilder("You Have ")
                .append(BaseActivity.session.getInt(
                        PrefStore.whamPoints, 0)).append(" ").toString());

    }

}
