/*
 * Runnable that fills the base activity's greeting and points texts. It takes the user name from
 * default shared preferences and the wham points from PointsFormatter, giving text such as "Hi
 * <name>, " and "You Have 120 ".
 */
package app.listeners;

import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.analytics.UiHelper;

public class UserGreetingRunnable2 implements Runnable {
    public final BaseActivity.FetchWhamsSummaryTask holder;

    public UserGreetingRunnable2(BaseActivity.FetchWhamsSummaryTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // A missing USER_NAME yields "Hi , "; these setText calls touch views, so run() must
        // execute on the UI thread.
        this.holder.activity.greetingText.setText(UiHelper.newBuilder("Hi ").append(PreferenceManager.getDefaultSharedPreferences(this.holder.activity).getString("USER_NAME", "")).append(", ").toString());
        // Missing points default to 0, giving "You Have 0 ".
        this.holder.activity.pointsText.setText(UiHelper.newBuilder("You Have ").append(BaseActivity.PointsFormatter.getInt(PrefStore.whamPoints, 0)).append(" ").toString());
    }
}
