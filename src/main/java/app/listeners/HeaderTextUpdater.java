/*
 * Refreshes the header of the activity held by the summary task. It shows a greeting with the
 * stored user name and the user's points from the session.
 */
package app.listeners;

import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.analytics.UiHelper;

public class HeaderTextUpdater implements Runnable {
	public final BaseActivity.FetchWhamsSummaryTask holder;

	public HeaderTextUpdater(BaseActivity.FetchWhamsSummaryTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The stored name sits between "Hi " and ", ". With no USER_NAME saved, the text reads "Hi
		// , ".
		holder.activity.greetingText.setText(UiHelper.newBuilder("Hi ")
				.append(PreferenceManager.getDefaultSharedPreferences(holder.activity).getString("USER_NAME", ""))
				.append(", ")
				.toString());
		// Points default to 0, so a stored 150 reads "You Have 150 ".
		holder.activity.pointsText.setText(UiHelper.newBuilder("You Have ")
				.append(BaseActivity.session.getInt(PrefStore.whamPoints, 0))
				.append(" ")
				.toString());
	}
}
